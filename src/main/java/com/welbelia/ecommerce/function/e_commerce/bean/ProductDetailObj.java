/*
 * Shop-level wrapper around one ProductDetailForProductObj. It holds shop id, name, logo and
 * score, delivery and pickup flags, fee and subtraction amounts, free-shipping and self-business
 * flags, coordinates and distance. It exposes getters only and, unlike the nested product type,
 * does not implement Serializable. Five int constants, 0 to 4, are declared for callers to compare
 * against.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

public class ProductDetailObj {
    /**
     * NEW_USER here is 4, the same value as ProductDetailForProductObj.NEW_USER.
     */
    public static final int NO_ACTIVITY = 0;
    public static final int PLATFORM_INDULGENCE = 1;
    public static final int PANIC_BUY = 2;
    public static final int E_COOK = 3;
    public static final int NEW_USER = 4;

    private long ShopId;
    private String ShopName;
    private boolean IsDeliverying;
    private boolean CanSelf;
    private boolean IsSelfSub;
    private float SelfSubtracting;
    private float SatisfiedValue;
    private float DeliverySubtracting;
    private boolean IsFreeShipping;
    private boolean SelfBusiness;
    private String ShopLogoImage;
    private float ShopScoreAvg;
    /**
     * Lng and Lat are float, which holds about 7 significant digits, so a coordinate such as
     * 116.39742 keeps only about five decimal places.
     */
    private float Lng;
    private float Lat;
    private float DeliveryFee;
    private boolean CanCOD;
    private boolean IsDeliverySub;
    private float Distance;
    private boolean CanOnlinePay;
    private ProductDetailForProductObj Product;

    public long getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public boolean isDeliverying() {
        return IsDeliverying;
    }

    public boolean isCanSelf() {
        return CanSelf;
    }

    public boolean isSelfSub() {
        return IsSelfSub;
    }

    public float getSelfSubtracting() {
        return SelfSubtracting;
    }

    public boolean isCanCOD() {
        return CanCOD;
    }

    public boolean isCanOnlinePay() {
        return CanOnlinePay;
    }

    public float getDeliveryFee() {
        return DeliveryFee;
    }

    public boolean isDeliverySub() {
        return IsDeliverySub;
    }

    public float getSatisfiedValue() {
        return SatisfiedValue;
    }

    public float getDeliverySubtracting() {
        return DeliverySubtracting;
    }

    public boolean isFreeShipping() {
        return IsFreeShipping;
    }

    public boolean isSelfBusiness() {
        return SelfBusiness;
    }

    public String getShopLogoImage() {
        return ShopLogoImage;
    }

    public float getShopScoreAvg() {
        return ShopScoreAvg;
    }

    public float getLng() {
        return Lng;
    }

    public float getLat() {
        return Lat;
    }

    public float getDistance() {
        return Distance;
    }

    /**
     * Returns null when no product part is present, so callers must check it before reading
     * product or price data.
     */
    public ProductDetailForProductObj getProduct() {
        return Product;
    }
}
