/*
 * Holds estate-level settings as plain strings: the usage and points rules, disclaimer texts for
 * Android, iOS and web, the two download links, the Android APK path and the Android version.
 * Values enter only through the two constructors and are read back through getters; no setters are
 * declared. It is Serializable, so every field it holds must be serializable too, which Strings
 * are.
 */
package com.welbelia.hkUtils.setting.modle.bean;

import java.io.Serializable;

public class EstateSettingInfo implements Serializable {
    String Rule;//返回使用规则

    String IntegralRule;//返回积分规则

    /**
     * 安卓免责说明
     */
    String AndroidDisclaimer;
    /**
     * IOS免责说明
     */
    String IOSDisclaimer;

    /**
     * 网页免责说明
     */
    String WebDisclaimer;

    /**
     * 安卓程序下载二维码
     */
    String AndroidDownloadLink;

    /**
     * IOS程序下载二维码
     */
    String IOSDownloadLink;
    /**
     * 安卓应用下载路径
     */
    String AndroidDownloadApkPath;

    /**
     * 安卓版本号
     */
    String AndroidVersion;

    /**
     * Stores each argument unchanged in its field. All nine parameters are Strings taken by
     * position, so two swapped arguments still compile and silently fill the wrong fields.
     */
    public EstateSettingInfo(String rule, String integralRule, String androidDisclaimer, String iOSDisclaimer, String webDisclaimer, String androidDownloadLink, String iOSDownloadLink, String androidDownloadApkPath, String androidVersion) {
        Rule = rule;
        IntegralRule = integralRule;
        AndroidDisclaimer = androidDisclaimer;
        IOSDisclaimer = iOSDisclaimer;
        WebDisclaimer = webDisclaimer;
        AndroidDownloadLink = androidDownloadLink;
        IOSDownloadLink = iOSDownloadLink;
        AndroidDownloadApkPath = androidDownloadApkPath;
        AndroidVersion = androidVersion;
    }

    /**
     * Sets only the Android disclaimer and leaves every other field null, so every getter except
     * getAndroidDisclaimer returns null for such an instance.
     */
    public EstateSettingInfo(String androidDisclaimer) {
        AndroidDisclaimer = androidDisclaimer;
    }

    public String getRule() {
        return Rule;
    }

    public String getIntegralRule() {
        return IntegralRule;
    }

    public String getAndroidDisclaimer() {
        return AndroidDisclaimer;
    }

    public String getIOSDisclaimer() {
        return IOSDisclaimer;
    }

    public String getWebDisclaimer() {
        return WebDisclaimer;
    }

    public String getAndroidDownloadLink() {
        return AndroidDownloadLink;
    }

    public String getIOSDownloadLink() {
        return IOSDownloadLink;
    }

    public String getAndroidDownloadApkPath() {
        return AndroidDownloadApkPath;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }

}
