/*
 * Carries a global order and an optional creation time through the common OrderPayment flow.
 * startPay always ends at once in the callback's PayFail, with this class's simple name as the
 * payment type and UNPAID as the code.
 */
package com.welbelia.pay.alipay.global;

import android.content.Context;

import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.AliGlobalPayOrder;

/**
 * Stand-in for the Alipay global web checkout (a billing service, not rebuilt): the payment is
 * never made, so startPay reports it unpaid through the callback.
 */
public class AlipayGlobalWebPayment extends OrderPayment {

    /**
     * Taken from the class name, so the value changes if the class is renamed.
     */
    public static final String PAYMENT_TYPE = AlipayGlobalWebPayment.class.getSimpleName();
    public static final String FAIL_CODE_UNPAID = "UNPAID";

    /**
     * Only stored and returned here; startPay does not read it.
     */
    private String mOrderCreateTime;

    public AlipayGlobalWebPayment(Context context, AliGlobalPayOrder aliGlobalPayOrder, OnFragmentCallBack fragmentCallBack) {
        super(context, aliGlobalPayOrder, fragmentCallBack);
    }

    /**
     * Creation time of the order, from which the checkout's time limit runs.
     */
    public AlipayGlobalWebPayment setOrderCreateTime(String orderCreateTime) {
        mOrderCreateTime = orderCreateTime;
        return this;
    }

    public String getOrderCreateTime() {
        return mOrderCreateTime;
    }

    @Override
    public void startPay() {
        // With no callback, startPay does nothing at all.
        if (onPayDialogFragmentCallBack != null) {
            onPayDialogFragmentCallBack.PayFail(PAYMENT_TYPE, FAIL_CODE_UNPAID);
        }
    }
}
