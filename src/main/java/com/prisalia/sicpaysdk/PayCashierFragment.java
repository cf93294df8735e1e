/*
 * Hosts the web cashier page and relays its outcome to the calling activity. onCreate reads the
 * intent extras, and a non-empty KEY_DATA switches to SDK mode, where init validates that JSON and
 * rebuilds mUrl as a server request carrying every field. The page calls back through
 * payResultListener, exposed to its JavaScript as "nativeObject", and most callbacks finish the
 * activity through PrisaliaPayReusltUtil.back. Hand-offs to other apps are not reported at once.
 * Flags set when the hand-off starts are read in onResume, so the result is delivered when the
 * user returns. The first back action opens PrisaliaPayResultFragment to check the result instead
 * of closing.
 */
package com.prisalia.sicpaysdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prisalia.R;
import com.prisalia.base.BaseWebviewFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCashierFragment extends BaseWebviewFragment {

    /**
     * Starts as the KEY_URL extra; in SDK mode checkPayRequestData replaces it with the built
     * request.
     */
    String mUrl;
    String merchant, terminal, order, tokenId, mPayRequestDataStr;
    JSONObject mPayRequestData;
    /**
     * From KEY_TYPE. SDK mode forces it to 0, so the type-3 branch in onResume only applies
     * outside SDK mode.
     */
    int payType;
    /**
     * startWxPay is raised by the page callbacks and consumed by the next onResume.
     */
    boolean isSDKPay = false, startWxPay = false, showTitle = true;//判断是否是SDK支付
    private JSONObject orderInfo;
    /**
     * Set only after an external activity was actually started, so onResume reports a hand-off
     * only when one took place.
     */
    boolean isBackFromAlipay = false;//是否从支付宝回来
    /**
     * Cleared on the first back action, which turns later back presses into a normal exit.
     */
    boolean needCHeckResult = true;//退出时检查结果

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUrl = getExtraStringFromBundle("KEY_URL");//加载html页面的链接
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
        ansyWebTitle = false;

        merchant = getExtraStringFromBundle("KEY_MERCHANT");
        terminal = getExtraStringFromBundle("KEY_TERMINAL");
        order = getExtraStringFromBundle("KEY_ORDER");
        payType = getExtraIntFromBundle("KEY_TYPE");
        tokenId = getExtraStringFromBundle("KEY_ID");

        mPayRequestDataStr = getExtraStringFromBundle("KEY_DATA");

        showTitle = getExtraBooleanFromBundle("KEY_SHOW_TITLE");

        // SDK mode depends only on KEY_DATA being non-empty. init then rebuilds the URL from that
        // data.
        if (!TextUtils.isEmpty(mPayRequestDataStr))
            isSDKPay = true;

        mActionBar.setShowTitleBar(showTitle);
        mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));


        // The KEY_ORDER extra becomes orderInfo. Text that is not valid JSON leaves an empty
        // object, so back() and the SMALL_QBY branch can always call methods on it.
        try {
            orderInfo = new JSONObject(getExtraStringFromBundle("KEY_ORDER"));
        } catch (JSONException e) {
            orderInfo = new JSONObject();
        }
    }

    @Override
    protected void init() {
        // Registered here for the first page. shouldOverrideUrlLoading registers it again for
        // every navigation it lets through.
        mWebView.addJavascriptInterface(payResultListener, "nativeObject");//增加js调用客户端接口的对象 JsInterface实现暴露的接口

        if (isSDKPay) {
            checkPayRequestData();//检查输入参数
        }
    }

    /**
     * Each failure path alerts and finishes the activity with a failure result, then returns
     * without building a URL.
     */
    void checkPayRequestData() {
        String msg;

        if (!TextUtils.isEmpty(mPayRequestDataStr)) {
            try {
                mPayRequestData = new JSONObject(mPayRequestDataStr);
            } catch (JSONException e) {
                msg = String.format(getString(R.string.prisalia_cashier_params_invalid), mPayRequestDataStr);//错误信息
                setPayFailAndBack(msg);
                return;
            }
            //参数JsonObject已传递进来
            if (mPayRequestData == null) {
                msg = getString(R.string.prisalia_cashier_no_params);//错误信息
                setPayFailAndBack(msg);
                return;
            }
            // isNull is true for an absent key and for an explicit JSON null. The first missing
            // key among busi_code, merchant_no, terminal_no and token_id decides the message.
            if (mPayRequestData.isNull("busi_code")) {
                msg = getString(R.string.prisalia_cashier_param_busi_code_empty);//错误信息
                setPayFailAndBack(msg);
                return;
            }
            if (mPayRequestData.isNull("merchant_no")) {
                msg = getString(R.string.prisalia_cashier_param_merch_code_empty);//错误信息
                setPayFailAndBack(msg);
                return;
            }
            if (mPayRequestData.isNull("terminal_no")) {
                msg = getString(R.string.prisalia_cashier_param_terminal_no_empty);//错误信息
                setPayFailAndBack(msg);
                return;
            }
            if (mPayRequestData.isNull("token_id")) {
                msg = getString(R.string.prisalia_cashier_param_tokenid_empty);//错误信息
                setPayFailAndBack(msg);
                return;
            }


            merchant = mPayRequestData.optString("merchant_no");
            terminal = mPayRequestData.optString("terminal_no");

            HttpRequestBeanIm webRequest = new HttpRequestBeanIm("", "preEntry.do");//页面请求
            // userId is put into the data before the copy loop below, so it is sent as an ordinary
            // parameter. A missing userId in orderInfo is sent as "".
            if (isSmallQby()) {
                webRequest.setInterfaceName("comm/wechatId.do");
                try {
                    mPayRequestData.put("userId", orderInfo.optString("userId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            webRequest.setUrl(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER"));

            // Every top-level key is sent as its optString text, so nested objects travel as JSON
            // text. For example,
            // {"busi_code":"b","merchant_no":"m","terminal_no":"t","token_id":"k"} yields those
            // four parameters plus version.
            Iterator<String> iterator = mPayRequestData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                webRequest.addParams(key, mPayRequestData.optString(key));
            }
            webRequest.addParams("version", "2.0.0");//添加版本号

            mUrl = webRequest.toString();
            NotesUtil.log(mActivity, mUrl);
            payType = 0;
        } else {
            msg = getString(R.string.prisalia_cashier_no_params);//错误信息
            setPayFailAndBack(msg);
        }
    }


    @Override
    protected void back() {
        if (needCHeckResult) {
            needCHeckResult = false;

            Bundle extras = new Bundle();
            extras.putString("KEY_DATA", mPayRequestDataStr);
            extras.putString("KEY_ORDER", orderInfo.toString());
            mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(extras), PrisaliaCenter.PRISALIA_REQUST_PAY);

        } else {
            super.back();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the request code, is passed straight to the caller and ends this
        // activity. Other results go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getUrl() {
        return mUrl;//支付页面的path
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the check is still pending, the back key first steps back through the page
        // history.
        if (needCHeckResult && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }

        // Any key reaching this point opens the check screen, not only back. The method always
        // returns true, so once the check has been opened, key presses are consumed and do
        // nothing.
        if (needCHeckResult) {
            back();
        }

        return true;
    }

    /**
     * Takes the text after the first '?', splits it on '&' and cuts each pair at its first '='.
     * For example, "x?success=1&k=a=b" gives {success=1, k=a=b}. A repeated key keeps its last
     * value. Every pair must contain '=', or substring throws StringIndexOutOfBoundsException.
     */
    public Map<String, String> parseMap(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        int pos = url.indexOf("?");
        if (pos >= 0) {
            url = url.substring(pos + 1);
        }
        String[] keyValues = url.split("&");
        for (int i = 0; i < keyValues.length; i++) {
            String key = keyValues[i].substring(0, keyValues[i].indexOf("="));
            String value = keyValues[i].substring(keyValues[i].indexOf("=") + 1, keyValues[i].length());
            map.put(key, value);
        }
        return map;
    }

    /**
     * 拦截页面请求
     */
    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links containing "platformapi/startapp" open in an external app instead of the WebView.
        // From API 23 on, the two parts may also appear apart.
        if (url.contains("platformapi/startapp")) {
            startAlipayActivity(url);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (url.contains("platformapi") && url.contains("startapp")) {
                startAlipayActivity(url);
                return true;
            }
        }
        // Returning false lets the WebView load the URL itself.
        view.addJavascriptInterface(payResultListener, "nativeObject");
        return false;
    }

    private void startAlipayActivity(String url) {
        try {
            Intent intent;
            // Parses the link as an intent: URI. Clearing the component and, where the API exists,
            // the selector leaves the intent to be resolved by its action, data and category.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            startActivity(intent);
            // Reached only if startActivity did not throw. Parse errors or a missing handler are
            // swallowed, which leaves the flag false and the page in place.
            isBackFromAlipay = true;
        } catch (Exception e) {

        }
    }

    /**
     * 将收银台的函数展现出来
     */
    PayResultListener payResultListener = new PayResultListener() {
        @Override
        @JavascriptInterface
        public void payFail(final String param) {
            String msg;
            msg = getString(R.string.prisalia_pay_fail);
            setPayFailAndBack(msg);//失败类型
        }

        @Override
        @JavascriptInterface
        public void payCancel() {
            String msg;
            msg = getString(R.string.prisalia_pay_canceled);//取消
            setPayFailAndBack(msg);
        }


        @Override
        @JavascriptInterface
        public void paySuccess(String param) {
            // The result is built from the "success" entry. Every other entry is copied in except
            // keys containing "sign" anywhere, so a key such as signType is dropped too.
            Map<String, String> map = parseMap(param);
            JSONObject resultData = PrisaliaPayReusltUtil.buildResultData(true, map.get("success"));
            try {
                for (String key : map.keySet()) {
                    if (key.contains("sign")) {
                        continue;
                    }
                    resultData.put(key, map.get(key));
                }
            } catch (JSONException e) {
            }
            PrisaliaPayReusltUtil.back(mActivity, resultData);
        }

        @Override
        @JavascriptInterface
        public void saveImage() {
            // With the permission granted, a bitmap of rootView goes to the gallery and is then
            // recycled. Otherwise the request is made, and onRequestPermissionsResult performs the
            // save.
            int writeStoragePermission = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                writeStoragePermission = mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                writeStoragePermission = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
                Bitmap viewBitmap = FileUtil.getViewBitmap(rootView);
                FileUtil.saveImageToGallery(mActivity, viewBitmap);
                viewBitmap.recycle();
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }

        @Override
        @JavascriptInterface
        public void payInHand() {
            setPayInHandAndBack();
        }

        @Override
        @JavascriptInterface
        public void startWxPay(String appid, String partnerid) {
            // Only raises the flag, so the next onResume reports the hand-off and finishes.
            startWxPay = true;
        }

        @Override
        @JavascriptInterface
        public void startWxPay(String appid, String partnerid, String wxParams) {
            // A wxParams value that is not valid JSON shows the parse message and leaves the flag
            // unset. An empty value just raises it.
            if (!TextUtils.isEmpty(wxParams)) {
                try {
                    JSONObject payParams = new JSONObject(wxParams);
                    callWXPay(payParams);
                    startWxPay = true;
                } catch (JSONException e) {
                    NotesUtil.alert(mActivity, e.getMessage());
                }
            } else {
                startWxPay = true;
            }
        }


        // 通过反射调用微信SDK，未集成时提示
        void callWXPay(JSONObject payParams) {
            // Everything is reached by reflection, so the class compiles and runs without the
            // library. Each JSON key maps to one request field: appid, partnerid, prepayid,
            // package, noncestr, timestamp and paySign fill appId, partnerId, prepayId,
            // packageValue, nonceStr, timeStamp and sign. Any listed reflection failure falls
            // through to the alert. Success returns before reaching it.
            ClassLoader loader = getClass().getClassLoader();
            try {
                Class<?> factoryClass = loader.loadClass("com.tencent.mm.opensdk.openapi.WXAPIFactory");
                Method createWXAPI = factoryClass.getMethod("createWXAPI", Context.class, String.class, boolean.class);
                Object wxApi = createWXAPI.invoke(null, mActivity, payParams.optString("appid"), true);

                Class<?> payReqClass = loader.loadClass("com.tencent.mm.opensdk.modelpay.PayReq");
                Object payReq = payReqClass.newInstance();

                Field appIdField = payReqClass.getField("appId");
                appIdField.set(payReq, payParams.optString("appid"));

                Field partnerIdField = payReqClass.getField("partnerId");
                partnerIdField.set(payReq, payParams.optString("partnerid"));

                Field prepayIdField = payReqClass.getField("prepayId");
                prepayIdField.set(payReq, payParams.optString("prepayid"));

                Field packageValueField = payReqClass.getField("packageValue");
                packageValueField.set(payReq, payParams.optString("package"));

                Field nonceStrField = payReqClass.getField("nonceStr");
                nonceStrField.set(payReq, payParams.optString("noncestr"));

                Field timeStampField = payReqClass.getField("timeStamp");
                timeStampField.set(payReq, payParams.optString("timestamp"));

                Field signField = payReqClass.getField("sign");
                signField.set(payReq, payParams.optString("paySign"));

                Class<?> wxApiClass = loader.loadClass("com.tencent.mm.opensdk.openapi.IWXAPI");
                Method registerApp = wxApiClass.getMethod("registerApp", String.class);
                registerApp.invoke(wxApi, payParams.optString("appid"));

                Method sendReq = wxApiClass.getMethod("sendReq", loader.loadClass("com.tencent.mm.opensdk.modelbase.BaseReq"));
                sendReq.invoke(wxApi, payReq);
                startWxPay = true;
                return;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            NotesUtil.alert(mActivity, R.string.prisalia_cashier_home_no_wx_sdk);
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs the same save as saveImage, and for any request code.
        Bitmap viewBitmap = FileUtil.getViewBitmap(rootView);
        FileUtil.saveImageToGallery(mActivity, viewBitmap);
        viewBitmap.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The branches are checked in order. A pending external start is reported and finishes the
        // activity. A type-3 payment with a tokenId only raises the flag, so a later resume does
        // the reporting. Otherwise a return from the isBackFromAlipay hand-off is reported.
        if (startWxPay) {
            startWxPay = false;
            startWxPayAndBack();
        } else if (payType == 3 && !TextUtils.isEmpty(tokenId)) {
            startWxPay = true;
        } else {
            if (isBackFromAlipay) {
                isBackFromAlipay = false;
                startAliPayAndBack();
            }
        }
    }

    @Override
    protected void loadWebContent() {
        // Skips loading once the activity is gone or finishing. The isDestroyed check runs only at
        // exactly API 17.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.isDestroyed()) {
                return;
            }
        }
        super.loadWebContent();
    }

    void startWxPayAndBack() {
        // These helpers all end the activity through PrisaliaPayReusltUtil.back, each with a
        // different result code and message.
        JSONObject resultData = PrisaliaPayReusltUtil.buildResultData(PayResultListener.PRISALIA_SDK_RESP_CODE_APPWECHAT, getString(R.string.prisalia_cashier_wechat_startup));
        PrisaliaPayReusltUtil.back(mActivity, resultData);
    }

    void startAliPayAndBack() {
        JSONObject resultData = PrisaliaPayReusltUtil.buildResultData(PayResultListener.PRISALIA_SDK_RESP_CODE_APPALIPAY, getString(R.string.prisalia_cashier_alipay_startup));
        PrisaliaPayReusltUtil.back(mActivity, resultData);
    }


    void setPayInHandAndBack() {
        JSONObject resultData = PrisaliaPayReusltUtil.buildResultData(PayResultListener.PRISALIA_SDK_RESP_CODE_INHAND, "支付结果处理中，请稍后");
        PrisaliaPayReusltUtil.back(mActivity, resultData);
    }

    void setPayFailAndBack(String msg) {
        // Also used while init validates input, so a bad request ends the screen before the page
        // loads.
        NotesUtil.alert(mActivity, msg);
        JSONObject resultData = PrisaliaPayReusltUtil.buildResultData(false, msg);
        PrisaliaPayReusltUtil.back(mActivity, resultData);
    }

    private boolean isSmallQby() {
        String kValue = getExtraStringFromBundle("KEY_VALUE");
        // True only when the KEY_VALUE extra is exactly "SMALL_QBY".
        return !TextUtils.isEmpty(kValue) && "SMALL_QBY".equals(kValue);
    }

}
