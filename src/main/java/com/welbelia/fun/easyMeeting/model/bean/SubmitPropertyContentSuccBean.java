/*
 * Serializable bean with the result of a successful property-content submission: a numeric order
 * id, the order number, creation and server times as strings, the actual payment and a remark, all
 * read through getters only.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubmitPropertyContentSuccBean implements Serializable{
    /**
     * A long here, unlike the String order id of the apply-form result, so an unset id reads as 0.
     */
    long  OrdersId;
    String OrderNo;
    String CreateTime;
    BigDecimal ActualPayment;
    String Remark;//（备注）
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
