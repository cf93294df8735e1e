/*
 * Carries one product shown on the home page and fills the ECProductListItem contract. Prices are
 * BigDecimal, so amounts stay exact decimals.
 */
package com.welbelia.ecommerce.function.e_commerce.home.model.bean;

import com.welbelia.ecommerce.function.e_commerce.bean.ECProductListItem;

import java.math.BigDecimal;

public class Product4Home implements ECProductListItem {
    /**
     * PrivilegeType holds one of these codes; 0 means no promotion, which is also what an unset
     * int field reads as.
     */
    public static final int PRIVILEGE_TYPE_NA = 0;
    public static final int PRIVILEGE_TYPE_PLATFORM_BIG_SALE = 1;//平台大促销
    public static final int PRIVILEGE_TYPE_TIME_LIMITED_SALES = 2;//限时打折
    public static final int PRIVILEGE_TYPE_TODAY_BIG_SALE = 3;//今日大促销


    private long ProductId;
    private String ProductName;
    private String ProductLogo;
    private String ProductLogoSmall;
    private boolean IsWeighing;
    private BigDecimal OriginalPrice;
    private BigDecimal Price;
    private int Discount;
    private int PrivilegeType;

    public String getProductSmallLogo() {
        return ProductLogoSmall;
    }

    public long getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductLogo() {
        return ProductLogo;
    }

    public boolean isWeighing() {
        return IsWeighing;
    }

    /**
     * Returns the original price as a BigDecimal despite the boolean-style name, and returns null
     * if the value was never assigned.
     */
    public BigDecimal isOriginalPrice() {
        return OriginalPrice;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public int getDiscount() {
        return Discount;
    }

    public int getPrivilegeType() {
        return PrivilegeType;
    }
}
