/*
 * Body of a front network request. FrontReqBeanTool.buildRequest produces it from the Merchant.
 * FrontRequestTask then sets certId from the server's sync key id on every request, and sets
 * certInfo only on the retry after a cert error. The extraParams map is stored as the given
 * reference.
 */
package com.prisalia.lib.api.front;

import java.io.Serializable;
import java.util.Map;

public class RequestParam implements Serializable {

    private String agencyId;      // 商户号
    private String tokenId;
    private String certInfo;      // 二次请求时，告知服务端使用包括公钥在内的证书内容进行加密
    private String encryptKey;
    private String encryptData;   // 业务param加密后字串
    private String signData;      // 商户签名
    private String tranCode;
    /**
     * Assigned from serverBean.getSyncKeyId() after buildRequest returns, so it replaces any value
     * buildRequest put here. After a cert renewal it holds the cert id from the failed reply.
     */
    private String certId;
    private String serverCert;
    private Map<String, String> extraParams;

    public String getAgencyId() {
        return agencyId;
    }

    public String getCertId() {
        return certId;
    }

    public String getCertInfo() {
        return certInfo;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getServerCert() {
        return serverCert;
    }

    public String getSignData() {
        return signData;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTranCode() {
        return tranCode;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertInfo(String certInfo) {
        this.certInfo = certInfo;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setServerCert(String serverCert) {
        this.serverCert = serverCert;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }
}
