/*
 * Uploads one image's bytes to the e-commerce server for the logged-in user, as the per-image step
 * of MultiImageUploader. req2UploadImg builds the request from the user's token, the configured
 * merchant id and a generated file name, then starts it through the hosting activity's request
 * builder. A transport failure goes straight to afterReqFail. A received response goes through
 * dealResult, where ServerResultHandler checks the status and either reports the returned image
 * URL with afterReqSucc or reports failure.
 */
package com.welbelia.ecommerce.function.e_commerce.util;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.mainland.publibs.imagemodule.MultiImageUploader;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class EcMultiImageUploader extends MultiImageUploader{

    private User mUser;

    public EcMultiImageUploader(Context context, User user) {
        super(context);
        mUser = user;
    }


    /**
     * Holds the request being uploaded so the asynchronous callbacks can pass it back to
     * afterReqSucc or afterReqFail.
     */
    private BitmapReq mBitmapReq;
    @Override
    protected void req2UploadImg(BitmapReq bitmapReq) {
        mBitmapReq = bitmapReq;
        byte[] imageByte = mBitmapReq.getByteArray();

        String token = mUser.getUserToken();
        // The name combines the user id with the current epoch milliseconds, so repeated uploads
        // by the same user get different names.
        String fileName = mUser.getUserId() + DateTime.now().getMillis() + ".jpg";
        MultiImageInterfaces.UploadImageRequestable requester = ECommerceServerInterface.UploadImage.getInstance(token, ECommerce.getConfiguration().getAppMerchantId(), imageByte, fileName);
        // The timeout grows with image size, for example 110,000 bytes / 22 + 500 = 5,500, and the
        // base of 500 applies to an empty image.
        int timeout = imageByte.length/22 + 500;

        L.v("timeout = "+timeout);
        ServerRequest.OnReceiveHttpResultListener listener = new ServerRequest.OnReceiveHttpResultListener() {
            @Override
            public void OnReceiveSuccHttpResult(String method, String respondStr) {
                dealResult(respondStr);
            }

            @Override
            public void OnReceiveFailHttpResult(String method, String respondStr) {
                afterReqFail(mBitmapReq);
            }
        };

        ((ECommerceActivity)getContext()).getServerRequestBuilder()
                .setHttpRequester(requester)
                .setDebugMode()
                .setTimeout(timeout)
                .setTranProgressDialogSerReqListener(null)
                .setOnReceiveHttpResultListener(listener)
                .start();
    }

    private void dealResult(String respondStr){
        ServerResultHandler serverResultHandler = new ServerResultHandler(getContext(),
                respondStr, new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus status, String responseStr) {
                try {
                    // A response without an ImageUrl string field throws JSONException and is
                    // reported as a failed upload.
                    JSONObject root = new JSONObject(responseStr);
                    String path = root.getString("ImageUrl");

                    afterReqSucc(mBitmapReq, path);
                } catch (JSONException e) {
                    e.printStackTrace();
                    afterReqFail(mBitmapReq);
                }
            }

            @Override
            public void onEcRequestFail(RequestStatus status) {
            }

            @Override
            protected void onResultFail(RequestStatus status, String resultData) {
                afterReqFail(mBitmapReq);
            }
        });

        serverResultHandler.start();
    }

}
