/*
 * Runs a PayPal hosted-payment page inside a WebView and reports the outcome through a static
 * callback. ABuilder puts the order number, total, subject and body into Intent extras and stores
 * the callback in the static field before it starts the activity. onCreate reads the extras, wires
 * the views, then builds a form body from the order fields and posts it to a fixed sandbox
 * endpoint. Every navigation is checked against the return address, and the query of a matching
 * URL decides whether a failure is reported. The back key walks WebView history and reports a user
 * cancel once history is empty, and isPaymentFinish keeps that cancel from being reported twice.
 */
package com.welbelia.pay.paypal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.R;
import com.welbelia.pay.alipay.global.AlipayCore;
import com.welbelia.utils.resource.SysRes;
import com.nostra13.universalimageloader.utils.L;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EncodingUtils;

public class PaypalWebActivity extends Activity implements View.OnKeyListener {
    private Context mContext;
    /**
     * Shared by every instance because the callback is handed over through this static field
     * rather than the Intent. callBack clears it after a cancel report, so a later activity needs
     * a fresh setOnPayCallBack before it can report anything.
     */
    private static OrderPayment.OnPayPalCallBack mOnPayCallBack;
    private AlertDialog cancelDialog;

    private String notify_url;  // 服务器异步通知页面路径
    private String return_url;  // 页面跳转同步通知页面路径
    private String cancel_return; // 操作中断返回地址
    private String url2PayGoods; // 请求支付的地址
    private byte[] postData;
    /**
     * Set once callBack has run; callBack and catchReturnUrl both check it, so neither reports
     * after the page has been closed through the cancel path.
     */
    private boolean isPaymentFinish;
    /**
     * WebView
     */
    WebView mGameWebView;

    View mProgressLL;
    TextView mProgressTv;
    TextView mCloseTv;

    String mOutTradeNo;
    String mTotalFee;
    String mSubject;
    String mBody;

    public static void setOnPayCallBack(OrderPayment.OnPayPalCallBack onPayCallBack) {
        mOnPayCallBack = onPayCallBack;
    }

    // 传参键值对
    private static final String EXTRA_ALI_PAY_KEY = "EXTRA_ALI_PAY_KEY";
    private static final String EXTRA_ALI_PAY_PID = "EXTRA_ALI_PAY_PID";
    // 本地参数键值对
    private static final String EXTRA_OUT_TRADE_NO = "EXTRA_OUT_TRADE_NO";
    private static final String EXTRA_TOTAL_FEE = "EXTRA_TOTAL_FEE";
    private static final String EXTRA_SUBJECT = "EXTRA_SUBJECT";
    private static final String EXTRA_BODY = "EXTRA_BODY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_global_web);

