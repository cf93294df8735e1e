/*
 * Response of the key exchange, adding a result code, a message, a certificate id, the server
 * certificate and the local key alias on top of the network response. Success needs both the HTTP
 * layer to succeed and a result code that is either "000000" or empty.
 */
package com.prisalia.lib.api.front.comm.synckey;

import android.text.TextUtils;

import com.prisalia.lib.api.net.NetRespBean;

public class SyncKeyRespBean extends NetRespBean {
    /**
     * 响应码
     */
    private String errCode = "";

    /**
     * 响应信息
     */
    private String errMsg = "";

    /**
     * 证书编号
     */
    private String certId;

    /**
     * 服务器端证书信息
     */
    private String serverCert;

    /**
     * 别名
     */
    private String alias;


    public String getAlias() {
        return alias;
    }

    public String getCertId() {
        return certId;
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

    /**
     * 是否验证成功
     */
    public boolean isSuccess() {
        // http请求，与返回码成功
        return super.isRespHttpSuccess()
                && ("000000".equals(errCode) || TextUtils.isEmpty(errCode));
    }

    /**
     * SyncKeyTask fills this from the local key record after the call, not from the server reply.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCertId(String certId) {
        this.certId = certId;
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

    /**
     * token验证失败
     */
    public boolean tokenCheckFail() {
        return "100026".equals(errCode);
    }
}
