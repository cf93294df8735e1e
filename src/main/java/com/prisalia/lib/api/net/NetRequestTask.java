/*
 * Runs one HTTP request described by a NetRequestBuilder and returns the response as a NetRespBean
 * subtype. The constructor creates the request with a query-format response serializer (format
 * code 1) and a packet that ParamFactory builds from the body. execute then adds the body's fields
 * as parameters, applies the builder's config, sends the request and wraps the outcome.
 * withSerializer and setHeaders only affect a request when called before execute, and call lets
 * the task run wherever a Callable is accepted.
 */
package com.prisalia.lib.api.net;

import com.prisalia.lib.api.util.ParamFactory;
import com.prisalia.lib.willcommon.serial.EmptyChecker;
import com.prisalia.lib.willcommon.serial.SerializerFactory;
import com.prisalia.lib.willnet.HttpRequest;
import com.prisalia.lib.willnet.NetPacket;
import com.prisalia.lib.willnet.RequestFactory;
import com.prisalia.lib.willnet.http.HttpResponse;

import java.net.MalformedURLException;
import java.util.Map;
import java.util.concurrent.Callable;

public class NetRequestTask<Resp extends NetRespBean> implements Callable {
    private HttpRequest<Resp> request;
    private NetPacket httpClient;
    private Class<Resp>  respClass;
    private NetRequestBuilder builder;
    public NetRequestTask(NetRequestBuilder builder, Class<Resp> respClass) {
        this.respClass = respClass;
        // 默认使用表单(query)格式解析响应
        this.request = RequestFactory.create(builder.getUrl(), SerializerFactory.create(1, respClass));
        this.httpClient = ParamFactory.build(builder.getBody());
        this.builder = builder;
    }

    /**
     * When the response has no parsed body, a fresh instance is made through respClass's
     * no-argument constructor, so the status code, error body and message are still reachable
     * through getRespHttpBean.
     */
    private Resp parseResponse(HttpResponse<Resp> response) throws IllegalAccessException, InstantiationException {

        Resp resp = response.getBody();
        if(null == resp) {
            resp = respClass.newInstance();
        }
        resp.setRespHttpBean(buildHttpBean(response));;
        return resp;
    }

    private NetRespHttpBean buildHttpBean(HttpResponse<Resp> response) {
        NetRespHttpBean respHttpBean = new NetRespHttpBean();
        respHttpBean.setCode(response.getCode());
        respHttpBean.setErrorBody(response.getErrorBody());
        respHttpBean.setMessage(response.getMessage());
        return  respHttpBean;
    }

    public Resp execute() throws IllegalAccessException, InstantiationException, MalformedURLException {

        // The body is read from the builder again here, so a body changed after construction
        // reaches these parameters but not the packet built in the constructor.
        httpClient.putParams(EmptyChecker.toParams(builder.getBody()));
        request.setPacket(this.httpClient);
        request.setConfig(builder.getHeaders());
        HttpResponse<Resp> resp = this.request.execute();
        return parseResponse(resp);
    }

    public NetRequestTask withSerializer(int type) {
        request.setSerializer(SerializerFactory.create(type, respClass));
        return this;
    }

    public void setHeaders(Map<String, String> headers) {
        this.request.setHeaders(headers);
    }

    @Override
    public Object call() throws IllegalAccessException, InstantiationException, MalformedURLException {
        return execute();
    }
}
