/*
 * Wraps an existing PayOrder and adds the Alipay partner id, key and notify URL that an Alipay
 * global payment needs. Order id, description, total price, order number and item list are all
 * read from the wrapped order on each call. The display name gains a "test_" prefix when the bean
 * is built for a non-release environment. Transaction id and payment remark live only on this bean
 * and are not written into the wrapped order, so they must be set here before anything reads them
 * back.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.bean;

import com.welbelia.pay.bean.AliGlobalPayOrder;
import com.welbelia.pay.bean.PayOrder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class AliGlobalPayOrderBean implements AliGlobalPayOrder {
    /**
     * Order-type codes 1 to 4, exposed as constants for callers that classify orders by type.
     */
    public static final int ORDERTYPE_ACCOUNT_RECHARGE = 1;
    public static final int ORDERTYPE_PROPERTY_PAYMENT = 2;
    public static final int ORDERTYPE_E_COMMERCE = 3;
    public static final int ORDERTYPE_E_COOK = 4;

    /**
     * Every order-data getter delegates to this order, so it must be non-null when the bean is
     * constructed.
     */
    private PayOrder mPayOrder;
    String mAlipayPartnerId;
    String mAlipayKey;
    private String mNotifyUrl;

    //用于标记，当前是否处于正式环境,如果不在正式环境，订单名称加上"test_"前缀
    private final boolean mIsInReleaseEnvironment;
    private String mTransactionId;
    private String mPaymentRemark;


    public AliGlobalPayOrderBean(PayOrder payOrder, String alipayPartnerId
            , String alipayKey, String notifyUrl, boolean isInReleaseEnvironment) {
        this.mPayOrder = payOrder;
        this.mAlipayPartnerId = alipayPartnerId;
        this.mAlipayKey = alipayKey;
        this.mNotifyUrl = notifyUrl;
        mIsInReleaseEnvironment = isInReleaseEnvironment;
    }


    @Override
    public String getOrderId() {
        return mPayOrder.getOrderId();
    }

    @Override
    public String getOrderName8LanguageMode(Locale locale) {
        String orderName8LanguageMode = mPayOrder.getOrderName8LanguageMode(locale);
        if (!mIsInReleaseEnvironment && orderName8LanguageMode != null) {
            if (!orderName8LanguageMode.startsWith("test_")) {
                orderName8LanguageMode = "test_" + orderName8LanguageMode;
            }
        }
        return orderName8LanguageMode;
    }

    @Override
    public String getOrderDescription() {
        return mPayOrder.getOrderDescription();
    }

    @Override
    public BigDecimal getTotalPrice() {
        return mPayOrder.getTotalPrice();
    }

    @Override
    public String getOrderNo() {
        return mPayOrder.getOrderNo();
    }

    @Override
    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public void setTransactionId(String s) {
        this.mTransactionId = s;
    }

    @Override
    public String getPaymentRemark() {
        return mPaymentRemark;
    }

    @Override
    public void setPaymentRemark(String s) {
        this.mPaymentRemark = s;
    }

    @Override
    public ArrayList<? extends PayOrder.OrderItem> getOrderItemList() {
        return mPayOrder.getOrderItemList();
    }

    @Override
    public String getAliPayPartnerId() {
        return mAlipayPartnerId;
    }

    @Override
    public String getAliPayKey() {
        return mAlipayKey;
    }

    @Override
    public String getNotifyUrl() {
        return mNotifyUrl;
    }
}
