/*
 * Defines a one-shot HTTP request that asks the server for a malfunction's detail. The caller
 * supplies a type, user id, malfunction id and token, and the shared ServerRequest builder sends
 * it and delivers the result to the caller's listener.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import android.content.Context;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;

public class PrintContentRequesters {

    /**
     * Carries the request fields and exposes them to ServerRequest through the HttpRequestable
     * methods.
     */
    public static class GetPrintContent implements HttpRequestable {

        private long Type;
        private long userId;
        private long malfunctionId;
        private String UserToken;

        /**
         * Builds the request and starts it at once. It passes null as the progress-dialog listener
         * and enables debug mode, and the outcome arrives only through httpReceiver.
         */
        public static void start(Context context, long Type, long userId, long malfunctionId, String UserToken, ServerRequest.OnReceiveHttpResultListener httpReceiver) {
            GetPrintContent httpRequest = new GetPrintContent(Type, userId, malfunctionId, UserToken);
            ServerRequest.getInstance().createBuilder(context, httpRequest)
                    .setTranProgressDialogSerReqListener(null)
                    .setOnReceiveHttpResultListener(httpReceiver)
                    .setDebugMode()
                    .start();
        }

        public GetPrintContent(long Type, long userId, long malfunctionId, String UserToken) {
            this.Type = Type;
            this.userId = userId;
            this.malfunctionId = malfunctionId;
            this.UserToken = UserToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The parameter order and names here are what the server call receives, and the field
            // Type is sent under the lowercase name "type".
            return new RequestArg[]{
                    new RequestArg("type", Type),
                    new RequestArg("userId", userId),
                    new RequestArg("malfunctionId", malfunctionId),
                    new RequestArg("UserToken", UserToken),
            };
        }

        @Override
        public String getMethodName() {
            // The server method is always GetMalfunctionDetail, whatever Type is passed.
            return "GetMalfunctionDetail";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
