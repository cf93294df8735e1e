/*
 * Holds the status code, error body and message copied from an HTTP response by NetRequestTask;
 * code stays 0 when never set, which NetRespBean.isRespHttpSuccess treats as failure.
 */
package com.prisalia.lib.api.net;

import java.io.Serializable;

public class NetRespHttpBean implements Serializable {


    private int code;
    private String errorBody;
    private String message;

    public int getCode() {
        return code;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
