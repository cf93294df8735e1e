/*
 * Sends a DoVisitReturnData request through ServerRequest and feeds a successful HTTP body into
 * CommonServerResultHandler. RequestDoVisit builds and starts the request, and doVisit supplies
 * the HTTP listener. handleServerResult runs the status dispatch, and parseResultData reads the
 * payload only when the reply carries status 1001, because only then does onResultSucc fire.
 */
package com.welbelia.MerchantModule.Util;

import android.content.Context;

import com.welbelia.MerchantModule.bean.ServerResultTypeBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class DoVisitRequestServerManager {
    public static void RequestDoVisit(final Context context, ServerOption server, String appCode, long type, String pointId, long integral, long language)
    {
        // The client type is fixed at 2 instead of coming from the caller; the device ID comes
        // from SysRes.
        HttpRequestable httpRequestable = MerchantRequesterList.DoVisitReturnData.getInstance
                (appCode, SysRes.getDeviceUniqueID(context), type, pointId, integral,2, language);
        ServerRequest
                .getInstance()
                .createBuilder(context, httpRequestable)
                .setDebugMode()
                .setServerOption(server)
                .setOnReceiveHttpResultListener(doVisit(context))
                .start();
    }

    private static ServerRequest.OnReceiveHttpResultListener doVisit(final Context context) {
        return new OnReceiveHttpSuccResultListener(context) {
            @Override
            public void OnReceiveSuccHttpResult(String tag, String result) {
                // Only a successful HTTP reply reaches status parsing; the failure callback below
                // takes no action.
                handleServerResult(context,result);
            }
            @Override
            public void OnReceiveFailHttpResult(String tag, String result) {
            }
        };
    }

    private static void handleServerResult(Context context,String result)
    {
        CommonServerResultHandler handler;
        CommonServerResultHandler.Listener listener =new CommonServerResultHandler.Listener(){
            @Override
            protected void onResultSucc(BaseServerResultHandler.RequestStatus rs, String ResultData) {
                parseResultData(ResultData);
            }
        };

        // A new handler is built for each reply, so no parsed state carries over between requests.
        handler = new CommonServerResultHandler(context, result, listener);
        handler.start();
    }

    private static void parseResultData(String ResultData) {
        Gson gson = new Gson();
        // Gson yields null for an empty ResultData, hence the null check before getResultType is
        // read.
        ServerResultTypeBean list = gson.fromJson(ResultData,new TypeToken<ServerResultTypeBean>(){}.getType());
        if (list!=null&&list.getResultType()!=0)
        {
        }
    }
}
