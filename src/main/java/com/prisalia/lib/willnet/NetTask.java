/*
 * Describes one request: its URL, the Serializer that turns the reply into the body, a
 * RequestConfig and a NetPacket. execute, or call when the task runs on an executor, builds the
 * final URL, hands everything to HttpRequest, logs the status and body, and returns the
 * HttpResponse2. The setters return this for chaining and must be called before execute to take
 * effect.
 */
package com.prisalia.lib.willnet;

import com.prisalia.lib.willcommon.util.LogUtil;
import com.prisalia.lib.willcommon.serial.Serializer;
import com.prisalia.lib.willnet.http.HttpRequest;
import com.prisalia.lib.willnet.http.HttpResponse2;
import com.prisalia.lib.willnet.http.RequestConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

public class NetTask<M> implements Callable {
    public NetTask(String url,Serializer<M> callback) {
        this.url = url;
        this.callback = callback;
    }

    String url;
    Serializer<M> callback;
    /**
     * Starts as a fresh RequestConfig, so setConfig is optional.
     */
    RequestConfig config = new RequestConfig();
    NetPacket params;

    public NetTask setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public NetTask setParams(NetPacket params) {
        this.params = params;
        return this;
    }

    public void setCallback(Serializer callback) {
        this.callback = callback;
    }

    private HttpResponse2 send() throws MalformedURLException {
        URL url = buildUrl();
        HttpResponse2 response = HttpRequest.create(callback).setUrl(url).setParams(this.params).setConfig(config).execute();
        Object body = response.getBody();
        LogUtil.info(response.getStatusCode()+"-----\r\n"+body);
        return response;
    }

    private URL buildUrl() throws MalformedURLException {
        if(RequestMethod.GET.toString().equals(this.config.getMethod())){
            String url = this.url;
            String params = this.params.encode();
            if(url.contains("?")){
                url = String.format("%s&%s",url,params);
            }
            else{
                url = String.format("%s?%s",url,params);
            }
            return new URL(url);
        }
        return new URL(this.url);
    }

    public HttpResponse2 execute() throws MalformedURLException {
        return send();
    }

    @Override
    public Object call() throws MalformedURLException {
        return execute();
    }
}