        mContext = PaypalWebActivity.this;
        // Extras must be read before uiAction, because initView posts mTotalFee and mOutTradeNo as
        // soon as the WebView is configured.
        dataAction();
        uiAction();
    }

    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // Each value is null when the starter supplied no such extra; ABuilder.disPlayActivity
        // fills all four keys.
        mOutTradeNo = getIntent().getStringExtra(EXTRA_OUT_TRADE_NO);
        mTotalFee = getIntent().getStringExtra(EXTRA_TOTAL_FEE);
        mSubject = getIntent().getStringExtra(EXTRA_SUBJECT);
        mBody = getIntent().getStringExtra(EXTRA_BODY);
    }

    private void uiAction() {
        findViews();
        initView();
    }

    private void findViews() {
        // get web view
        mGameWebView = (WebView) findViewById(R.id.game_wv_hunter_game);
        // Routes the WebView's key events to onKey, which is how the back key reaches the history
        // and cancel logic.
        mGameWebView.setOnKeyListener(this);

        // loading page view
        mProgressLL = findViewById(R.id.progressLL_webview);
        mProgressTv = (TextView) findViewById(R.id.progressTv_webview);

        //cancel
        mCloseTv = (TextView) findViewById(R.id.closeTv_hunter_game);
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    protected void initView() {
        mGameWebView.setWebViewClient(new MyWebViewClient());
        mGameWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Labels switch above the halfway mark: at 30 the util_toast_Loading text is
                // formatted with 30, at 80 the loading text is formatted with 80.
                int loadingResId = newProgress > 50 ? R.string.loading : R.string.util_toast_Loading;
                mProgressTv.setText(SysRes.formatResString(mContext, loadingResId, newProgress));

                // Nothing in this class makes the panel visible again, so after the first page
                // completes, later loads only update the hidden label.
                if (newProgress == 100) {
                    mProgressLL.setVisibility(View.GONE);
                }
            }
        });

        WebSettings webSettings = mGameWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        /** auto adjust to screen size **/
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //  pay to buy something
        url2PayGoods = "https://securepayments.sandbox.paypal.com/webapps/HostedSoleSolutionApp/webflow/sparta/hostedSoleSolutionProcess";
        L.e(url2PayGoods);
        // subtotal carries the total exactly as the string received in the extras, and invoice
        // carries the order number.
        Map<String, String> payOrderParams = new HashMap<>();
        payOrderParams.put("cmd", "_hosted-payment");
        payOrderParams.put("subtotal", mTotalFee);
        payOrderParams.put("business", "merchant@shop.example");
        payOrderParams.put("paymentaction", "sale");
        payOrderParams.put("return", return_url);   // 付款成功返回地址
        payOrderParams.put("METHOD", "Pay");
        payOrderParams.put("currency_code", "HKD");

        payOrderParams.put("invoice", mOutTradeNo);
        payOrderParams.put("lc", "HK");
        payOrderParams.put("notify_url", notify_url);
        payOrderParams.put("cancel_return", cancel_return);

        // The map becomes a query-style string through the AlipayCore helpers, is encoded as UTF-8
        // bytes and is sent as a POST body, so the page receives the fields as form data and not
        // in the URL.
        String payParamsData = getUrl2PayGoods(payOrderParams);
        L.e(payParamsData);
        byte[] postBytes = EncodingUtils.getBytes(payParamsData, "UTF-8");
        mGameWebView.postUrl(url2PayGoods, postBytes);
    }

    /**
     * Back first walks the WebView history; once there is nothing left to go back to, it reports
     * a user cancel and closes the page.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press acts once instead of on both down and up; the
        // back key is consumed with true, and other keys fall through with false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mGameWebView.canGoBack()) {
                mGameWebView.goBack();
            } else {
                callBack(PaypalWebPayment.PAYMENT_TYPE);
            }
            return true;
        }
        return false;
    }

    /**
     * Reports a user cancel at most once: later calls return early on the flag, and the callback
     * is nulled after use so it cannot fire again through this field.
     */
    private void callBack(String paymentType) {
        if (isPaymentFinish) {
            return;
        }
        if (mOnPayCallBack != null) {
            // The payment type sent is null and the fail code is the user-cancel code, which the
            // wrapper in PaypalWebPayment drops instead of passing on.
            mOnPayCallBack.PayFail(null, PaypalWebPayment.OP_RESULT_USER_CANCELED);

            mOnPayCallBack = null;
        }

        // finish does not end the method at once, so the flag is still set on this instance after
        // the close has been requested.
        finish();
        isPaymentFinish = true;
    }

    /**
     * 过滤请求参数后拼接成请求串
     */
    public String getUrl2PayGoods(Map<String, String> sArray) {
        // The returned string is what initView encodes and posts; key order and any filtering come
        // from the AlipayCore helpers.
        Map<String, String> sArrayAfterFilter = AlipayCore.paraFilter(sArray);
        return AlipayCore.createLinkString(sArrayAfterFilter);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels the load, so the dialog only informs the
            // user; its single button dismisses it and the page stays unloaded.
            super.onReceivedSslError(view, handler, error);
            AlertDialog.Builder builder = new AlertDialog.Builder(PaypalWebActivity.this);
            builder.setMessage(R.string.util_notification_error_ssl_cert_invalid);
            builder.setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is checked against the return address first; returning the default
            // result, false, lets the WebView load the URL itself.
            catchReturnUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        private void catchReturnUrl(String url) {
            try {
                // The question mark is escaped because split takes a regex, where a bare ? is a
                // quantifier; urls[0] is the address without its query, so ret?trade_status=X
                // gives ret.
                String[] urls = url.split("\\?");
                // Only an exact match with the return address counts, and only while callBack has
                // not yet run.
                if (return_url.equals(urls[0]) & !isPaymentFinish) {
                    L.e(url);
                    URI uri = new URI(url);
                    String encoding = "UTF-8";
                    // Query pairs are decoded as UTF-8 into a map; if a name repeats, the last
                    // value wins because put overwrites.
                    List<NameValuePair> nameValuePairs = URLEncodedUtils.parse(uri, encoding);
                    Map<String, String> map = new HashMap<>();
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        map.put(nameValuePair.getName(), nameValuePair.getValue());
                    }

                    String trade_status = map.get("trade_status");
                    // A missing trade_status counts as not finished, so it also reports a failure;
                    // when it is TRADE_FINISHED the page closes with no callback call.
                    if (!"TRADE_FINISHED".equals(trade_status)) {
                        mOnPayCallBack.PayFail(PaypalWebPayment.PAYMENT_TYPE, PaypalWebPayment.FAILCODE_FROM_ALIPAY);
                    }
                    // Reached in both cases, so any matching return address closes the page.
                    finish();
                }
            } catch (Exception e) {
                // Any exception from the comparison, the URI parsing or the callback is printed
                // and swallowed, so the URL still loads normally.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置回调接口并启动 paypal 网页支付页面
     */
    public static class ABuilder {
        private Context mContext;
        private OrderPayment.OnPayPalCallBack mCallBack;

        // 本地参数
        private String mOutTradeNo;
        private String mTotalFee;
        private String mSubject;
        private String mBody;

        public ABuilder(Context context, String outTradeNo, String totalFee, String subject,
                        String body) {
            mContext = context;

            mOutTradeNo = outTradeNo;
            mTotalFee = totalFee;
            mSubject = subject;
            mBody = body;
        }

        public ABuilder setCallBack(OrderPayment.OnPayPalCallBack callback) {
            mCallBack = callback;
            return this;
        }

        /**
         * The callback is stored in the static field just before startActivity, so when two
         * builders run back to back, the later callback replaces the earlier one for whichever
         * activity reports.
         */
        public void disPlayActivity() {
            Intent intent = new Intent(mContext, PaypalWebActivity.class);
            // These keys are the ones initArgs reads back in onCreate.
            intent.putExtra(EXTRA_OUT_TRADE_NO, mOutTradeNo);
            intent.putExtra(EXTRA_TOTAL_FEE, mTotalFee);
            intent.putExtra(EXTRA_SUBJECT, mSubject);
            intent.putExtra(EXTRA_BODY, mBody);

            PaypalWebActivity.setOnPayCallBack(mCallBack);
            mContext.startActivity(intent);
        }
    }
}
