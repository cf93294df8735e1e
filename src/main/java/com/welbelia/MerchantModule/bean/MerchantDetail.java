/*
 * Holds one merchant's detail as Gson fills it from the server's JSON, read through getters. The
 * image field, which is one comma-separated string, is split into a list of addresses when it is
 * asked for. The rest are returned as stored.
 */
package com.welbelia.MerchantModule.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A merchant's detail (GetShopDetailsV2, GetShopDetailsReturnDataRZ). The server answers in the
 * language of the request, so the texts taking a locale are the same for every locale.
 */
public class MerchantDetail {

    /**
     * The field names match the JSON keys, so renaming a field leaves it unfilled.
     */
    private long ShopId;
    private String UserId;
    private String Name;
    private String Phone;
    private String Add;
    /**
     * "latitude,longitude".
     */
    private String LocationAxis;
    private String Desc;
    private String CouponPdf;
    private String CouponUrl;
    private String WebLink;
    private String MenuWebLink;
    /**
     * Image addresses separated by commas.
     */
    private String ImageList;
    private boolean IsOnlineCall;
    private boolean IsCatering;

    public long getShopId() {
        return ShopId;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * The locale argument is ignored; the stored text is returned as is.
     */
    public String getName(Locale locale) {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getAdd(Locale locale) {
        return Add;
    }

    /**
     * Returned raw; splitting it into latitude and longitude is left to the caller.
     */
    public String getLocationAxis() {
        return LocationAxis;
    }

    public String getDesc(Locale locale) {
        return Desc;
    }

    public String getCouponPdf(Locale locale) {
        return CouponPdf;
    }

    public String getCouponUrl() {
        return CouponUrl;
    }

    public String getWebLink() {
        return WebLink;
    }

    public String getMenuWebLink() {
        return MenuWebLink;
    }

    /**
     * The images in the order given, empty entries left out; an empty list when there are none.
     */
    public ArrayList<String> getImageList() {
        // A new list is built on every call, so a caller may change it without touching this
        // object.
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(ImageList)) {
            return list;
        }
        // split drops trailing empty parts, and the trim check drops blank ones in the middle. For
        // example, "a.jpg, ,b.jpg," gives [a.jpg, b.jpg].
        for (String url : ImageList.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                list.add(url.trim());
            }
        }
        return list;
    }

    public boolean isOnlineCall() {
        return IsOnlineCall;
    }

    public boolean isCatering() {
        return IsCatering;
    }
}
