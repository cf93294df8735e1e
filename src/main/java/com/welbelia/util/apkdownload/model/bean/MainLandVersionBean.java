/*
 * Gson-parsed update reply for the MainLand observables in DefaultVersionObservable, exposed as
 * ApkUpdateInfo. Field names double as JSON keys. The server version comes from parsing
 * VersionCode, and the download URL is VersionFilePath. The description is TextContext whatever
 * the locale, and the title is always null.
 */
package com.welbelia.util.apkdownload.model.bean;

import java.util.Locale;

public class MainLandVersionBean implements ApkUpdateInfo {

    private String AppMerchatnId;
    private String VersionName;
    private String VersionCode;
    private String VersionExplain;
    private String VersionFilePath;
    private String TextContext;
    private int ClientType;  //1-苹果 2-安卓
    /**
     * Boxed by getUpdateLevel, and 0 when the JSON has no UpdateLevel key.
     */
    private int UpdateLevel;


    /**
     * Written only through setCurrentVersionCode; nothing else here sets it.
     */
    private String mCurrentVersion;

    public void setAppMerchatnId(String appMerchatnId) {
        AppMerchatnId = appMerchatnId;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionExplain() {
        return VersionExplain;
    }

    public void setVersionExplain(String versionExplain) {
        VersionExplain = versionExplain;
    }

    public void setClientType(int clientType) {
        ClientType = clientType;
    }

    public void setUpdateLevel(int updateLevel) {
        UpdateLevel = updateLevel;
    }

    @Override
    public String getCurrentVersionCode() {
        return mCurrentVersion;
    }

    @Override
    public void setCurrentVersionCode(String code) {
        mCurrentVersion = code;
    }

    @Override
    public Integer getServerVersionCode() {
        try {
            // Parses the string code: "203" gives 203, while null, blank or non-numeric text gives
            // null instead of throwing.
            return Integer.parseInt(VersionCode);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void setServerVersionCode(int code) {

    }

    @Override
    public String getDownloadUrl() {
        return VersionFilePath;
    }

    @Override
    public void setUrl(String url) {

    }

    @Override
    public String getDescription8LanguageMode(Locale locale) {
        // Uses TextContext, not VersionExplain, and ignores the locale.
        return getTextContext();
    }

    @Override
    public void setDescription8LanguageMode(Locale locale, String content) {

    }

    @Override
    public String getTitle8LanguageMode(Locale locale) {
        // No title is kept, so callers get null for every locale.
        return null;
    }

    @Override
    public void setTitle8LanguageMode(Locale locale, String content) {

    }

    public void setVersionFilePath(String versionFilePath) {
        VersionFilePath = versionFilePath;
    }

    public String getAppMerchatnId() {
        return AppMerchatnId;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public int getClientType() {
        return ClientType;
    }

    public Integer getUpdateLevel() {
        return UpdateLevel;
    }

    public String getVersionFilePath() {
        return VersionFilePath;
    }

    public String getTextContext() {
        return TextContext;
    }

    public void setTextContext(String textContext) {
        TextContext = textContext;
    }
}
