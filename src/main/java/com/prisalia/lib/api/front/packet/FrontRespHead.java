/*
 * Head section of a decrypted front response. It echoes the request data (version, client code,
 * transaction code, request serial number and date) and adds the platform's result code and
 * message, its serial number and response date, and the message and response types. IPay reads
 * respCode and respMsg from it to judge success and report results, and "000000" is the only code
 * it treats as success.
 */
package com.prisalia.lib.api.front.packet;

import java.io.Serializable;

public class FrontRespHead implements Serializable {

    /**
     * 报文版本
     */
    private String version;

    /**
     * 客户端代码（App/商户）
     */
    private String agencyId;

    /**
     * 交易码
     */
    private String tranCode;

    /**
     * 客户端方请求流水号
     */
    private long reqMsgId;

    /**
     * 请求日期
     */
    private long reqDate;

    /**
     * 响应码
     */
    private String respCode;

    /**
     * 响应信息
     */
    private String respMsg;

    /**
     * 支付平台请求流水号
     */
    private String payMsgId;

    /**
     * 支付平台响应日期
     */
    private String respDate;

    /**
     * 消息类型
     */
    private String msgType;

    /**
     * 响应返回类型
     */
    private String respType;

    public String getAgencyId() {
        return agencyId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPayMsgId() {
        return payMsgId;
    }

    public long getReqDate() {
        return reqDate;
    }

    public long getReqMsgId() {
        return reqMsgId;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDate() {
        return respDate;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getRespType() {
        return respType;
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

    public void setPayMsgId(String payMsgId) {
        this.payMsgId = payMsgId;
    }

    public void setReqDate(long reqDate) {
        this.reqDate = reqDate;
    }

    public void setReqMsgId(long reqMsgId) {
        this.reqMsgId = reqMsgId;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDate(String respDate) {
        this.respDate = respDate;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public void setRespType(String respType) {
        this.respType = respType;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
