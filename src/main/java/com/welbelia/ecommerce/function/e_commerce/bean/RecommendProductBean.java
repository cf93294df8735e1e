/*
 * Holds a recommended product's id, name, logo image, price and server-time text as a serializable
 * bean with plain getters and setters.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class RecommendProductBean implements Serializable {
    private long ProductId ;
    private String ProductName;
    private String LogoImage;
    /**
     * Price here is a double, unlike the BigDecimal prices in ProductObj, so values such as 0.1
     * are held as binary approximations.
     */
    private double Price;
    private String CurrentServerTime;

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

    public String getLogoImage() {
        return LogoImage;
    }

    public void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }
}
