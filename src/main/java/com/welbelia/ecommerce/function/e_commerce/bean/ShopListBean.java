/*
 * Serializable holder for one shop as a list entry: its id, numeric type, name, logo, four service
 * flags, a distance and the server time as a string. It has only field storage and get/set pairs,
 * with no checks or derived values. The flags use a mix of isX and getX accessor names, so code
 * that finds accessors by name sees both styles.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class ShopListBean implements Serializable {

    private long ShopId;
    private int ShopType;
    private String Name;
    private String LogoImage;
    private boolean CanCOD;
    private boolean IsDeliverying;
    private boolean CanOnlinePay;
    private boolean CanSelf;
    private double Distance;
    private String CurrentServerTime;

    public boolean isCanOnlinePay() {
        return CanOnlinePay;
    }

    public void setCanOnlinePay(boolean canOnlinePay) {
        CanOnlinePay = canOnlinePay;
    }

    public long getShopId() {
        return ShopId;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }

    public boolean getCanCOD() {
        return CanCOD;
    }

    public void setCanCOD(boolean canCod) {
        CanCOD = canCod;
    }

    public boolean getIsDeliverying() {
        return IsDeliverying;
    }

    public void setIsDeliverying(boolean isDeliverying) {
        IsDeliverying = isDeliverying;
    }

    public boolean getCanSelf() {
        return CanSelf;
    }

    public void setCanSelf(boolean canSelf) {
        CanSelf = canSelf;
    }

    public int getShopType() {
        return ShopType;
    }

    public void setShopType(int shopType) {
        ShopType = shopType;
    }

    public double getDistance() {
        return Distance;
    }

    /**
     * The parameter is an int that widens into the double field, so only whole numbers can be
     * stored through this setter, while the getter returns a double.
     */
    public void setDistance(int distance) {
        Distance = distance;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }
}
