/*
 * Head section of a merchant request packet. It holds the version, merchant id, transaction code,
 * request serial number, request time, user token and message type, all as strings.
 * FrontReqBeanTool reads the transaction code and the token from it to fill the outer request
 * parameters.
 */
package com.prisalia.lib.api.front.packet;

import java.io.Serializable;

/**
 * 商户前置请求报文头
 */
public class FrontReqHead implements Serializable {

    /**
     * 报文版本
     */
    private String version;

    /**
     * 商户ID
     */
    private String agencyId;

    /**
     * 交易码
     */
    private String tranCode;

    /**
     * 商户请求流水号
     */
    private String reqMsgId;

    /**
     * 客户端请求时间
     */
    private String reqDate;

    /**
     * 用户token
     */
    private String tokenId;

    /**
     * 前置平台消息类型
     */
    private String msgType;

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

    public String getTokenId() {
        return tokenId;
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

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
