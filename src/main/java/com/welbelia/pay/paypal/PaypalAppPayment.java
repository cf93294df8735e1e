/*
 * Starts a PayPal app payment. Each constructor passes the order, language, environment, logging
 * flag, callback and client id to PaypalDataManager.createCache, and the second also sets
 * remember-user on the returned cache. startPay then launches PaypalAppActivity, which reads that
 * cache. The string constants are the payment type and the codes for reporting results.
 */
package com.welbelia.pay.paypal;

import android.content.Context;

import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.paypal.model.PaypalDataManager;

import java.util.Locale;

public class PaypalAppPayment extends OrderPayment {
    /**
     * Resolves to "PaypalAppPayment", the type name that PaypalAppActivity passes to paySucc.
     */
    protected static final String PAYMENT_TYPE = PaypalAppPayment.class.getSimpleName();
    public static final String FAILCODE_USER_CANCELED = "用户取消";
    public static final String FAILCODE_INVALID_PAYMENT = "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.";
    public static final String FAILCODE_OTHER = "其他错误";
    protected static final String SUCC_CODE_NORMAL = "SUCC_CODE_NORMAL";
    protected static final String SUCC_CODE_DELAY = "SUCC_CODE_DELAY";

    private boolean ifLog;


    public PaypalAppPayment(Context context, PayOrder order, Locale languageMode, boolean inReleaseEnvironment, boolean ifLog, OnFragmentCallBack backShow, String clientId) {
        super(context, order, backShow);

        PaypalDataManager.createCache(order, languageMode, inReleaseEnvironment, ifLog, backShow, clientId);
    }

    public PaypalAppPayment(Context context, PayOrder order, Locale languageMode, boolean inReleaseEnvironment, boolean ifLog, OnFragmentCallBack backShow, String clientId, boolean ifRememberUser) {
        super(context, order, backShow);

        PaypalDataManager.createCache(order, languageMode, inReleaseEnvironment, ifLog, backShow, clientId).setRememberUser(ifRememberUser);
    }


    @Override
    public void startPay() {
        PaypalAppActivity.start(mContext);
    }
}
