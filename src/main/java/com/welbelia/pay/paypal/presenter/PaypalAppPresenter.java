/*
 * Drives a PayPal SDK payment for one order and turns the returned activity result into view
 * callbacks. attachView builds a PayPalConfiguration from the values set through the chainable
 * setters, starts PayPalService with it and subscribes to the view's activity-result stream;
 * detachView stops the service and ends that subscription. callPaypal converts a PayOrder into a
 * PayPalPayment and launches PaymentActivity with REQUEST_CODE_PAYMENT. onPaypalActivityResult
 * matches that code and reports success with the PaymentConfirmation, or failure with a message. A
 * null clientId makes attachView and callPaypal log an error and return without doing anything
 * else.
 */
package com.welbelia.pay.paypal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.paypal.view.inter.PaypalAppView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description: PayPal+支付的主要逻辑
 */
public class PaypalAppPresenter extends BasePresenter<PaypalAppView> {
    /**
     * Built once in attachView and reused by callPaypal for the payment screen; stays null when
     * the clientId is null.
     */
    private PayPalConfiguration mPayPalConfiguration;
    /**
     * Subscription to the view's activity results, created in attachView and ended in detachView;
     * null if attachView returned early.
     */
    private Subscription mSubscription;

    /**
     * 从商家后台获取的clientId
     */
    private String mClientId;
    /** 默认语言是繁体 */
    private Locale mLanguageMode = Locale.TRADITIONAL_CHINESE;
    /** 默认设置是线上环境 */
    private boolean mInReleaseEnvironment = true;
    /** {@see PayPalConfiguration} */
    private boolean mRememberUser;

    private static final String CURRENCY_CODE_USD = "USD"; // 美元currency code
    private static final String CURRENCY_CODE_HKD = "HKD"; // 港元currency code
    /**
     * Passed to every L.v call in onPaypalActivityResult to switch its logging on or off.
     */
    private boolean ifLog;

    /**
     * Setters return this for chaining; environment, language and rememberUser are read into the
     * configuration in attachView, so they must be set before it to take effect there.
     */
    public PaypalAppPresenter setInReleaseEnvironment(boolean inReleaseEnvironment) {
        mInReleaseEnvironment = inReleaseEnvironment;
        return this;
    }

