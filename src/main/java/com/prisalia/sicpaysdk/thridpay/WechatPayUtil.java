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
        // The activity's class loader is used so the SDK classes are looked up where the host
        // app's own classes live.
        ClassLoader thisClassLoader = activity.getClass().getClassLoader();
        try {
            Class wxapiClss = thisClassLoader.loadClass("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            Method createWXAPIMethod = wxapiClss.getMethod("createWXAPI", Context.class, String.class, boolean.class);
            // A null receiver works because createWXAPI is static; the last argument is passed as
            // true.
            Object wxapi = createWXAPIMethod.invoke(null, activity, wxPayData.optString("appid"), true);

            Class wxPayReqClss = thisClassLoader.loadClass("com.tencent.mm.opensdk.modelpay.PayReq");
            // PayReq is built and filled before registration, so a missing field fails before
            // anything reaches WeChat.
            Object wxPayReq = wxPayReqClss.newInstance();
            wxPayReqClss.getField("appId").set(wxPayReq, wxPayData.optString("appid"));
            wxPayReqClss.getField("partnerId").set(wxPayReq, wxPayData.optString("partnerid"));
            wxPayReqClss.getField("prepayId").set(wxPayReq, wxPayData.optString("prepayid"));
            wxPayReqClss.getField("packageValue").set(wxPayReq, wxPayData.optString("package"));
            wxPayReqClss.getField("nonceStr").set(wxPayReq, wxPayData.optString("noncestr"));
            wxPayReqClss.getField("timeStamp").set(wxPayReq, wxPayData.optString("timestamp"));
            // The JSON key "paySign" fills the "sign" field; other keys match the field names in
            // lower case.
            wxPayReqClss.getField("sign").set(wxPayReq, wxPayData.optString("paySign"));

            Class wxApiClss = thisClassLoader.loadClass("com.tencent.mm.opensdk.openapi.IWXAPI");
            Method regApp = wxApiClss.getMethod("registerApp", String.class);
            // Registration must come before sendReq on the same API object.
            regApp.invoke(wxapi, wxPayData.optString("appid"));

            Class iWXAPIClss = thisClassLoader.loadClass("com.tencent.mm.opensdk.modelbase.BaseReq");
            // sendReq is declared on BaseReq, so the lookup must use that type, not PayReq.
            Method sendReqWx = wxApiClss.getMethod("sendReq", iWXAPIClss);
            sendReqWx.invoke(wxapi, wxPayReq);

            // True only means the request was handed over, not that payment succeeded.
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
        // Every reflection failure, including a failing SDK call, ends in the same "no WeChat SDK"
        // alert.
        NotesUtil.alert(activity, R.string.prisalia_cashier_home_no_wx_sdk);
        return false;
    }

}
