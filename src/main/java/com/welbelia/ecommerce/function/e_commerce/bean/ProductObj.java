/*
 * Carries one product's listing data as a mutable, serializable value: id, name, current and
 * original prices as BigDecimal, images, discount, privilege code, selling and weighing flags and
 * shop name, also exposed through the ECProductListItem type. Every member is a plain getter or
 * setter with no checks, so unset object fields stay null and numbers stay zero.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductObj implements Serializable,ECProductListItem {

    private long ProductId;
    private String ProductName;
    /**
     * Both prices are BigDecimal with no default, so they read as null until a setter or
     * deserialization fills them.
     */
    private BigDecimal Price;
    private BigDecimal OriginalPrice;
    private int PrivilegeType;
    private String LogoImage;
    private String LogoImageSmall;
    /**
     * Server time is kept as raw text; nothing here parses it.
     */
    private String CurrentServerTime;
    private int Discount;
    private boolean IsSellProduct;
    private boolean IsWeighing;
    /**
     * Class-wide constant 4, not per-product state; getNewUser hands back the same value without
     * needing an instance.
     */
    public static final int NEW_USER=4;
    private String ShopName;


    public String getLogoImageSmall() {
        return LogoImageSmall;
    }

    public void setLogoImageSmall(String logoImageSmall) {
        LogoImageSmall = logoImageSmall;
    }

    public long getProductId() {
        return ProductId;
    }
    public void setProductId(long productId) {
        ProductId = productId;
    }
    public String getProductName() {
        return ProductName;
    }
    public void setProductName(String productName) {
        ProductName = productName;
    }
    public BigDecimal getPrice() {
        return Price;
    }
    public void setPrice(BigDecimal price) {
        Price = price;
    }
    public BigDecimal getOriginalPrice() {
        return OriginalPrice;
    }
    public void setOriginalPrice(BigDecimal originalPrice) {
        OriginalPrice = originalPrice;
    }
    public int getPrivilegeType() {
        return PrivilegeType;
    }
    public void setPrivilegeType(int privilegeType) {
        PrivilegeType = privilegeType;
    }
    public String getLogoImage() {
        return LogoImage;
    }
    public void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;

    }
    public int getDiscount() {
        return Discount;
    }

    /**
     * Boolean accessors drop the Is prefix: IsSellProduct is read by isSellProduct and written by
     * setSellProduct, and IsWeighing works the same way.
     */
    public boolean isSellProduct() {
        return IsSellProduct;
    }

    public void setSellProduct(boolean sellProduct) {
        IsSellProduct = sellProduct;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public boolean isWeighing() {
        return IsWeighing;
    }

    public void setWeighing(boolean weighing) {
        IsWeighing = weighing;
    }

    public static int getNewUser() {
        return NEW_USER;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }
}
