/*
 * Per-request transport settings that HttpRequest.execute reads. The method is stored as the
 * enum's name so it can go straight to HttpURLConnection.setRequestMethod. Timeouts are in
 * milliseconds, so 30 * 1000 is 30 s. charset is a Java charset name, used both for the body bytes
 * and for the Content-Type header.
 */
package com.prisalia.lib.willnet.http;

import com.prisalia.lib.willnet.RequestMethod;

/**
 * Method, timeouts and charset of one request; POST, 30 s and UTF-8 unless set.
 */
public class RequestConfig {
    private String method = RequestMethod.POST.toString();
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;
    private String charset = "UTF-8";

    public String getMethod() {
        return method;
    }

    /**
     * The argument must not be null, because toString() is called on it.
     */
    public void setMethod(RequestMethod method) {
        this.method = method.toString();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * HttpURLConnection treats 0 as no timeout and rejects a negative value with
     * IllegalArgumentException; the same holds for the read timeout.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
