/*
 * Builds a WeChat Pay request from a JSON payment object and hands it to the WeChat open SDK,
 * reaching every SDK class and method by reflection through the activity's class loader. callWXPay
 * creates the API object for the "appid", copies the JSON keys into a PayReq's public fields,
 * registers the app id and then sends the request. It returns true once sendReq has been invoked,
 * and false after an alert when a caught reflective step fails.
 */
package com.prisalia.sicpaysdk.thridpay;

import android.app.Activity;
import android.content.Context;

import com.prisalia.R;
import com.prisalia.utils.NotesUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class WechatPayUtil {

    // The WeChat SDK is reached through reflection so the host app may leave it out.
    public static boolean callWXPay(JSONObject wxPayData, Activity activity) {
        ClassLoader loader = activity.getClass().getClassLoader();
        try {
            Class factoryClass = loader.loadClass("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            Method createWXAPI = factoryClass.getMethod("createWXAPI", Context.class, String.class, boolean.class);
            Object wxApi = createWXAPI.invoke(null, activity, wxPayData.optString("appid"), true);

            Class payReqClass = loader.loadClass("com.tencent.mm.opensdk.modelpay.PayReq");
            Object payReq = payReqClass.newInstance();
            // optString yields "" for an absent key, so missing JSON fields become empty strings.
            // Note the renames: "package" goes to packageValue and "paySign" goes to sign.
            payReqClass.getField("appId").set(payReq, wxPayData.optString("appid"));
            payReqClass.getField("partnerId").set(payReq, wxPayData.optString("partnerid"));
            payReqClass.getField("prepayId").set(payReq, wxPayData.optString("prepayid"));
            payReqClass.getField("packageValue").set(payReq, wxPayData.optString("package"));
            payReqClass.getField("nonceStr").set(payReq, wxPayData.optString("noncestr"));
            payReqClass.getField("timeStamp").set(payReq, wxPayData.optString("timestamp"));
            payReqClass.getField("sign").set(payReq, wxPayData.optString("paySign"));

            Class wxApiClass = loader.loadClass("com.tencent.mm.opensdk.openapi.IWXAPI");
            Method registerApp = wxApiClass.getMethod("registerApp", String.class);
            // The app id is registered on the API object before sendReq is called with the filled
            // request.
            registerApp.invoke(wxApi, wxPayData.optString("appid"));

            Class baseReqClass = loader.loadClass("com.tencent.mm.opensdk.modelbase.BaseReq");
            // getMethod matches declared parameter types exactly, so the lookup must name BaseReq;
            // asking for PayReq would throw NoSuchMethodException.
            Method sendReq = wxApiClass.getMethod("sendReq", baseReqClass);
            sendReq.invoke(wxApi, payReq);

            // True means the request was handed to the SDK, not that the payment succeeded.
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, so this same message is shown for any
        // of them.
        NotesUtil.alert(activity, R.string.prisalia_cashier_home_no_wx_sdk);
        return false;
    }

}
