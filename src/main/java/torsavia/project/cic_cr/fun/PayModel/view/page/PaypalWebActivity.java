/*
 * Hosts a PayPal checkout page in a web view and reports the outcome to the launching activity
 * through a result intent. The page URL comes from the launching intent. The web view client
 * checks each navigated URL and closes the screen with success or failure when a fixed return page
 * is reached. A countdown presenter runs alongside from creation, and when it calls
 * showTimeOutDialog the user can only acknowledge and leave with a failure. Return pages, the back
 * confirmation and the timeout all exit through callBack, so the caller gets the same two extras
 * in each case.
 */
package torsavia.project.cic_cr.fun.PayModel.view.page;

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

import com.welbelia.pay.payOrder.presenter.PayOrderCountDownPresenter;
import com.welbelia.pay.payOrder.view.inter.PayOrderCountDownView;
import com.welbelia.utils.view.CaBaseWebview;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.PayModel.view.base.PaymentTitleBarManager;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class PaypalWebActivity extends AppBaseActivity implements PayOrderCountDownView {

    /**
     * Passed to setResult. 1 equals Activity.RESULT_FIRST_USER, so callers must compare against
     * this constant rather than RESULT_OK (-1). An exit that never reaches callBack leaves the
     * default RESULT_CANCELED (0).
     */
    public static final int RESULT_CODE_paypal_result = 1;

    /**
     * Result extra keys read by the caller: a boolean success flag and a reason string, always set
     * together in callBack.
     */
    public static final String EXTRA_isPaymentSucc = "EXTRA_isPaymentSucc";
    public static final String EXTRA_FailReason = "EXTRA_FailReason";

    private static final String RETURN_URL_TAG = "http://www.baidu.com/";


    CaBaseWebview mPayWebView;
    Toolbar mToolbar;

    private static final String EXTRA_LanguageMode = "EXTRA_LanguageMode";
    public static final String EXTRA_paypalUrl = "EXTRA_paypalUrl";
    private static final String EXTRA_OrderCreateTime = "EXTRA_OrderCreateTime";
    private Locale mLanguageMode;

    private String mPaypalUrl;

    private AlertDialog mTimeoutAlertDialog;

    private PayOrderCountDownPresenter mPayOrderCountDownPresenter;

    /**
     * Launches the page for a result with only the URL extra set. The outcome arrives in the
     * caller's onActivityResult with resultCode RESULT_CODE_paypal_result.
     */
    public static void start(Activity activity, String paypalUrl, int requestCode) {
        Intent intent = new Intent(activity, PaypalWebActivity.class);
        intent.putExtra(EXTRA_paypalUrl, paypalUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        // Arguments are read before the layout and views are set up, because initView loads
        // mPaypalUrl.
        initArgs();

        final String orderTime = getIntent().getStringExtra(EXTRA_OrderCreateTime);
        mPayOrderCountDownPresenter = new PayOrderCountDownPresenter(orderTime);
        // The view is attached before startCount, so the presenter already has this activity
        // registered when counting begins. It is detached again in onDestroy.
        mPayOrderCountDownPresenter.attachView(this);

        setContentView(R.layout.payment_activity_paypal);
        dataAction();
        uiAction();
        // Started last, after the content view and the web page have been set up.
        mPayOrderCountDownPresenter.startCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here and to onPageEnd in onPause must be identical
        // for the analytics library to pair them.
        MobclickAgent.onPageStart("PayPal支付页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayPal支付页面");
        MobclickAgent.onPause(this);
    }


    private void initArgs() {
        // Both extras are read with getSerializableExtra, which yields null when the extra is
        // absent. The URL extra works here because String is Serializable.
        mLanguageMode = (Locale) getIntent().getSerializableExtra(EXTRA_LanguageMode);
        mPaypalUrl = (String) getIntent().getSerializableExtra(EXTRA_paypalUrl);
    }

    private void dataAction() {
    }

    private void uiAction() {
        findViews();
        initView();
    }

    private void findViews() {
        mPayWebView = (CaBaseWebview) findViewById(R.id.wv_payment_activity_paypal);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_payment_title_bar);
    }

    protected void initView() {
        new PaymentTitleBarManager(this, mToolbar)
                .init()
                .setTitle(R.string.payment_Paypal);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The client is set before loadUrl, so even the first navigations pass through
        // catchReturnUrl.
        mPayWebView.setWebViewClient(new MyWebViewClient());
        L.e(mPaypalUrl);
        // The string is parsed into a java.net.URL first because this web view's loadUrl is called
        // with a URL object. If parsing throws MalformedURLException, no page is loaded.
        try {
            URL url = new URL(mPaypalUrl);
            mPayWebView.loadUrl(url);
        } catch (MalformedURLException e) {
        }
    }

    /**
     * The single exit point for every outcome. It stores the flag and reason in a fresh intent,
     * sets the result and finishes.
     */
    private void callBack(boolean isPaymentSucc, String failReason) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_isPaymentSucc, isPaymentSucc);
        intent.putExtra(EXTRA_FailReason, failReason);
        setResult(RESULT_CODE_paypal_result, intent);
        finish();
    }

    /**
     * Back never closes the page directly. Confirming reports failure with reason "user cancel".
     * The negative button has no listener, so it only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialog =  new AlertDialog.Builder(this)
                .setMessage(getString(R.string.payment_give_up_pay))
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack(false, "user cancel");
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null);

        showDialog(dialog);
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in onCreate and is done before super.onDestroy.
        mPayOrderCountDownPresenter.detachView(true);
        super.onDestroy();
    }

    /**
     * The countdown values are not displayed on this page; only the timeout callback has a visible
     * effect.
     */
    @Override
    public void setCountDownUi(boolean canPay, String orderInfo, String countDown) {

    }

    @Override
    public void showTimeOutDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.payment_dialog_pay_time_out, null);
        final TextView iKnowTv = (TextView) view.findViewById(R.id.i_know_tv_payment_dialog_pay_time_out);
        builder.setView(view);
        // Not cancelable, so back or an outside touch does not dismiss it. iKnowTv is the way out,
        // and like the cancel listener it finishes with a failure result.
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

        // show() returns the dialog, and the field is assigned before any click can run. This is
        // what lets the listeners above dismiss it through mTimeoutAlertDialog.
        mTimeoutAlertDialog = builder.show();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL errors are handed to CaBaseWebview, which decides how the handler is resolved.
            mPayWebView.onReceivedSslError(handler);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            catchReturnUrl(url);
            // The URL is only inspected. Super returns false, so the web view still loads the page
            // even after callBack has started finishing the activity.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Matches use exact string comparison, so a query string, a fragment or a different scheme
         * on a return page will not match. The first page reports success; the other two report
         * failure.
         */
        private void catchReturnUrl(String url){
            L.e(url);
            if("http://pay.example/Paypal/Succ.aspx".equals(url)){
                callBack(true, "SUCC_CODE_NORMAL");
            }
            if("http://pay.example/Paypal/Failure.aspx".equals(url)){
                callBack(false, "SUCC_CODE_NORMAL");
            }
            if("http://pay.example/Chi/".equals(url)){
                callBack(false, "SUCC_CODE_NORMAL");
            }
        }
    }

}
