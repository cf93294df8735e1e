/*
 * Sends requests to the front service. init stores the Context and passes the service URL and app
 * credentials to FrontApiFactory. request then builds a Merchant packet around the body, overlays
 * any caller-supplied head and common parameters, attaches the callback and a response handler,
 * and runs the task. A call to request made before init only logs a message and returns, so its
 * callback is never invoked.
 */
package com.prisalia.lib.data.front;

import android.content.Context;

import com.prisalia.lib.api.front.FrontApiFactory;
import com.prisalia.lib.api.front.FrontRequestBuilder;
import com.prisalia.lib.api.front.packet.Merchant;
import com.prisalia.lib.willcommon.util.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 请求报文的构建构建工厂，通过这里可以启动任务。
 */
public class DataFactory {
    /**
     * Set by init and checked by both request overloads; it stays null until init runs.
     */
    private static Context context;

    /**
     * 初始化程序
     */
    public static void init(Context context, String serviceUrl, String appid, String appSecret) {
        FrontApiFactory.init(context, serviceUrl, appid, appSecret);
        DataFactory.context = context;
    }

    /**
     * 构建请求报文并启动任务
     */
    public static <ReqBody extends Serializable, RespBody extends Serializable> void request(String respSerial,
                                                                                            DataReqCommParam param,
                                                                                            ReqBody body,
                                                                                            Type clazz,
                                                                                            FrontResponseCallback<RespBody> callback) {

        if(null == context) {
            LogUtil.info("please init DataFactory");
            return;
        }

        Merchant merchant = FrontApiFactory.buildMerchant(context, body);
        // setBody follows buildMerchant so the packet carries the caller's body whatever
        // buildMerchant did with it.
        merchant.setBody(body);
        ParamCopier.copyParams(merchant, param);
        FrontRequestBuilder builder = FrontApiFactory.createBuilder(context, respSerial, clazz);
        builder.setMerchant(merchant)
                .setCallback(callback);
        builder.setResponseHandler(FrontApiFactory.createResponseHandler(2, clazz));


        FrontApiFactory.createTask(builder).run();

    }
    public static <ReqBody extends Serializable, RespBody extends Serializable> void request(String respSerial,
                                                                                            ReqBody body,
                                                                                            Type clazz,
                                                                                            FrontResponseCallback<RespBody> callback) {

        if(null == context) {
            LogUtil.info("please init DataFactory");
            return;
        }

       // Passing null as the parameter object makes ParamCopier.copyParams return at once, so the
       // merchant keeps the values FrontApiFactory gave it.
       request(respSerial, null, body,clazz,callback);
    }


}