    /**
     * The language is also read in callPaypal when the payment name is chosen, so a change after
     * attachView still affects that name but not the configured SDK locale.
     */
    public PaypalAppPresenter setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
        return this;
    }

    public PaypalAppPresenter setIfLog(boolean ifLog) {
        this.ifLog = ifLog;
        return this;
    }

    public PaypalAppPresenter setRememberUser(boolean rememberUser) {
        mRememberUser = rememberUser;
        return this;
    }

    /**
     * @param clientId ClientId 从商家后台获取
     */
    public PaypalAppPresenter(String clientId) {
        this.mClientId = clientId;
        // rememberUser defaults to true here and changes only through a later setRememberUser
        // call.
        mRememberUser = true; // 确保用户名被记住 的 默认设置是
    }

    @Override
    public void attachView(PaypalAppView view) {
        super.attachView(view);

        if (mClientId == null) {
            L.e(this, "===============\n" +
                    "注意！！PayPal的ClientId为空，因此PayPal支付功能无响应，请检查是否配置PayPal的ClientId，如Go购模块的初始化方法\n" +
                    "==================");
            return;
        }

        mPayPalConfiguration = getPaypalConfig(mLanguageMode, mClientId, mInReleaseEnvironment);

        Intent intent = new Intent(getView().getContext(), PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, mPayPalConfiguration);
        getView().getContext().startService(intent);

        // observe activity result
        mSubscription = getView().createActivityResultObservable()
                .subscribe(new Action1<ActivityResultView.ActivityResultObj>() {
                    @Override
                    public void call(ActivityResultView.ActivityResultObj obj) {
                        final int mRequestCode = obj.mRequestCode;
                        final int mResultCode = obj.mResultCode;
                        final Intent mData = obj.mData;
                        // Every activity result is forwarded; onPaypalActivityResult ignores those
                        // whose request code is not REQUEST_CODE_PAYMENT.
                        onPaypalActivityResult(mRequestCode, mResultCode, mData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Stop service when done
        Intent intent = new Intent(getView().getContext(), PayPalService.class);
        // The context for stopping the service comes from getView(), and this runs before
        // super.detachView; it also runs when attachView returned early on a null clientId.
        getView().getContext().stopService(intent);

        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Links the launch in callPaypal to the check in onPaypalActivityResult.
     */
    private static final int REQUEST_CODE_PAYMENT = 88;

    public void callPaypal(PayOrder payOrder) {
        if (mClientId == null) {
            L.e(this, "===============\n" +
                    "注意！！PayPal的ClientId为空，因此PayPal支付功能无响应，请检查是否配置PayPal的ClientId，如Go购模块的初始化方法\n" +
                    "==================");
            return;
        }
        // 根据订单生成paypal sdk的支付实体
        final PayPalPayment thingToBuy = getPayPalPaymentFromOrder(payOrder);
        // 请求PayPal 处理支付事宜
        Intent intent = new Intent(getView().getContext(), PaymentActivity.class);
        // send the same configuration for restart resiliency
        intent.putExtra("com.paypal.android.sdk.paymentConfirmation", mPayPalConfiguration);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", mPayPalConfiguration);

        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);

        // The launch goes through the view, whose activity results come back through the
        // observable subscribed in attachView.
        getView().startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }


    private PayPalPayment getPayPalPaymentFromOrder(PayOrder payOrder) {
        BigDecimal amount = payOrder.getTotalPrice();

        // The default name is the order number, a space, a dollar sign and the amount with two
        // decimals in English formatting: order "A100" with total 12.5 gives "A100 $12.50".
        String paymentName = String.format(Locale.ENGLISH, "%1$s $%2$s", payOrder.getOrderNo(), String.format(Locale.ENGLISH, "%.2f", amount));
        // The currency is fixed to HKD for every order.
        String currency_code = CURRENCY_CODE_HKD;
        String paymentName8LanguageMode = payOrder.getOrderName8LanguageMode(mLanguageMode);
        // A non-empty localized name for the current language replaces the default name.
        if (!TextUtils.isEmpty(paymentName8LanguageMode)) {
            paymentName = paymentName8LanguageMode;
        }
        PayPalPayment payment = new PayPalPayment(amount, currency_code, paymentName, PayPalPayment.PAYMENT_INTENT_SALE);
        // The order number is sent both as the invoice number and as the custom field.
        payment.invoiceNumber(payOrder.getOrderNo());
        payment.custom(payOrder.getOrderNo()); // set orderNo in CustomField.
        return payment;
    }

    private PayPalConfiguration getPaypalConfig(Locale languageMode, String clientId, boolean releaseEnvironment) {
        // A true releaseEnvironment selects the live environment, false the sandbox.
        String environment = releaseEnvironment ? "live" : "sandbox";
        // Picks one of three SDK locale tags (simplified Chinese, traditional Chinese, English)
        // according to languageMode.
        String languageOrLocale = SysRes.chooseContentAccordingToLanguageMode(
                languageMode,
                "zh-Hans",      // 简体中文
                "zh-Hant_TW",   // 繁体中文
                "en");          // 英文

        PayPalConfiguration config = new PayPalConfiguration()
                .environment(environment)
                .clientId(clientId)
                .languageOrLocale(languageOrLocale)
                        // 确保用户名
                .rememberUser(mRememberUser)
                .acceptCreditCards(true)
                .merchantName("Hipster Store")
                .merchantPrivacyPolicyUri(
                        Uri.parse("https://www.example.com/privacy"))
                .merchantUserAgreementUri(
                        Uri.parse("https://www.example.com/legal"));
        return config;
    }

    /**
     * 结算Activity返回的主要逻辑
     */

    boolean onPaypalActivityResult(int requestCode, int resultCode, Intent data) {
        // The method returns false on every path, whether or not the request code matched.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // 成功处理动作
                final PaymentConfirmation parcelableExtra = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                // With RESULT_OK but no confirmation extra, no view callback is made.
                if (parcelableExtra != null) {
                    // 商家方面的支付确认码
                    try {
                        // toString(4) pretty-prints the JSON with four-space indentation for the
                        // log.
                        L.v(ifLog, this, parcelableExtra.toJSONObject().toString(4), new Object[0]);
                        // 更多信息参考 {@see PaymentConfirmation} for more details.
                        String paymentdetail = parcelableExtra.getPayment().toJSONObject().toString(4);
                        L.v(ifLog, this, paymentdetail, new Object[0]);
                        L.v(ifLog, this, "PaymentConfirmation info received from PayPal", new Object[0]);
                        // The view is notified only after both JSON conversions succeed; a
                        // JSONException skips this call, so the view gets neither callback.
                        getView().showPaypalSuccUiAction(parcelableExtra);
                    } catch (JSONException e) {
                        L.v(ifLog, this, "an extremely unlikely failure occurred: ", new Object[0]);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // 用户取消支付动作后的回调
                L.v(ifLog, this, "The user canceled.", new Object[0]);
                // Each non-OK outcome ends in showPaypalFailUiAction, differing only in the
                // message passed.
                getView().showPaypalFailUiAction("用户取消");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                // 错误的payment
                L.v(ifLog, this, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.", new Object[0]);
                getView().showPaypalFailUiAction("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            } else {
                // 其他错误情况
                L.v(ifLog, this, " 支付失败", new Object[0]);
                getView().showPaypalFailUiAction("其他错误");
            }
            return false;
        }
        return false;
    }
}
