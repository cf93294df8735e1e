/*
 * Decrypted front response packet holding the common parameters, a typed head and body, the raw
 * network RespBean and the signature check result. FrontRespBeanTool sets respBean and the verify
 * flag after deserializing. getCode, getMsg and isSucc read respBean first, so they throw
 * NullPointerException if it was never set.
 */
package com.prisalia.lib.api.front.packet;

import com.prisalia.lib.api.front.RespBean;

import java.io.Serializable;

public class IPay<Head extends FrontRespHead, Body extends Serializable> implements Serializable {

    /**
     * 报文公共参数
     */
    private FrontGlobal common;

    /**
     * 响应报文头部信息
     */
    private Head head;

    /**
     * 响应报文正文信息
     */
    private Body body;

    /**
     * 网络响应数据
     */
    private RespBean respBean;

    private boolean verifySignStatus; //验签结果

    public Body getBody() {
        return body;
    }

    /**
     * For example, a head with respCode "100026" gives "100026", and a missing head gives the
     * network error code.
     */
    public String getCode() {
        String code = respBean.getErrCode();
        if (head != null) {
            code = head.getRespCode();
        }
        return code;
    }

    public FrontGlobal getCommon() {
        return common;
    }

    public Head getHead() {
        return head;
    }

    public String getMsg() {
        String msg = respBean.getErrMsg();
        if (head != null) {
            msg = head.getRespMsg();
        }
        return msg;
    }

    public RespBean getRespBean() {
        return respBean;
    }

    public boolean isSucc() {
        // This is stricter than SyncKeyRespBean: an empty code is not success, and a missing head
        // always fails.
        return respBean.isSuccess() && head != null && "000000".equals(head.getRespCode());
    }

    public boolean isVerifySignStatus() {
        return verifySignStatus;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setCommon(FrontGlobal common) {
        this.common = common;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public void setRespBean(RespBean respBean) {
        this.respBean = respBean;
    }

    public void setVerifySignStatus(boolean verifySignStatus) {
        this.verifySignStatus = verifySignStatus;
    }

}
