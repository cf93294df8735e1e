/*
 * Mutable holder for one front request: the URL path, the Context, the Merchant packet, the
 * observer callback and the Serializer that decodes the response. FrontRequestTask reads the
 * context and callback in its constructor and the other fields when it runs. Setters return the
 * builder so they can be chained.
 */
package com.prisalia.lib.api.front;

import android.content.Context;

import com.prisalia.lib.api.front.packet.FrontReqHead;
import com.prisalia.lib.api.front.packet.FrontRespHead;
import com.prisalia.lib.api.front.packet.IPay;
import com.prisalia.lib.api.front.packet.Merchant;
import com.prisalia.lib.willcommon.serial.Serializer;

import java.io.Serializable;
import java.lang.reflect.Type;

public class FrontRequestBuilder<ReqBody extends Serializable, RespBody extends Serializable> {

    private Serializer<IPay<FrontRespHead, RespBody>> responseHandler;

    private FrontCallback<RespBody> callback;

    private Merchant<FrontReqHead, ReqBody> merchant;

    private String path;

    private Context context;

    /**
     * Sets the path and context and installs a mode-1 handler, which createResponseHandler maps to
     * serializer type 3. Call setResponseHandler afterwards to change it.
     */
    public static <ReqBody extends Serializable, RespBody extends Serializable> FrontRequestBuilder<ReqBody, RespBody> create(Context context, String path, Type typeToDeserialize) {
        FrontRequestBuilder<ReqBody, RespBody> builder = new FrontRequestBuilder<ReqBody, RespBody>();
        builder.setPath(path);
        builder.setContext(context);
        builder.setResponseHandler(FrontApiFactory.createResponseHandler(1, typeToDeserialize));
        return builder;
    }


    public FrontRequestBuilder<ReqBody, RespBody> setContext(Context context) {
        this.context = context;
        return this;
    }


    /**
     * Must be set before the task is created, because the task registers it as an Observable
     * observer and java.util.Observable rejects a null observer with a NullPointerException.
     */
    public FrontRequestBuilder<ReqBody, RespBody> setCallback(FrontCallback<RespBody> callback) {
        this.callback = callback;
        return this;
    }

    public FrontRequestBuilder<ReqBody, RespBody> setMerchant(Merchant<FrontReqHead, ReqBody> merch) {
        this.merchant = merch;
        return this;
    }

    public FrontRequestBuilder<ReqBody, RespBody> setResponseHandler(Serializer<IPay<FrontRespHead, RespBody>> responseHandler) {
        this.responseHandler = responseHandler;
        return this;
    }

    public FrontRequestBuilder<ReqBody, RespBody> setPath(String path) {
        this.path = path;
        return this;
    }

    public Serializer<IPay<FrontRespHead, RespBody>> getResponseHandler() {
        return responseHandler;
    }

    public String getPath() {
        return path;
    }

    public FrontCallback<RespBody> getCallback() {
        return callback;
    }

    public Merchant<FrontReqHead, ReqBody> getMerchant() {
        return merchant;
    }

    public Context getContext() {
        return context;
    }


}
