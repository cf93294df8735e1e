/*
 * Common parameters for merchant packets: token, device id, device language, app id, device type
 * and terminal system, all plain strings. FrontGlobalMapper fills them from the environment.
 * Merchant requests and IPay responses each hold one as their common section.
 */
package com.prisalia.lib.api.front.packet;

import java.io.Serializable;

/**
 * 商户请求报文公共属性
 */
public class FrontGlobal implements Serializable {

    /**
     * User token for the packet's common section; the request head keeps its own separate tokenId.
     */
    private String tokenId;

    /**
     * 用户设备唯一识别码
     */
    private String deviceId;

    /**
     * 用户设备环境信息
     */
    private String userDeviceLang;

    /**
     * 渠道授权的APPid.
     */
    private String appid;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 商户系统
     */
    private String terSystem;

    public String getAppid() {
        return appid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getTerSystem() {
        return terSystem;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserDeviceLang() {
        return userDeviceLang;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setTerSystem(String terSystem) {
        this.terSystem = terSystem;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserDeviceLang(String userDeviceLang) {
        this.userDeviceLang = userDeviceLang;
    }
}
