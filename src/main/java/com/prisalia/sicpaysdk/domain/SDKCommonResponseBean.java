/*
 * Turns a finished domain call into an account response: the constructor passes the domain's
 * request message id to the parent, copies the response JSON and classifies the result in
 * checkResponse. Success needs code 000000 with a head whose reqMsgId matches, or code 100011.
 */
package com.prisalia.sicpaysdk.domain;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.sicpaysdk.httpinterface.account.AccountResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCommonResponseBean extends AccountResponseBean {

    private SDKCommonDomain sdkCommonDomain;
    private JSONObject ipayJson;

    public SDKCommonResponseBean(Context context, SDKCommonDomain domain) {
        // getReqMsgId reads the domain's response, so the domain must have completed before this
        // bean is built.
        super(context, domain.getReqMsgId());
        ipayJson = domain.getIpayJson();
        this.sdkCommonDomain = domain;
        init(ipayJson);
    }

    @Override
    public void checkResponse() {
        head = responseData.optJSONObject("head");
        body = responseData.optJSONObject("body");
        responseCode = sdkCommonDomain.respCode();
        String responseMessage = sdkCommonDomain.respMsg();
        // 000000:请求成功
        if ("000000".equals(responseCode)) {
            if (head == null) {// head为空，说明没有按照统一接口规范进行返回
                setSuccess(false, "Data format error");
                return;
            }
            // A non-empty token id from the response's common section is copied into the body
            // JSON.
            if (body != null && !TextUtils.isEmpty(sdkCommonDomain.getiPay().getCommon().getTokenId())) {
                try {
                    body.put("tokenId", sdkCommonDomain.getiPay().getCommon().getTokenId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String respReqMsgId = head.optString("reqMsgId");
            // An empty expected id skips the check; otherwise "abc" against a returned "abc"
            // succeeds and against "xyz" fails.
            if (TextUtils.isEmpty(reqMsgId) || reqMsgId.equals(respReqMsgId)) {// 验证消息ID
                setSuccess(true, responseMessage);
                return;
            }
            setSuccess(false, "reqMsgId error");
            return;
        }
        else if ("100011".equals(responseCode)) {
            setSuccess(true, responseMessage);
            return;
        }
        setSuccess(false, responseMessage);
    }

    public void init(JSONObject ipayJson) {
        try {
            responseData = ipayJson;
            isSuccess = sdkCommonDomain.isSucc();
            requestErrCode = sdkCommonDomain.respCode();
            requestErrMsg = sdkCommonDomain.respMsg();
            checkResponse();

        } catch (Exception e) {
            // Any exception during classification, such as a null responseData, marks the result
            // failed with code "1".
            code = "1";
            isSuccess = false;
            message = e.getMessage();
        }
    }

}
