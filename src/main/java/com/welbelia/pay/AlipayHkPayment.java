/*
 * Runs a payment through AlipayHkManager for a PayOrder and turns its result into OrderPayment
 * fragment callbacks. A non-empty server pay string goes to the manager as is. Otherwise the order
 * fields and a computed price are sent. startPay reads mLanguageMode and
 * mPaymentEnvironmentRelease, so configure them through the inherited setters first.
 */
package com.welbelia.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelia.pay.alipay.AlipayHkManager;
import com.welbelia.pay.bean.PayOrder;

import java.text.DecimalFormat;

/**
 * 支付宝国际版支付
 *
 */
public class AlipayHkPayment extends OrderPayment {

    protected static final String SUCC_CODE_NORMAL = "SUCC_CODE_NORMAL";
    /**
     * This resolves to "AlipayHkPayment" and is what paySucc receives as the payment type.
     */
    protected static final String PAYMENT_TYPE = AlipayHkPayment.class.getSimpleName();

    private Activity mContainerActivity;
    private String mPayInfo;    //来自服务器拼接的支付宝json串

    private String mNotifyUrl;

    /**
     *
     * @param mContainerActivity Activity
     * @param payOrder PayOrder
     * @param onFragmentCallBack OnFragmentCallBack
     * @param notifyUrl 异步回调地址
     */
    public AlipayHkPayment(Activity mContainerActivity, PayOrder payOrder, OnFragmentCallBack onFragmentCallBack, String notifyUrl) {
        super(mContainerActivity, payOrder, onFragmentCallBack);
        this.mContainerActivity = mContainerActivity;
        // mPayInfo stays null, which selects the field-by-field pay call in startPay.
        this.mNotifyUrl = notifyUrl;
    }

    /**
     *
     * @param mContainerActivity Activity
     * @param payOrder PayOrder
     * @param payJSONStr 支付宝json串
     * @param onFragmentCallBack OnFragmentCallBack
     */
    public AlipayHkPayment(Activity mContainerActivity, PayOrder payOrder, String payJSONStr, OnFragmentCallBack onFragmentCallBack) {
        super(mContainerActivity, payOrder, onFragmentCallBack);
        this.mContainerActivity = mContainerActivity;
        // mNotifyUrl stays null on this path and reaches the manager constructor as null.
        this.mPayInfo = payJSONStr;
    }

    public void startPay() {

        try
        {
            final AlipayHkManager alipayHkManager = new AlipayHkManager(mContainerActivity, mNotifyUrl);

            // TextUtils.isEmpty treats both null and "" as empty, so either one falls through to
            // the order-field path.
            if(!TextUtils.isEmpty(mPayInfo)){
                alipayHkManager.pay(mPayInfo);
            }else {
                String orderName = mPayOrder.getOrderName8LanguageMode(mLanguageMode);
                String orderDescription = mPayOrder.getOrderDescription();
                // This test price is kept unless the release flag is true.
                String orderPrice = "0.01";

                if(mPaymentEnvironmentRelease){	//非测试环境, 使用订单实际价格
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The total is formatted with exactly two decimals, so 99 becomes "99.00".
                    orderPrice = String.valueOf(df.format(mPayOrder.getTotalPrice()));
                }

                alipayHkManager.pay(mPayOrder.getOrderNo(), orderName, orderDescription, orderPrice);
            }

            alipayHkManager.setOnAlipayManagerCallBack(new AlipayHkManager.OnAlipayManagerCallBack() {

                @Override
                public void OnPayResultBack(boolean result, String resultInfo, String resultStatus) {

                    // Success and failure each go to onPayDialogFragmentCallBack only when it is
                    // non-null, and resultStatus is not forwarded.
                    if(result){
                        //支付宝支付成功
                        if(null != onPayDialogFragmentCallBack){
                            onPayDialogFragmentCallBack.paySucc(mPayOrder, PAYMENT_TYPE, SUCC_CODE_NORMAL);
                        }

                    }else {

                        if(null != onPayDialogFragmentCallBack){
                            onPayDialogFragmentCallBack.PayFail(getClass().getSimpleName(), resultInfo);
                        }
                    }
                }

                @Override
                public void OnCheckResultBack(boolean checkResult) {
                }
            });

        }catch (Exception e){
        }

    }
}
