/*
 * Base type for response beans, carrying the HTTP status details that NetRequestTask attaches
 * after each execute.
 */
package com.prisalia.lib.api.net;

import java.io.Serializable;
import java.net.HttpURLConnection;

public class NetRespBean implements Serializable {


    NetRespHttpBean respHttpBean;

    public NetRespHttpBean getRespHttpBean() {
        return respHttpBean;
    }

    /**
     * True only for a status of exactly 200; 201, 204 or no attached bean all give false.
     */
    public boolean isRespHttpSuccess() {
        return null != respHttpBean && HttpURLConnection.HTTP_OK == respHttpBean.getCode();
    }

    public void setRespHttpBean(NetRespHttpBean respHttpBean) {
        this.respHttpBean = respHttpBean;
    }
}
