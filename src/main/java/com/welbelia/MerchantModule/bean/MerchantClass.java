/*
 * Holds one merchant class that Gson fills from the server's JSON by field name, and picks its
 * display name for a locale. When one of the two names is empty, the other is used in its place.
 */
package com.welbelia.MerchantModule.bean;

import android.text.TextUtils;

import com.welbelia.utils.resource.SysRes;

import java.io.Serializable;
import java.util.Locale;

/**
 * A merchant class (GetShopClassList): its id, its name and its English name, which the shop and
 * ad requests name the class by. Serializable, so a page can hand it on in its arguments.
 */
public class MerchantClass implements Serializable {

    /**
     * The field names match the JSON keys Gson reads, so renaming a field stops it being filled.
     */
    private long ShopClassId;
    private String Name;
    private String EngName;

    public long getShopClassId() {
        return ShopClassId;
    }

    public String getEngName() {
        return EngName;
    }

    public void setEngName(String engName) {
        EngName = engName;
    }

    /**
     * The English name for English, the name otherwise; either one stands in for the other when it
     * is empty.
     */
    public String getName(Locale locale) {
        // Example: an empty EngName and a Name of "Food" give "Food" for every language. When both
        // are empty, the result is empty or null.
        String english = TextUtils.isEmpty(EngName) ? Name : EngName;
        String chinese = TextUtils.isEmpty(Name) ? EngName : Name;
        return SysRes.chooseContentAccordingToLanguageMode(locale, chinese, chinese, english);
    }
}
