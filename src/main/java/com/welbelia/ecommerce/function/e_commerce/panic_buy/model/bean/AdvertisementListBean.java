/*
 * A serializable data holder for one advertisement: its id, type, target links, phone, text, image
 * URL and last-update time, all read through getters. It implements the empty FlashSaleListBean
 * interface so it can sit in lists typed by that interface.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean;

import java.io.Serializable;

public class AdvertisementListBean implements Serializable,FlashSaleListBean {

    /**
     * These are named values for AdType. Nothing in this class checks that AdType holds one of
     * them.
     */
    public static final long AD_TYPE_MERCHANT = 1;
    public static final long AD_TYPE_PRODUCT = 2;
    public static final long AD_TYPE_OUT_SIDE_LINK = 3;
    public static final long AD_TYPE_APPLICATION = 4;
    public static final long AD_TYPE_AD_DIALOG = 5;


    /**
     * The fields have no setters and are package-private, so only code in this package or
     * reflection can fill them.
     */
    long AdvertisementId;
    long AdType;
    long PointId;
    String AdExternalLinksWebURL;
    String iOSDownLoadURL;
    String AndroidDownLoadURL;
    String TEL;
    String Content;
    String Name;
    String ImageUrl;
    String LastUpdateTime;

    public long getAdvertisementId() {
        return AdvertisementId;
    }

    public long getAdType() {
        return AdType;
    }

    public long getPointId() {
        return PointId;
    }

    public String getAdExternalLinksWebURL() {
        return AdExternalLinksWebURL;
    }

    public String getiOSDownLoadURL() {
        return iOSDownLoadURL;
    }

    public String getAndroidDownLoadURL() {
        return AndroidDownLoadURL;
    }

    public String getTEL() {
        return TEL;
    }

    public String getContent() {
        return Content;
    }

    public String getName() {
        return Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }
}
