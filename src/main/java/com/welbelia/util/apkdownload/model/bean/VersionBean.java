/*
 * Gson-parsed result of the GetAppVersionInfo remote method used by the GoShop observables,
 * exposed as ApkUpdateInfo. It mirrors MainLandVersionBean except that it has no TextContext, so
 * its description is VersionExplain. The title is always null, and the server version is
 * VersionCode parsed as an integer.
 */
package com.welbelia.util.apkdownload.model.bean;

import java.util.Locale;

//GetAppVersionInfo接口返回值
public class VersionBean implements ApkUpdateInfo {

    private String AppMerchatnId;
    private String VersionName;     //版本名称
    private String VersionCode;     //版本号
    private String VersionExplain;    //版本说明
    private String VersionFilePath; //版本文件路径
    private int ClientType;         //1-苹果 2-安卓
    /**
     * Boxed by getUpdateLevel, and 0 when the JSON has no UpdateLevel key.
     */
    private int UpdateLevel;
    /**
     * Written only through setCurrentVersionCode.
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
            // Example: "42" gives 42, while "4.2", an empty string or null gives null.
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
        // Returns the same explanation for every locale.
        return VersionExplain;
    }

    @Override
    public void setDescription8LanguageMode(Locale locale, String content) {

    }

    @Override
    public String getTitle8LanguageMode(Locale locale) {
        // There is no title field, so this is null for any locale.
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

    @Override
    public Integer getUpdateLevel() {
        return UpdateLevel;
    }

    public String getVersionFilePath() {
        return VersionFilePath;
    }
}
