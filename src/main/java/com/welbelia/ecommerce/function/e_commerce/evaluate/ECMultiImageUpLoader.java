/*
 * Uploader for one image at a time, used by the base MultiImageUploader, which calls req2UploadImg
 * for each BitmapReq. Each call builds an e-commerce image-upload request from the image bytes,
 * the user's token and the merchant id. It then reports the returned ImageUrl through
 * afterReqSucc, or reports failure through afterReqFail. The current request is kept in
 * mBitmapReq, which the response callbacks read.
 */
package com.welbelia.ecommerce.function.e_commerce.evaluate;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.model.ECDataManager;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.publibs.imagemodule.MultiImageUploader;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class ECMultiImageUpLoader extends MultiImageUploader {

    private User mUser;
    /**
     * The callbacks read this field rather than the method argument. Each result is matched to its
     * request only if the upload finishes before the next call replaces it.
     */
    private BitmapReq mBitmapReq;

    public ECMultiImageUpLoader(Context context,User pUser) {
        super(context);
        this.mUser = pUser;
    }


    @Override
    protected void req2UploadImg(BitmapReq bitmapReq) {
        mBitmapReq = bitmapReq;

        //获取图片的字节数组
        byte[] tranBytes = mBitmapReq.getByteArray();

        //创建ImageUpLoadInstance
        String userToken = mUser.getUserToken();
        // The name is built from the user id, the current time in milliseconds and a .jpg suffix.
        String imgName = mUser.getUserId() + DateTime.now().getMillis() + ".jpg";
        MultiImageInterfaces.UploadImageRequestable lUploadImageInstance =
                ECommerceServerInterface.UploadImage.getInstance(userToken,
                        ECommerce.getConfiguration().getAppMerchantId(),
                        tranBytes, imgName);

        //计算传图所需时间
        int lTimeOutMillis = tranBytes.length / 22 + 500;

        L.v("timeout = " + lTimeOutMillis);
        //发起请求
        ECDataManager.getStringObservable(getContext(), lUploadImageInstance)
                .Observable()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        dealResult(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A transport error reports this request as failed to the base uploader.
                        afterReqFail(mBitmapReq);
                    }
                });
    }

    private void dealResult(String pResult) {
        // ServerResultHandler checks the raw response and calls onResultSucc with the body JSON. A
        // body without ImageUrl throws JSONException and is reported as a failure.
        new ServerResultHandler(getContext(), pResult, new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus status, String pResultBodyJsonStr) {
                try {
                    JSONObject json = new JSONObject(pResultBodyJsonStr);
                    String lImgUrl = json.getString("ImageUrl");
                    afterReqSucc(mBitmapReq,lImgUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    afterReqFail(mBitmapReq);
                }
            }

            @Override
            public void onEcRequestFail(RequestStatus status) {

            }
        }).start();
    }
}
