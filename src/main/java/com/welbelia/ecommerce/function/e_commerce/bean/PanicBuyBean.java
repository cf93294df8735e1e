/*
 * Serializable record of one flash-sale product: id, name, original and sale price, logo, sold
 * count and sold percentage, a sold-out text, a reminder count and a reminder flag. Values arrive
 * through the constructor or the individual setters, and the getters return them unchanged.
 * Nothing here validates them or derives one value from another.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class PanicBuyBean implements Serializable {

    private long ProductId;
    private String ProductName;
    private float OriginalPrice;
    private float Price;
    private String LogoImage;
    private int SoldNum;
    private float SoldPercent;
    private String SoldOutInfo;
    private int RemindNum;
    private boolean IsRemindMe;

    /**
     * Sets every field except IsRemindMe, which stays false until setRemindMe is called.
     * soldPercent arrives as an int and is widened to float, so a fractional percentage can only
     * be set through setSoldPercent.
     */
    public PanicBuyBean(long productId, String productName, float originalPrice, float price, String logoImage, int soldNum, int soldPercent, String soldOutInfo, int remindNum) {
        ProductId = productId;
        ProductName = productName;
        OriginalPrice = originalPrice;
        Price = price;
        LogoImage = logoImage;
        SoldNum = soldNum;
        SoldPercent = soldPercent;
        SoldOutInfo = soldOutInfo;
        RemindNum = remindNum;
    }



    public long getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public float getOriginalPrice() {
        return OriginalPrice;
    }

    public float getPrice() {
        return Price;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public int getSoldNum() {
        return SoldNum;
    }

    public float getSoldPercent() {
        return SoldPercent;
    }

    public String getSoldOutInfo() {
        return SoldOutInfo;
    }

    public int getRemindNum() {
        return RemindNum;
    }

    /**
     * Reads this bean's own flag. PanicBuyGroupBean keeps a separate one.
     */
    public boolean isRemindMe() {
        return IsRemindMe;
    }

    public void setProductId(long ProductId) {
        this.ProductId = ProductId;
    }



    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public void setOriginalPrice(float OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }

    public void setPrice(float Price) {
        this.Price = Price;
    }

    public void setLogoImage(String LogoImage) {
        this.LogoImage = LogoImage;
    }

    public void setSoldNum(int SoldNum) {
        this.SoldNum = SoldNum;
    }

    public void setSoldPercent(float soldPercent) {
        SoldPercent = soldPercent;
    }

    public void setSoldOutInfo(String SoldOutInfo) {
        this.SoldOutInfo = SoldOutInfo;
    }

    public void setRemindNum(int RemindNum) {
        this.RemindNum = RemindNum;
    }

    public void setRemindMe(boolean remindMe) {
        IsRemindMe = remindMe;
    }






}
