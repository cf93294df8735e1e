/*
 * Reply of a front request, read by NetRequestTask as RespBean.class. It adds the error code and
 * message, plus the encrypted payload, key and cert fields that drive decryption and cert renewal.
 */
package com.prisalia.lib.api.front;

import android.text.TextUtils;

import com.prisalia.lib.api.net.NetRespBean;

public class RespBean extends NetRespBean {

    /**
     * Defaults to empty, which isSuccess treats the same as "000000", so a reply without an error
     * code counts as a success.
     */
    private String errCode = "";
    private String errMsg = "";
    private String signData;
    private String encryptData; // 业务param加密后字串
    private String certId;      // 对称密钥证书编号
    private String encryptKey;  // 加密后的对称密钥
    private String serverCert;  // 服务端证书

    public String getCertId() {
        return certId;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getServerCert() {
        return serverCert;
    }

    public String getSignData() {
        return signData;
    }

    /**
     * Both checks must pass. An HTTP failure fails even with errCode "000000", and errCode
     * "100004001" fails even when HTTP succeeded.
     */
    public boolean isSuccess() {
        return super.isRespHttpSuccess() && (TextUtils.isEmpty(errCode) || "000000".equals(errCode));
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setServerCert(String serverCert) {
        this.serverCert = serverCert;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    /**
     * Matches only the exact code "100026"; an empty code returns false.
     */
    public boolean tokenCheckFail() {
        return "100026".equals(errCode);
    }

}
