/*
 * Holds the result of a successful apply-form submission as a serializable bean. It carries the
 * order id and number, the creation and server times as strings, online and total payment amounts
 * as BigDecimal, a remark, a status code and a payment flag. isFree derives a yes/no answer from
 * the online amount alone.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubmitApplyFormSuccBean implements Serializable{
    String  OrdersId;
    String OrderNo;
    String CreateTime;
    BigDecimal ActualOnlinePayment;
    BigDecimal ActualToTalPayment;
    String Remark;//（备注）
    String CurrentServerTime;
    /**
     * An int, so an order whose status was never set reads as 0.
     */
    int OrdersStatus;
    boolean IsPayment;

    public String getOrdersId() {
        return OrdersId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public BigDecimal getActualOnlinePayment() {
        return ActualOnlinePayment;
    }

    public BigDecimal getActualToTalPayment() {
        return ActualToTalPayment;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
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

    public void setActualOnlinePayment(BigDecimal actualOnlinePayment) {
        ActualOnlinePayment = actualOnlinePayment;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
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

    /**
     * Uses compareTo, which ignores scale, so a value of 0.00 counts as zero
     * and reports true.
     */
    public boolean isFree(){
        // A missing online amount is reported as not free rather than failing on the comparison.
        if (ActualOnlinePayment == null) {
            return false;
        }
        // Only ActualOnlinePayment is checked, so an order with an online amount of 0 and a total
        // of 50 still reports true.
        return ActualOnlinePayment.compareTo(new BigDecimal(0)) == 0;
    }
}
