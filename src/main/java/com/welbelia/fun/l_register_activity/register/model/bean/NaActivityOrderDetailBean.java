/*
 * Read-only serializable view of one activity order in detail: order and ticket identifiers, the
 * activity's name, image, content, time span and location, and payment data. The class only
 * exposes getters, so its fields are filled from outside, and isWaiting4pay is its one derived
 * value. It reuses the order status codes declared in NaActivityOrderListBean rather than defining
 * its own.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class NaActivityOrderDetailBean implements Serializable{
    long OrdersId;
    String OrderNo;
    String TicketNoList;
    long NoticeId;

    String NoticeName;
    String ImageUrl;
    String ViceName;
    String Content;

    String StartTime;
    String EndTime;
    /**
     * Coordinates are BigDecimal here, while NaDetailBean and NaListBean keep Lng and Lat as
     * strings.
     */
    BigDecimal Lng;
    BigDecimal Lat;
    String Addr;

    BigDecimal ActualPayment;
    int OrdersStatus;
    String ActiveStatus;
    String CurrentServerTime;

    String TicketName;
    int Num;
    String PayWayName;

    String OrdersCreateTime;
    String Remark;
    int PayWay;


    public long getOrdersId() {
        return OrdersId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getTicketNoList() {
        return TicketNoList;
    }

    public long getNoticeId() {
        return NoticeId;
    }

    public String getNoticeName() {
        return NoticeName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getViceName() {
        return ViceName;
    }

    public String getContent() {
        return Content;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public BigDecimal getLng() {
        return Lng;
    }

    public BigDecimal getLat() {
        return Lat;
    }

    public String getAddr() {
        return Addr;
    }

    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }

    public String getActiveStatus() {
        return ActiveStatus;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getTicketName() {
        return TicketName;
    }

    public int getNum() {
        return Num;
    }

    public String getPayWayName() {
        return PayWayName;
    }

    public String getOrdersCreateTime() {
        return OrdersCreateTime;
    }

    public String getRemark() {
        return Remark;
    }

    public int getPayWay() {
        return PayWay;
    }

    /**
     * True only when OrdersStatus equals ORDER_STATUS_1_WAITING_PAY (1); a cancelled, expired or
     * paid order gives false, and so does a bean whose status is still the default 0.
     */
    public boolean isWaiting4pay() {
        return OrdersStatus == NaActivityOrderListBean.ORDER_STATUS_1_WAITING_PAY;
    }
}
