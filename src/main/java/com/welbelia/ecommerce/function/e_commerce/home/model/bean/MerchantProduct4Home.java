/*
 * Read-only view of one shop on the home page, with its payment and delivery flags, a shop type
 * matched against the SHOP_TYPE constants, and the products listed under it.
 */
package com.welbelia.ecommerce.function.e_commerce.home.model.bean;

import java.util.ArrayList;

public class MerchantProduct4Home {
    public static final int SHOP_TYPE_SALE = 1;
    public static final int SHOP_TYPE_ADVERTISEMENT = 2;

    private long ShopId;
    private String ShopName;
    private String ShopLogo;
    private String ShopIntroduct;
    private boolean CanCOD;
    private boolean IsDeliverying;
    private boolean CanSelf;
    private boolean CanOnlinePay;
    private int ShopType;
    /**
     * The getter hands out this list itself, not a copy, so a caller that changes it changes what
     * every other holder of this object sees.
     */
    private ArrayList<Product4Home> ProductList;
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String CurrentTime;

    public long getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getShopLogo() {
        return ShopLogo;
    }

    public String getShopIntroduct() {
        return ShopIntroduct;
    }

    public boolean isCanCOD() {
        return CanCOD;
    }

    public boolean isDeliverying() {
        return IsDeliverying;
    }

    public boolean isCanSelf() {
        return CanSelf;
    }

    public boolean isCanOnlinePay() {
        return CanOnlinePay;
    }

    public int getShopType() {
        return ShopType;
    }

    public ArrayList<Product4Home> getProductList() {
        return ProductList;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }
}
