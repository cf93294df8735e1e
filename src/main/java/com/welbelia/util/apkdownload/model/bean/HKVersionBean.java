/*
 * Gson-parsed reply of the estate-settings request, exposed as ApkUpdateInfo. Gson fills the
 * private fields by matching JSON keys to the field names exactly as declared, so renaming a field
 * stops it receiving data. The interface methods map onto these fields: the server version is
 * parsed from AndroidVersion, and the URL is AndroidDownloadApkPath. The title and description
 * pick a simplified, traditional or English text through LanguageHelper.
 */
package com.welbelia.util.apkdownload.model.bean;

import com.welbelia.utils.resource.LanguageHelper;

import java.util.Locale;

public class HKVersionBean implements ApkUpdateInfo {

    private String AndroidDownloadApkPath;    //APK下载地址
    private String AndroidVersion;      //版本信息
    /**
     * Reported as the update level, and 0 when the JSON lacks the key, since Gson leaves an int
     * field at its default.
     */
    private int AndroidVersionLevel;
    /**
     * Written only through setCurrentVersionCode; nothing else in this class sets it.
     */
    private String mCurrentVersion;
    private String VersionName;

    public String getChiRule() {
        return ChiRule;
    }

    public String getSimChiRule() {
        return SimChiRule;
    }

    public String getEngRule() {
        return EngRule;
    }

    public String getChiIntegralRule() {
        return ChiIntegralRule;
    }

    public String getEngIntegralRule() {
        return EngIntegralRule;
    }

    public String getAndroidChiDisclaimer() {
        return AndroidChiDisclaimer;
    }

    public String getAndroidSimDisclaimer() {
        return AndroidSimDisclaimer;
    }

    public String getAndroidEngDisclaimer() {
        return AndroidEngDisclaimer;
    }

    /**
     * Page link kept apart from the APK path; getDownloadUrl returns the APK path, not this.
     */
    private String AndroidDownloadLink;   //下载页面链接
    private String AndroidVersionChiInfo;     //安卓当前版本信息
    private String AndroidVersionEngInfo;
    private String AndroidVersionSimChiInfo;


    public String getAndroidDownloadLink() {
        return AndroidDownloadLink;
    }

    public String getAndroidDownloadApkPath() {
        return AndroidDownloadApkPath;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }

    public String getSimChiAndroidTitle() {
        return SimChiAndroidTitle;
    }

    public String getChiAndroidTitle() {
        return ChiAndroidTitle;
    }

    private String SimChiAndroidTitle;       //标题(简体)
    private String ChiAndroidTitle;          //标题(繁体)
    private String ChiRule;
    private String SimChiRule;
    private String EngRule;
    private String ChiIntegralRule;
    private String EngIntegralRule;
    private String SimIntegralRule;
    private String EngAndroidTitle;
    private String AndroidSimDisclaimer;     //安卓升级免责声明(简体)
    private String AndroidChiDisclaimer;
    private String AndroidEngDisclaimer;

    public String getSimIntegralRule() {
        return SimIntegralRule;
    }

    @Override
    public String getVersionName() {
        return VersionName;
    }

    @Override
    public void setVersionName(String versionName) {
        this.VersionName = versionName;
    }

    @Override
    public Integer getUpdateLevel() {
        // Autoboxed from an int, so never null.
        return AndroidVersionLevel;
    }

    @Override
    public void setUpdateLevel(int level) {
        this.AndroidVersionLevel = level;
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
            // Example: "15" gives 15, while "1.5", an empty string or a missing value gives null
            // instead of throwing.
            return Integer.parseInt(AndroidVersion);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void setServerVersionCode(int code) {

    }

    @Override
    public String getDownloadUrl() {
        return AndroidDownloadApkPath;
    }

    @Override
    public void setUrl(String url) {
    }

    @Override
    public String getDescription8LanguageMode(Locale locale) {
        // Passes the simplified, traditional and English texts, with the traditional text again as
        // the last choice, and LanguageHelper picks one of them for the locale.
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, AndroidVersionSimChiInfo, AndroidVersionChiInfo, AndroidVersionEngInfo, AndroidVersionChiInfo);
    }

    @Override
    public void setDescription8LanguageMode(Locale locale, String content) {

    }

    @Override
    public String getTitle8LanguageMode(Locale locale) {
        // Same selection for titles; EngAndroidTitle has no public getter, so this is the only way
        // to read it.
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, SimChiAndroidTitle, ChiAndroidTitle, EngAndroidTitle, ChiAndroidTitle);
    }

    @Override
    public void setTitle8LanguageMode(Locale locale, String content) {

    }
}
