/*
 * Static helpers that keep app-wide settings in one multi-process MMKV store. Objects are turned
 * into JSON with Gson on write and parsed back into a caller-given class on read, while the
 * registration ID, build type and owner-side flag are stored as plain string, int and boolean
 * values. Each read or write opens the store by its ID, performs one put or get, and logs the key
 * and value. A getter only returns what an earlier init or set call stored under the same key, or
 * its fallback.
 */
package com.welbelia.utils.mmkv;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * MMKV工具
 */

public class MMKVHelper {
    /**
     * Store ID shared by every global-settings key below; the typed getters and init methods all
     * read and write inside it.
     */
    public static final String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS";
    public static final String KEY_APP_MERCHANT_ESTATE = "KeyAppMerchantEstate";
    public static final String KEY_BG_SERVER_OPTION = "KeyBgServerOption";
    public static final String KEY_USER_BEAN = "KEY_USER_BEAN";
    public static final String KEY_CURRENT_LANGUAGE = "KEY_CURRENT_LANGUAGE";
    public static final String KEY_JPUSH_REGISTRATION_ID = "KEY_JPUSH_REGISTRATION_ID";
    public static final String KEY_BUILD_TYPE = "KEY_BUILD_TYPE";
    public static final String KEY_IS_OWNER_SIDE = "KEY_IS_OWNER_SIDE";

