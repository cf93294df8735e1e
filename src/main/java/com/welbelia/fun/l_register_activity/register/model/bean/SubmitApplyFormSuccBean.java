/*
 * Carries the result of a submitted registration order. It is filled either field by field through
 * its setters or all at once from a NaOrderListBean by the converting constructor. isFree reads
 * the total payment to tell whether the order costs nothing. Every field has a getter and a
 * setter.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubmitApplyFormSuccBean implements Serializable {
    /**
     * This is a String here, while NaOrderListBean keeps the id as a long; the constructor
     * converts it with String.valueOf.
     */
    String OrdersId;
    String OrderNo;
    String CreateTime;
    String Remark;
    String CurrentServerTime;
    int OrdersStatus;
    BigDecimal ActualToTalPayment;//        实付总金额
    BigDecimal ActualOnlinePayment;// 本次实际支付金额
    boolean IsPayment;
    String TicketName;
    String Num;

    /**
     * Copies values from orderBean, partly under different names: ActualPayment becomes
     * ActualToTalPayment, OnlinePayment becomes ActualOnlinePayment, and BuyNum becomes Num.
     * orderBean must not be null, because its getters are called directly.
     */
    public SubmitApplyFormSuccBean(NaOrderListBean orderBean) {
        setOrdersId(String.valueOf(orderBean.getOrdersId()));
        setOrderNo(orderBean.getOrderNo());
        setActualToTalPayment(orderBean.getActualPayment());
        setActualOnlinePayment(orderBean.getOnlinePayment());
        setOrdersStatus(orderBean.getOrdersStatus());
        setRemark(orderBean.getRemark());
        setPayment(orderBean.isPayment());
        setTicketName(orderBean.getTicketName());
        setNum(orderBean.getBuyNum());
        setCreateTime(orderBean.getCreateTime());
        setCurrentServerTime(orderBean.getCurrentServerTime());
    }

    public BigDecimal getActualOnlinePayment() {
        return ActualOnlinePayment;
    }

    public void setActualOnlinePayment(BigDecimal actualOnlinePayment) {
        ActualOnlinePayment = actualOnlinePayment;
    }

    public BigDecimal getActualToTalPayment() {
        return ActualToTalPayment;
    }

    public void setActualToTalPayment(BigDecimal actualToTalPayment) {
        ActualToTalPayment = actualToTalPayment;
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }

    public void setOrdersStatus(int ordersStatus) {
        OrdersStatus = ordersStatus;
    }

    public boolean isPayment() {
        return IsPayment;
    }

    public void setPayment(boolean payment) {
        IsPayment = payment;
    }

    public String getOrdersId() {
        return OrdersId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getTicketName() {
        return TicketName;
    }

    public String getNum() {
        return Num;
    }

    public void setOrdersId(String ordersId) {
        OrdersId = ordersId;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public void setNum(String num) {
        Num = num;
    }

    /**
     * Returns true only when ActualToTalPayment is set and numerically zero. A null total returns
     * false, and so do amounts such as 5.00 or -1.
     */
    public boolean isFree() {
        if (ActualToTalPayment == null) {
            return false;
        }
        // compareTo ignores scale, so "0.00" also counts as free
        if (ActualToTalPayment.compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Leaves every field at its default value, null for objects and 0 or false for primitives,
     * until the setters fill it.
     */
    public SubmitApplyFormSuccBean() {
    }
}
