/*
 * Starts a PayPal web payment for the inherited order by launching PaypalWebActivity with its
 * number, total price, subject and body. The caller's callback is wrapped so that failures still
 * reach it but user cancels are dropped.
 */
package com.welbelia.pay.paypal;

import android.content.Context;

import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.PaypalPayOrder;

public class PaypalWebPayment extends OrderPayment {

    /**
     * FAILCODE_FROM_PAYPAL and FAILCODE_FROM_ALIPAY hold the same text, so a receiver comparing
     * codes by value cannot tell them apart.
     */
    static final String FAILCODE_USER_CANCELED = "用户取消";
    static final String FAILCODE_FROM_PAYPAL = "支付失败";
    static final String FAILCODE_FROM_ALIPAY = "支付失败";

    /**
     * Evaluates to the simple class name, PaypalWebPayment.
     */
    public static final String PAYMENT_TYPE = PaypalWebPayment.class.getSimpleName();
    public static final String OP_RESULT_USER_CANCELED = FAILCODE_USER_CANCELED;

    protected static final String SUCC_CODE_NORMAL = "SUCC_CODE_NORMAL";
    protected static final String SUCC_CODE_DELAY = "SUCC_CODE_DELAY";

    private Context mContext;
    private OnPayPalCallBack mOnPayPalCallBack;
    private String mUserId;

    public PaypalWebPayment(Context context, PaypalPayOrder payOrder, OnPayPalCallBack callBack) {
        super(context, payOrder, callBack);

        mContext = context;
        mOnPayPalCallBack = callBack;
    }

    /**
     * 调起 paypal 网页支付
     */
    @Override
    public void startPay() {
        OnPayPalCallBack o = new OnPayPalCallBack() {
            @Override
            public void paySucc(PaypalPayOrder payOrder, String resultMessage, String resultStatus) {

            }

            @Override
            public void PayFail(String paymentType, String failCode) {
                // The activity's back-key cancel sends OP_RESULT_USER_CANCELED, which is this same
                // constant, so it stops here; the return-address failure code passes through.
                if (!FAILCODE_USER_CANCELED.equals(failCode)) {
                    mOnPayPalCallBack.PayFail(paymentType, failCode);
                }
            }

        };

        // The total price is sent as its toString text, which becomes the subtotal field that the
        // activity posts.
        new PaypalWebActivity.ABuilder(mContext, mPaypalPayOrder.getOrderNo(),mPaypalPayOrder.getTotalPrice().toString(), mPaypalPayOrder.getSubject(), mPaypalPayOrder.getBody()).setCallBack(o).disPlayActivity();
    }
}