    public static AppMerchantEstateInterface getAppMerchantEstate() {
        return getObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, AppMerchantEstateImplBean.class);
    }

    public static ServerOption getBgServerOption() {
        return getObj8Key4GlobalSettings(KEY_BG_SERVER_OPTION, ServerOption.class);
    }

    public static <T> T getUserBean(Class<T> classOfT) {
        return getObj8Key4GlobalSettings(KEY_USER_BEAN, classOfT);
    }

    public static Locale getCurrentLanguage() {
        return getObj8Key4GlobalSettings(KEY_CURRENT_LANGUAGE, Locale.class);
    }

    /**
     * Read path for objects: this delegates to getObj8Key with the global store ID, which in turn
     * supplies an empty default string and hands the stored text to Gson.
     */
    public static <T> T getObj8Key4GlobalSettings(String key, Class<T> classOfT) {
        return getObj8Key(MMAPID_GLOBAL_SETTINGS, key, classOfT);
    }

    public static <T> T getObj8Key(String mmapID, String key, Class<T> classOfT) {
        return getObj8Key(mmapID, key, classOfT, "");
    }

    /**
     * The fallback text is parsed exactly like stored JSON, so classOfT must match the shape that
     * the matching set call wrote.
     */
    public static <T> T getObj8Key(String mmapID, String key, Class<T> classOfT, String defaultValue) {
        String json = getObj8KeyWithoutGson(mmapID, key, defaultValue);
        return (new Gson().fromJson(json, classOfT));
    }

    public static String getObj8KeyWithoutGson(String mmapID, String key, String defaultValue) {
        // Multi-process mode lets other processes of the app see the same values, so the store is
        // reopened by ID on each call rather than cached.
        MMKV mmkv = MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE);
        String res = mmkv.getString(key, defaultValue);
        // Every read is logged together with its value, including the stored user JSON.
        L.e(MMKVHelper.class.getSimpleName(),
                String.format("取出 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", mmapID, key, res)
        );
        return res;
    }

    /**
     * Writes both objects as JSON under their fixed keys; each key can also be written alone by
     * the single-object init methods below.
     */
    public static void initObjs4GlobalSettings(ServerOption option, AppMerchantEstateInterface appMerchantEstate) {
        setObj8Key4GlobalSettings(KEY_BG_SERVER_OPTION, option);
        setObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, appMerchantEstate);
    }

    public static void initObjs4MerchantEstate(AppMerchantEstateInterface appMerchantEstate){
        setObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, appMerchantEstate);
    }

    public static void initObjs4ServerOption(ServerOption option){
        setObj8Key4GlobalSettings(KEY_BG_SERVER_OPTION, option);
    }

    /**
     * 初始化 背景伺服器項目
     */
    public static void initObjs4BgServerOption(ServerOption option){
        setObj8Key4GlobalSettings(KEY_BG_SERVER_OPTION, option);

    }

    /**
     * 初始化 商逸業物件
     */
    public static void initObjs4AppMerchantEstate(AppMerchantEstateInterface appMerchantEstate){
        setObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, appMerchantEstate);
    }

    /**
     * Writes the server option and merchant estate first, then stores the user JSON as given.
     */
    public static void initObjs4GlobalSettings(ServerOption option, AppMerchantEstateInterface appMerchantEstate, String userBeanInJson) {
        initObjs4GlobalSettings(option, appMerchantEstate);
        initObjs4UserBean(userBeanInJson);
    }

    /**
     * The user bean arrives already as JSON and is stored unchanged, so getUserBean can parse it
     * into whatever class the caller supplies.
     */
    public static void initObjs4UserBean(String userBeanInJson) {
        setObj8KeyWithoutGson(MMAPID_GLOBAL_SETTINGS, KEY_USER_BEAN, userBeanInJson);
    }

    /**
     * The Locale is serialised with Gson and read back the same way by getCurrentLanguage.
     */
    public static void initObjs4CurrentLanguage(Locale language) {
        setObj8Key(MMAPID_GLOBAL_SETTINGS, KEY_CURRENT_LANGUAGE, language);
    }

    /**
     * Stored as a plain string, not JSON, so it must be read with getJPushRegistrationID and not
     * with the Gson-based getters.
     */
    public static void initObjs4JPushRegistrationID(String jPushRegistrationID) {
        MMKV mmkv = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE);
        mmkv.putString(KEY_JPUSH_REGISTRATION_ID, jPushRegistrationID);
        L.e(MMKVHelper.class.getSimpleName(),
                String.format("存入 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_JPUSH_REGISTRATION_ID, jPushRegistrationID)
        );
    }

    public static String getJPushRegistrationID() {
        MMKV mmkv = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE);
        String jPushRegistrationID = mmkv.getString(KEY_JPUSH_REGISTRATION_ID, "");
        L.e(MMKVHelper.class.getSimpleName(),
                String.format("取出 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_JPUSH_REGISTRATION_ID, jPushRegistrationID)
        );
        return jPushRegistrationID;
    }

    public static void initObjs4BuildType(int buildType) {
        MMKV mmkv = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE);
        mmkv.putInt(KEY_BUILD_TYPE, buildType);
        L.e(MMKVHelper.class.getSimpleName(),
                String.format("存入 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_BUILD_TYPE, buildType)
        );
    }

    /**
     * Maps the flag to a build-type code: true stores 0, false stores 2.
     */
    public static void initObjs4BuildType(boolean isRelease) {
        int buildType = isRelease ? 0 : 2;
        initObjs4BuildType(buildType);
    }

    public static int getBuildType() {
        MMKV mmkv = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE);
        // With no stored value the build type falls back to 0, the same code that
        // initObjs4BuildType(true) writes.
        int buildType = mmkv.getInt(KEY_BUILD_TYPE, 0);
        L.e(MMKVHelper.class.getSimpleName(),
                String.format("取出 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_BUILD_TYPE, buildType)
        );
        return buildType;
    }

    /**
     * Passes the stored build type to ServerOptionConstants.getObj8BuildType with three Boolean
     * candidates (TRUE, TRUE, FALSE), from which that method picks the result.
     */
    public static Boolean getIsRelease() {
        return ServerOptionConstants.getObj8BuildType(
                getBuildType(),
                Boolean.TRUE,
                Boolean.TRUE,
                Boolean.FALSE
        );
    }

    /**
     * 設置值到背景資訊當中
     */
    public static void setObj8Key4GlobalSettings(String key, Object obj) {
        setObj8Key(MMAPID_GLOBAL_SETTINGS, key, obj);
    }

    /**
     * 設置值到背景資訊當中
     */
    public static void setObj8Key(String mmapID, String key, Object obj) {
        // Any object is serialised to JSON first, then written through the raw-string path so the
        // write is logged in one place.
        String json = (new Gson()).toJson(obj);
        setObj8KeyWithoutGson(mmapID, key, json);
    }

    public static void setObj8KeyWithoutGson(String mmapID, String key, String objInJson) {
        MMKV mmkv = MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE);
        mmkv.putString(key, objInJson);
        L.e(MMKVHelper.class.getSimpleName(),
                String.format("存入 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", mmapID, key, objInJson)
        );
    }

    public static void initObjs4IsOwnerSide(boolean isOwnerSide) {
        MMKV mmkv = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE);
        mmkv.putBoolean(KEY_IS_OWNER_SIDE, isOwnerSide);
        L.e(MMKVHelper.class.getSimpleName(),
                String.format("存入 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_IS_OWNER_SIDE, isOwnerSide)
        );
    }

    public static boolean getIsOwnerSide() {
        MMKV mmkv = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE);
        // If the flag was never stored, this returns true.
        boolean isOwnerSide = mmkv.getBoolean(KEY_IS_OWNER_SIDE, true);
        L.e(MMKVHelper.class.getSimpleName(),
                String.format("取出 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_IS_OWNER_SIDE, isOwnerSide)
        );
        return isOwnerSide;
    }
}
