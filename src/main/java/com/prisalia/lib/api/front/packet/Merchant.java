/*
 * Generic merchant request packet with a common section, a head typed as FrontReqHead or a
 * subclass, and a serializable body. FrontReqBeanTool reads the head's transaction code and token,
 * so a Merchant passed there needs a non-null head.
 */
package com.prisalia.lib.api.front.packet;

import java.io.Serializable;

/**
 * 商户请求报文
 */
public class Merchant<Head extends FrontReqHead, Body extends Serializable> implements Serializable {

    /**
     * 请求报文公共参数
     */
    private FrontGlobal common;

    /**
     * 商户请求报文头部信息,不变
     */
    private Head head;

    /**
     * 商户请求报文正文信息,随渠道变化
     */
    private Body body;

    public Body getBody() {
        return body;
    }

    public FrontGlobal getCommon() {
        return common;
    }

    public Head getHead() {
        return head;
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
}
