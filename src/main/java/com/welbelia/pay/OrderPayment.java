/*
 * Base for payment methods: a subclass is built around one order and one callback, optionally
 * configured through chained setters, then started with startPay. Each constructor fills exactly
 * one of the three order fields and one of the two callbacks and leaves the rest null, so a
 * subclass must read the pair its constructor set. Results flow back through OnFragmentCallBack
 * for PayOrder and AliGlobalPayOrder payments, and through OnPayPalCallBack for PayPal ones.
 */
package com.welbelia.pay;

import android.content.Context;

import com.welbelia.pay.bean.AliGlobalPayOrder;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.bean.PaypalPayOrder;

import java.util.Locale;

/**
 * 订单支付工具类
 *
 */
public abstract class OrderPayment {

    protected Context mContext;
    //支付宝国际版订单
    protected AliGlobalPayOrder mAliGlobalPayOrder;
    //订单信息
    protected PayOrder mPayOrder;
    //PayPal支付订单
    protected PaypalPayOrder mPaypalPayOrder;

    /**
     * The PayOrder and AliGlobalPayOrder constructors set this, and it is null for PayPal
     * payments, so the Alipay subclasses check it before calling.
     */
    protected OnFragmentCallBack onPayDialogFragmentCallBack;

    /**
     * Only the PaypalPayOrder constructor sets this.
     */
    protected OnPayPalCallBack onPayPalFragmentCallBack;

    //语言模式
    protected Locale mLanguageMode = Locale.SIMPLIFIED_CHINESE;

    //支付是否为正式环境
    protected boolean mPaymentEnvironmentRelease = true;

    /**
     * @param context Context
     * @param payOrder PayOrder
     * @param fragmentCallBack OnFragmentCallBack 支付回调接口
     */
    public OrderPayment(Context context, PayOrder payOrder, OnFragmentCallBack fragmentCallBack) {
        this.mContext = context;
        this.mPayOrder = payOrder;
        this.onPayDialogFragmentCallBack = fragmentCallBack;
    }

    public OrderPayment(Context context, PaypalPayOrder paypalPayOrder, OnPayPalCallBack onPayPalFragmentCallBack) {
        this.mContext = context;
        this.mPaypalPayOrder = paypalPayOrder;
        this.onPayPalFragmentCallBack = onPayPalFragmentCallBack;
    }

    public OrderPayment(Context context, AliGlobalPayOrder aliGlobalPayOrder, OnFragmentCallBack fragmentCallBack) {
        this.mContext = context;
        this.mAliGlobalPayOrder = aliGlobalPayOrder;
        this.onPayDialogFragmentCallBack = fragmentCallBack;
    }

    /**
     * It returns this so it can be chained after construction, and it must come before startPay to
     * affect the order name the Alipay subclasses request.
     */
    public OrderPayment setLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
        return this;
    }

    /**
     * The flag defaults to true, and passing false makes the Alipay subclasses charge a fixed test
     * amount instead of the order total.
     */
    public OrderPayment setPaymentEnvironmentRelease(boolean paymentEnvironmentRelease) {
        this.mPaymentEnvironmentRelease = paymentEnvironmentRelease;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public PayOrder getPayOrder() {
        return mPayOrder;
    }

    public AliGlobalPayOrder getAliGlobalPayOrder() {
        return mAliGlobalPayOrder;
    }

    public PaypalPayOrder getPaypalPayOrder() {
        return mPaypalPayOrder;
    }

    public OnFragmentCallBack getOnPayDialogFragmentCallBack() {
        return onPayDialogFragmentCallBack;
    }

    public OnPayPalCallBack getOnPayPalFragmentCallBack() {
        return onPayPalFragmentCallBack;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public boolean isPaymentEnvironmentRelease() {
        return mPaymentEnvironmentRelease;
    }

    /**
     * 开始支付
     */
    public abstract void startPay();

    public interface OnPayOperationCallBack{

        /**
         * 支付宝默认操作完成
         */
        void OperationFinish(String alipayDefaultResultStatus);
    }

    /**
     * paySucc hands back the order plus the subclass's payment type constant, and PayFail carries
     * a message such as the Alipay resultInfo.
     */
    public interface OnFragmentCallBack{

        /**
         * 支付成功
         * @param payOrder 支付订单信息
         * @param paymentType 支付类型: 支付宝, 银联.... 具体参照子类paymentType
         * @param successCode 成功时的返回code, 例子以成功类定义的Constant成功code为准
         */
        void paySucc(PayOrder payOrder, String paymentType, String successCode);

        /**
         * 支付失败
         */
        void PayFail(String paymentType, String message);
    }

    /**
     * Same shape as OnFragmentCallBack, but typed for PaypalPayOrder.
     */
    public interface OnPayPalCallBack{

        /**
         * 支付成功
         * @param payOrder 支付订单信息
         * @param paymentType 支付类型: 支付宝, 银联.... 具体参照子类paymentType
         * @param successCode 成功时的返回code, 例子以成功类定义的Constant成功code为准
         */
        void paySucc(PaypalPayOrder payOrder, String paymentType, String successCode);

        /**
         * 支付失败
         */
        void PayFail(String paymentType, String message);
    }
}
