/*
 * Starts an Alipay app payment for a PayOrder and reports the outcome through the OrderPayment
 * fragment callback. Either a prebuilt pay string from the server goes straight to AlipayManager,
 * or the order number, localized name, description and price are passed for it to assemble.
 * startPay reads the inherited language mode and environment flag, so set them before calling it.
 */
package com.welbelia.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelia.pay.alipay.AlipayManager;
import com.welbelia.pay.bean.PayOrder;

import java.text.DecimalFormat;

/**
 * 支付宝支付
 *
 */
public class AlipayAppOrderPayment extends OrderPayment {

    protected static final String SUCC_CODE_NORMAL = "SUCC_CODE_NORMAL";
    /**
     * This is the payment type reported on success, and it resolves to the class's simple name.
     */
    protected static final String PAYMENT_TYPE = AlipayAppOrderPayment.class.getSimpleName();

    private Activity mContainerActivity;
    private String mPayInfo;    //来自服务器拼接的支付宝json串

    private String mNotifyUrl;

    /**
     * @param mContainerActivity Activity
     * @param payOrder PayOrder
     * @param onFragmentCallBack OnFragmentCallBack
     * @param notifyUrl 异步回调地址
     */
    public AlipayAppOrderPayment(Activity mContainerActivity, PayOrder payOrder, OnFragmentCallBack onFragmentCallBack, String notifyUrl) {
        super(mContainerActivity, payOrder, onFragmentCallBack);
        this.mContainerActivity = mContainerActivity;
        // With no server pay string, startPay takes the branch that builds the order from
        // mPayOrder fields.
        this.mNotifyUrl = notifyUrl;
    }

    /**
     * @param mContainerActivity Activity
     * @param payOrder PayOrder
     * @param payJSONStr 支付宝json串
     * @param onFragmentCallBack OnFragmentCallBack
     */
    public AlipayAppOrderPayment(Activity mContainerActivity, PayOrder payOrder, String payJSONStr, OnFragmentCallBack onFragmentCallBack) {
        super(mContainerActivity, payOrder, onFragmentCallBack);
        this.mContainerActivity = mContainerActivity;
        // A non-empty pay string is passed on unchanged, and mNotifyUrl stays null here but is
        // still handed to AlipayManager.
        this.mPayInfo = payJSONStr;
    }

    public void startPay() {

        try
        {
            final AlipayManager alipayManager = new AlipayManager(mContainerActivity, mNotifyUrl);

            if(!TextUtils.isEmpty(mPayInfo)){
                alipayManager.pay(mPayInfo);
            }else {
                String orderName = mPayOrder.getOrderName8LanguageMode(mLanguageMode);
                String orderDescription = mPayOrder.getOrderDescription();
                // This default amount is kept when mPaymentEnvironmentRelease is false, so test
                // payments charge this fixed value.
                String orderPrice = "0.01";

                if(mPaymentEnvironmentRelease){	//非测试环境, 使用订单实际价格
                    // The total gets exactly two decimals, so 12.5 becomes "12.50" and 3 becomes
                    // "3.00".
                    DecimalFormat df = new DecimalFormat("0.00");
                    orderPrice = String.valueOf(df.format(mPayOrder.getTotalPrice()));
                }

                //支付(非服务器拼接的，订单无法追朔)
                alipayManager.pay(mPayOrder.getOrderNo(), orderName, orderDescription, orderPrice);

            }

            alipayManager.setOnAlipayManagerCallBack(new AlipayManager.OnAlipayManagerCallBack() {

                @Override
                public void OnPayResultBack(boolean result, String resultInfo, String resultStatus) {

                    // A true result reports the order with PAYMENT_TYPE and SUCC_CODE_NORMAL, and
                    // any other result passes resultInfo on as the failure message. Both branches
                    // skip the call when no callback was given.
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
