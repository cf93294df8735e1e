/*
 * Hosts the PayPal checkout in a web view and reports the outcome to the activity that started it.
 * start passes the checkout URL, and onCreate reads the extras, attaches an order countdown, loads
 * the URL and then starts counting. Navigations are matched against fixed success and failure
 * URLs. A match, a confirmed back press or the timeout dialog all end in callBack, which returns
 * result code 1 with a success flag and a reason string.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentTitleBarManager;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.pub.ActivityBaseActivity;
import com.welbelia.pay.payOrder.presenter.PayOrderCountDownPresenter;
import com.welbelia.pay.payOrder.view.inter.PayOrderCountDownView;
import com.welbelia.utils.view.CaBaseWebview;
import com.nostra13.universalimageloader.utils.L;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class NaLibPaypalWebActivity extends ActivityBaseActivity implements PayOrderCountDownView {

    //ui
    CaBaseWebview mPayWebView;
    Toolbar mToolbar;
    //data
    private static final String EXTRA_OrderCreateTime = "EXTRA_OrderCreateTime";
    private static final String EXTRA_LanguageMode = "EXTRA_LanguageMode";
    private String mPaypalUrl;
    public static final String EXTRA_paypalUrl = "EXTRA_paypalUrl";

    public static final String EXTRA_isPaymentSucc = "EXTRA_isPaymentSucc";
    public static final String EXTRA_FailReason = "EXTRA_FailReason";

    public static final int RESULT_CODE_paypal_result = 1;

    //倒计时
    private PayOrderCountDownPresenter mPayOrderCountDownPresenter;
    //倒计时相关UI
    private AlertDialog mTimeoutAlertDialog;


    /**
     * Only the URL extra is put here, not the order-time or language extras. When launched through
     * start, both of those reads in onCreate and initArgs give null.
     */
    public static void start(Activity activity, String paypalUrl, int reqCode) {
        Intent intent = new Intent(activity, NaLibPaypalWebActivity.class);
        intent.putExtra(EXTRA_paypalUrl, paypalUrl);
        activity.startActivityForResult(intent, reqCode);
    }

    private static final String RETURN_URL_TAG = "http://www.baidu.com/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArgs();
        //倒计时
        String orderCreateTime = getIntent().getStringExtra(EXTRA_OrderCreateTime);
        // The presenter is attached here but started only at the end of onCreate, after the views
        // are found and the URL load has begun.
        mPayOrderCountDownPresenter = new PayOrderCountDownPresenter(orderCreateTime);
        mPayOrderCountDownPresenter.attachView(this);
        //layout
        setContentView(R.layout.na_lib_payment_activity_paypal);

        //Ui Action
        dataAction();
        uiAction();

        mPayOrderCountDownPresenter.startCount();
    }

    private void initArgs() {
        //语言模式
        mLanguageMode = (Locale) getIntent().getSerializableExtra(EXTRA_LanguageMode);
        //intent
        mPaypalUrl = (String) getIntent().getSerializableExtra(EXTRA_paypalUrl);

    }

    //----------------------------------------UI Action------------------------

    //语言模式
    private Locale mLanguageMode;

    private void uiAction() {
        findViews();
        initView();
    }

    private void findViews() {
        mPayWebView = (CaBaseWebview) findViewById(R.id.wv_payment_activity_paypal);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_payment_title_bar);
    }

    protected void initView() {
        //初始化标题栏
        new NaLibPaymentTitleBarManager(this, mToolbar).init()
                .setTitle(R.string.payment_Paypal);
        // Toolbar navigation goes through onBackPressed, so it gets the same give-up confirmation
        // as the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //初始化 webView
        mPayWebView.setWebViewClient(new MyWebViewClient());
        L.e(mPaypalUrl);
        try {
            // A string that does not parse as a URL is caught here, and nothing is loaded.
            mPayWebView.loadUrl(new URL(mPaypalUrl));
        } catch (MalformedURLException e) {
        }
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mPayWebView.onReceivedSslError(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The outcome is only reported here; the navigation itself still follows the
            // superclass decision.
            catchReturnUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Uses exact string comparison, so a URL with an added query string or a different scheme
         * does not match. Only the first URL reports success; the other two report failure, and
         * all three pass the same reason text.
         */
        private void catchReturnUrl(String url) {

            L.e(url);
            if ("http://pay.example/Paypal/Succ.aspx".equals(url)) {
                callBack(true, "SUCC_CODE_NORMAL");
            }
            if ("http://pay.example/Paypal/Failure.aspx".equals(url)) {
                callBack(false, "SUCC_CODE_NORMAL");
            }
            if ("http://pay.example/Chi/".equals(url)) {
                callBack(false, "SUCC_CODE_NORMAL");
            }
        }
    }

    /**
     * @param isPaymentSucc 是否成功
     * @param failReason    失败原因
     */
    private void callBack(boolean isPaymentSucc, String failReason) {
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so callers must
        // check for RESULT_CODE_paypal_result and then read EXTRA_isPaymentSucc. finish follows,
        // so every reporting path ends the activity.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_isPaymentSucc, isPaymentSucc);
        intent.putExtra(EXTRA_FailReason, failReason);
        setResult(RESULT_CODE_paypal_result, intent);
        finish();
    }


    //----------------------------------------Event Action------------------------
    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves directly. Confirm reports failure with reason
        // "user cancel", while cancel only closes the dialog.
        showDialog(new AlertDialog.Builder(this)
                .setMessage(getString(R.string.payment_give_up_pay))
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack(false, "user cancel");
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null));
    }

    @Override
    protected void onDestroy() {
        // Undoes the attachView made in onCreate, before the activity is torn down.
        mPayOrderCountDownPresenter.detachView(true);
        super.onDestroy();
    }

    //----------------------------------------Data Action------------------------
    private void dataAction() {

    }

    //----------------------------------------UiUpdate------------------------

    @Override
    public void setCountDownUi(boolean isTotalZero, String leftHourString, String leftMinuteString) {

    }

    /**
     * Countdown digits are never drawn on this page; only the timeout acts, through this dialog.
     * Both the I-know text and a cancel dismiss it and report failure with the fixed timeout
     * reason.
     */
    @Override
    public void showTimeOutDialog() {
        //dialog 时间到
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //获取布局
        View ll = LayoutInflater.from(this).inflate(R.layout.payment_dialog_pay_time_out, null);
        TextView iKnowTv = (TextView) ll.findViewById(R.id.i_know_tv_payment_dialog_pay_time_out);
        builder.setView(ll);
        builder.setCancelable(false);
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeoutAlertDialog.dismiss();
                callBack(false, "超时下单时间15分钟");
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mTimeoutAlertDialog.dismiss();
                callBack(false, "超时下单时间15分钟");
            }
        });
        // mTimeoutAlertDialog is set from show() before any click can arrive, so both listeners
        // above can dismiss it.
        mTimeoutAlertDialog = builder.show();
    }

}
