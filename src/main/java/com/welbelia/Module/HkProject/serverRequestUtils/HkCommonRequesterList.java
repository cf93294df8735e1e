/*
 * Sends the CheckFavourite server request and returns its parsed result. checkFavourite builds a
 * CheckFavourite argument object, wraps a listener that turns the JSON response into
 * CheckFavResult with Gson, and starts the request through the ServerRequest builder. The caller's
 * CheckFavouriteCallback gets onSucc with the parsed result or onFail, and may be null.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import android.content.Context;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.google.gson.Gson;

import java.util.ArrayList;

public class HkCommonRequesterList {
    /**
     * isRealServ picks the server option passed to the builder; the ids are sent as given, as
     * single strings.
     */
    public static void checkFavourite(Context context, boolean isRealServ,
                                      String merchantIds, String necessityIds, final CheckFavouriteCallback callback){
        CheckFavourite request =
                new CheckFavourite(merchantIds, necessityIds);
        OnReceiveHttpSuccResultListener httpSuccResultListener =
                new OnReceiveHttpSuccResultListener(context) {

                    @Override
                    public void OnReceiveSuccHttpResult(String requestTag,
                                                        String responseBody) {
                        // Gson fills fields by matching names, so the result fields must keep the
                        // response's key names; any key missing from the response leaves its list
                        // null.
                        CheckFavResult result = new Gson().fromJson(responseBody, CheckFavResult.class);
                        if (callback != null) {
                            callback.onSucc(result);
                        }
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String requestTag, String errorCause) {
                        // Runs the base listener's failure handling before telling the callback.
                        super.OnReceiveFailHttpResult(requestTag, errorCause);
                        if (callback != null)
                            callback.onFail();
                    }
                };
        // The request goes out when start() is called, and its outcome comes back through
        // httpSuccResultListener above.
        ServerRequest.getInstance()
                .createBuilder(context, request)
                .setServerOption(
                        ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(isRealServ))
                .setDebugMode()
                .setTranProgressDialogSerReqListener(null).setOnReceiveHttpResultListener(

                httpSuccResultListener).start();
    }
    /**
     * Argument object for the CheckFavourite server method, with one id-list string for merchants
     * and one for necessities.
     */
    public static class CheckFavourite implements HttpRequestable {
        // 商户
        private String MerchantIdList;
        // 生活必需品
        private String NecessityIdList;

        public CheckFavourite(String merchantIdList, String necessityIdList) {
            this.NecessityIdList = necessityIdList;
            this.MerchantIdList = merchantIdList;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Argument names must match what the server method expects, which is why the fields
            // use the same capitalised names.
            return new RequestArg[]{
                    new RequestArg("MerchantIdList", MerchantIdList),
                    new RequestArg("NecessityIdList", NecessityIdList)
            };
        }

        @Override
        public String getTypeTag() {
            // The tag is the class's simple name, "CheckFavourite".
            return CheckFavourite.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "CheckFavourite";
        }

    }
    /**
     * Parsed by Gson through its field names MerchantStatusList and NecessityStatusList; the
     * getters return those lists without copying.
     */
    public static class CheckFavResult{
        ArrayList<FavItemState> MerchantStatusList;
        ArrayList<FavItemState> NecessityStatusList;

        public ArrayList<FavItemState> getMerchantStatusList() {
            return MerchantStatusList;
        }

        public ArrayList<FavItemState> getNecessityStatusList() {
            return NecessityStatusList;
        }
    }
    /**
     * One item's state: its id and the server's IsValid flag, filled by Gson from the keys Id and
     * IsValid.
     */
    public static class FavItemState {
        long Id;
        boolean IsValid;

        public long getId() {
            return Id;
        }

        public boolean isValid() {
            return IsValid;
        }
    }
    /**
     * onSucc must be implemented; onFail does nothing by default, so subclasses override it only
     * when failures matter.
     */
    public static abstract class CheckFavouriteCallback {
        public abstract void onSucc(CheckFavResult result);

        public void onFail() {

        }
    }
}
