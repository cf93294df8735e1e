/*
 * Holds optional header and common parameters that a caller can pass to DataFactory.request to
 * replace the defaults of the outgoing Merchant packet. The getters create an empty group on first
 * access, so callers can write param.getHeadParam().setVersion(...) directly and ParamCopier never
 * receives null from them. Fields left null or empty are skipped when copied, so only the values
 * actually set take effect.
 */
package com.prisalia.lib.data.front;

import java.io.Serializable;

/**
 * 请求的公参及头参数
 */
public class DataReqCommParam implements Serializable {
    private CommonParam commonParam;

    private HeadParam headParam;


    /**
     * Never returns null: a missing group, including one cleared with setCommonParam(null), is
     * replaced by a new empty CommonParam that is kept for later calls.
     */
    public CommonParam getCommonParam() {
        if(null == commonParam) {
            commonParam = new CommonParam();
        }
        return commonParam;
    }

    /**
     * Same lazy creation as getCommonParam, for the header group.
     */
    public HeadParam getHeadParam() {
        if(null == headParam) {
            headParam = new HeadParam();
        }
        return headParam;
    }

    /**
     * The given object is stored by reference, so later changes to it still apply to this
     * parameter set.
     */
    public void setCommonParam(CommonParam commonParam) {
        this.commonParam = commonParam;
    }

    public void setHeadParam(HeadParam headParam) {
        this.headParam = headParam;
    }

    /**
     * Header values that ParamCopier.copyHeadParams copies onto the packet's FrontReqHead, each
     * only when non-empty.
     */
    public static class HeadParam implements Serializable {
        private String agencyId;
        private String msgType;
        private String reqDate;
        private String reqMsgId;
        private String tranCode;
        private String version;

        public String getAgencyId() {
            return agencyId;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getReqDate() {
            return reqDate;
        }

        public String getReqMsgId() {
            return reqMsgId;
        }

        public String getTranCode() {
            return tranCode;
        }

        public String getVersion() {
            return version;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setReqDate(String reqDate) {
            this.reqDate = reqDate;
        }

        public void setReqMsgId(String reqMsgId) {
            this.reqMsgId = reqMsgId;
        }

        public void setTranCode(String tranCode) {
            this.tranCode = tranCode;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Common values that ParamCopier.copyCommonParams copies onto the packet's FrontGlobal, each
     * only when non-empty; an empty string counts as unset and leaves the packet's value
     * unchanged.
     */
    public static class CommonParam implements Serializable {
        //公共参数
        /**
         * 本报文参数的应用id
         */
        private String appid;

        /**
         * 设备唯一标识符
         */
        private String deviceId;

        /**
         * 设备或者终端的型号、品牌、机型名称
         */
        private String deviceType;
        /**
         * 操作系统版本号与操作系统名称
         */
        private String terSystem;
        /**
         * 终端号码、风险控制信息
         */
        private String tokenId;
        /**
         * 用户终端语言
         */
        private String userDeviceLang;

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



}
