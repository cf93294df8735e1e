/*
 * Holds general settings: the club and property-management phone numbers, whether a start image
 * exists and its file name, and the Android logo and background image addresses; fields have no
 * constructor or setters here.
 */
package com.welbelia.hkUtils.setting.modle.bean;

public class SettingInfo {

    /**
     *  会所联系电话
     */
    String ClubPhone;

    /**
     *  物管联系电话
     */
    String PSPhone;

    /**
     * 是否有启动图
     */
    boolean HasStartImage;
    /**
     * 启动图文件名称
     */
    String StartImage;

    /**
     * 安卓APP中间LOGO图片地址
     */
    String AndroidAppLogo;

    /**
     * 安卓主界面背景图片地址
     */
    String AndroidBgImageUrl;

    /**
     * Returns false when the field was never set, the default for a boolean.
     */
    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public String getStartImage() {
        return StartImage;
    }

    public String getPSPhone() {
        return PSPhone;
    }

    public String getClubPhone() {
        return ClubPhone;
    }

    public String getAndroidAppLogo() {
        return AndroidAppLogo;
    }

    public String getAndroidBgImageUrl() {
        return AndroidBgImageUrl;
    }
}
