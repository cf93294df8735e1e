/*
 * Collects the URL, a serializable body and a RequestConfig for one request, which NetRequestTask
 * reads when it is built and again when it executes. The config starts with the GET method, and
 * getHeaders hands back that same object, so callers change the method or headers on it in place.
 */
package com.prisalia.lib.api.net;

import com.prisalia.lib.willnet.RequestMethod;
import com.prisalia.lib.willnet.http.RequestConfig;

import java.io.Serializable;

public class NetRequestBuilder<P extends Serializable>   {
    private String url;
    private P body;
    private RequestConfig headers;
    public NetRequestBuilder() {
        headers = new RequestConfig();
        headers.setMethod(RequestMethod.GET);
    }

    public static <P extends Serializable> NetRequestBuilder createWithUrl(String url) {
        NetRequestBuilder builder = new NetRequestBuilder();
        builder.setUrl(url);
        return  builder;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(P body) {
        this.body = body;
    }

    public P getBody() {
        return body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestConfig getHeaders() {
        return headers;
    }
}
