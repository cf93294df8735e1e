/*
 * Holds the module's shared data-model cache and three boolean page-mode flags kept in MMKV global
 * settings under the keys Page1Mode, Page2Mode and Page3Mode. Each flag's static field supplies
 * the default, true, and mirrors the last value set, while reads prefer the stored value.
 */
package com.welbelia.access.fun.accesscredentials.model;

import com.welbelia.utils.mmkv.MMKVHelper;

public class AccessCredentialsDataManager {
    public static AccessCredentialsDataModel sAccessCredentialsDataModel = new AccessCredentialsDataModel();
    public static Boolean mPage1Mode = true;
    public static Boolean mPage2Mode = true;
    public static Boolean mPage3Mode = true;


    public static void destroyAllCache() {
        sAccessCredentialsDataModel.destroyAllCache();
    }

    /**
     * Returns the stored value when one exists. On a read with nothing stored, it writes the
     * static field's value (true unless a setter ran) to storage and returns it, so later reads
     * come from storage. A stored hit does not update the static field.
     */
    public static Boolean isPage1Mode() {
        Boolean obj8Key4GlobalSettings = MMKVHelper.getObj8Key4GlobalSettings("Page1Mode", Boolean.class);
        if (obj8Key4GlobalSettings != null) {
            return obj8Key4GlobalSettings;
        } else {
            MMKVHelper.setObj8Key4GlobalSettings("Page1Mode", mPage1Mode);
            return mPage1Mode;
        }
    }

  
    /**
     * Writes storage first and then the static field, so both hold the new value.
     */
    public static void setPage1Mode(Boolean logInId) {
        MMKVHelper.setObj8Key4GlobalSettings("Page1Mode", logInId);
        mPage1Mode = logInId;
    }

    /**
     * Same read-or-seed logic as isPage1Mode, under the key Page2Mode.
     */
    public static Boolean isPage2Mode() {
        Boolean obj8Key4GlobalSettings = MMKVHelper.getObj8Key4GlobalSettings("Page2Mode", Boolean.class);
        if (obj8Key4GlobalSettings != null) {
            return obj8Key4GlobalSettings;
        } else {
            MMKVHelper.setObj8Key4GlobalSettings("Page2Mode", mPage2Mode);
            return mPage2Mode;
        }
    }
    public static void setPage2Mode(Boolean logInId) {
        MMKVHelper.setObj8Key4GlobalSettings("Page2Mode", logInId);
        mPage2Mode = logInId;
    }

    /**
     * Same read-or-seed logic as isPage1Mode, under the key Page3Mode.
     */
    public static Boolean isPage3Mode() {
        Boolean obj8Key4GlobalSettings = MMKVHelper.getObj8Key4GlobalSettings("Page3Mode", Boolean.class);
        if (obj8Key4GlobalSettings != null) {
            return obj8Key4GlobalSettings;
        } else {
            MMKVHelper.setObj8Key4GlobalSettings("Page3Mode", mPage3Mode);
            return mPage3Mode;
        }
    }
    public static void setPage3Mode(Boolean logInId) {
        MMKVHelper.setObj8Key4GlobalSettings("Page3Mode", logInId);
        mPage3Mode = logInId;
    }
}
