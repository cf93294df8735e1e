/*
 * Holds one row of a merchant list as Gson fills it from the server's JSON. It also turns the
 * distance text into the bands the lists show. The rest of the fields are handed out unchanged
 * through getters, and the shop id is the only field with a setter.
 */
package com.welbelia.MerchantModule.bean;

import java.io.Serializable;
import java.util.Locale;

/**
 * One merchant of a shop list (GetShopsListVJ, GetShopsListByClass): the fields the server returns
 * for a row. Serializable, so a page can hand it on in its arguments.
 */
public class MerchantItem implements Serializable {

    /**
     * The field names match the JSON keys, so renaming a field leaves it unfilled.
     */
    private long ShopId;
    private String Name;
    private String ShopIconPath;
    private boolean IsOnlineCall;
    private String CurrentServerTime;
    private String LogoImage;
    private String ShopTypeInfo;
    private String CateringOrServiceLogoUrl;
    /**
     * Distance from the user in metres, as text; "0" when the server knows no distance.
     */
    private String Distance;
    /**
     * 0 unknown, 1 open, 2 closed.
     */
    private int BusinessStatus;
    /**
     * 0 when the merchant sells nothing online.
     */
    private int DeliveryWay;
    private String DeliveryWayName;
    private String DeliveryWayImageUrl;

    public long getShopId() {
        return ShopId;
    }

    /**
     * The only setter, so the shop id can be set on a row built or changed outside parsing.
     */
    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public String getName() {
        return Name;
    }

    /**
     * The server answers in the language of the request, so the name is the same for every locale.
     */
    public String getName(Locale locale) {
        return Name;
    }

    public String getShopIconPath() {
        return ShopIconPath;
    }

    public boolean isOnlineCall() {
        return IsOnlineCall;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public String getShopTypeInfo() {
        return ShopTypeInfo;
    }

    public String getCateringOrServiceLogoUrl() {
        return CateringOrServiceLogoUrl;
    }

    public String getDistance() {
        return Distance;
    }

    /**
     * The distance in the bands the merchant lists show: "<50m" up to "<2km", then ">2km"; an
     * empty string when the distance is missing or not a number.
     */
    public String getDistanceString() {
        double distance;
        try {
            // A null Distance makes parseDouble throw a NullPointerException, which the catch
            // below turns into an empty string, just like text that is not a number.
            distance = Double.parseDouble(Distance);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        // Zero or negative is treated as no distance, which matches the server's "0" for unknown.
        if (distance <= 0) {
            return "";
        } else if (distance < 50) {
            return "<50m";
        } else if (distance < 100) {
            return "<100m";
        } else if (distance < 200) {
            return "<200m";
        } else if (distance < 500) {
            return "<500m";
        } else if (distance < 1000) {
            return "<1km";
        } else if (distance < 2000) {
            return "<2km";
        }
        // Reached for 2000 and above, so exactly "2000" gives ">2km".
        return ">2km";
    }

    public int getBusinessStatus() {
        return BusinessStatus;
    }

    public int getDeliveryWay() {
        return DeliveryWay;
    }

    public String getDeliveryWayName() {
        return DeliveryWayName;
    }

    public String getDeliveryWayImageUrl() {
        return DeliveryWayImageUrl;
    }
}
