/*
 * Concrete payable order that keeps its name, number, type, total, description and item list as
 * passed to one of three constructors, which differ only in how the total arrives. Transaction id
 * and payment remark start null and are filled through their setters. getTotalPrice rounds the
 * stored total in place, so later reads, including getTotalPriceForBigDecimal, see the rounded
 * value.
 */
package com.welbelia.pay.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class PayOrderBean implements PayOrder {

    /**
     * Order type codes; the constructors store whatever int they get without checking it against
     * these.
     */
    public final static int ORDERTYPE_ACCOUNT_RECHARGE = 1;
    public final static int ORDERTYPE_PROPERTY_PAYMENT = 2;
    public final static int ORDERTYPE_E_COMMERCE  = 3;
    public final static int ORDERTYPE_E_COOK  = 4;
    public final static int ORDERTYPE_MRB = 5;
    public final static int ORDERTYPE_RT = 7;

    private String OrderName;
    private String OrderNo;
    private String OrderId;


    private int OrderType;
    private BigDecimal TotalPrice;
    private String mOrderDescription;

    private ArrayList<OrderItemBean> mOrderItemArrayList;

    private String mTransactionId;
    private String mPaymentRemark;

    public PayOrderBean(String orderName, String orderNo, int orderType, BigDecimal totalPrice, String orderDescription, ArrayList<OrderItemBean> orderItemArrayList) {
        OrderName = orderName;
        OrderNo = orderNo;
        OrderType = orderType;
        TotalPrice = totalPrice;
        mOrderDescription = orderDescription;
        // The caller's list is kept by reference, so later changes to it show through
        // getOrderItemList.
        mOrderItemArrayList = orderItemArrayList;
    }
    public PayOrderBean(String orderName, String orderNo, int orderType, double totalPrice, String orderDescription, ArrayList<OrderItemBean> orderItemArrayList) {
        OrderName = orderName;
        OrderNo = orderNo;
        OrderType = orderType;
        // Going through the decimal string keeps the printed value, so 0.1 becomes exactly 0.1,
        // whereas new BigDecimal(0.1) would carry the binary error of the double.
        TotalPrice = new BigDecimal(totalPrice + "");
        mOrderDescription = orderDescription;
        mOrderItemArrayList = orderItemArrayList;
    }
    public PayOrderBean(String orderName, String orderNo, int orderType, float totalPrice, String orderDescription, ArrayList<OrderItemBean> orderItemArrayList) {
        OrderName = orderName;
        OrderNo = orderNo;
        OrderType = orderType;
        // A float such as 0.1f prints as "0.1" and so converts to exactly 0.1.
        TotalPrice = new BigDecimal(totalPrice + "");
        mOrderDescription = orderDescription;
        mOrderItemArrayList = orderItemArrayList;
    }

    public int getOrderType() {
        return OrderType;
    }

    /**
     * Returns the stored total as is, which is unrounded until getTotalPrice has run once.
     */
    public BigDecimal getTotalPriceForBigDecimal() {
        return TotalPrice;
    }
    public String getOrderId() {
        return OrderId;
    }

    /**
     * The locale is not used; every language gets the same name.
     */
    public String getOrderName8LanguageMode(Locale locale) {
        return OrderName;
    }

    @Override
    public String getOrderDescription() {
        return mOrderDescription;
    }


    @Override
    public BigDecimal getTotalPrice() {
        // Rounds half up to two places and writes the result back to the field, e.g. 12.345
        // becomes 12.35 and 7 becomes 7.00; a null total stays null.
        if (TotalPrice != null) TotalPrice = TotalPrice.setScale(2,BigDecimal.ROUND_HALF_UP);
        return TotalPrice;
    }

    @Override
    public String getOrderNo() {
        return OrderNo;
    }

    @Override
    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public void setTransactionId(String transactionId) {
        mTransactionId = transactionId;
    }

    @Override
    public String getPaymentRemark() {
        return mPaymentRemark;
    }

    @Override
    public void setPaymentRemark(String paymentRemark) {
        mPaymentRemark = paymentRemark;
    }


    @Override
    public ArrayList<OrderItemBean> getOrderItemList() {
        return mOrderItemArrayList;
    }

}
