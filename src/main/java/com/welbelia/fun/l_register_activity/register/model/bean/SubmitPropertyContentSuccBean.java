/*
 * Holds the order returned after a successful property submission: the order id and number,
 * creation time, actual payment, remark and server time. All of these are read through getters,
 * and the class has no setters.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubmitPropertyContentSuccBean implements Serializable {
    long OrdersId;
    String OrderNo;
    String CreateTime;
    BigDecimal ActualPayment;
    String Remark;
    String CurrentServerTime;


    public long getOrdersId() {
        return OrdersId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
}
