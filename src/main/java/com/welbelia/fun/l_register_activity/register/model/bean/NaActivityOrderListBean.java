/*
 * Holds one row of the activity order list and plugs it into paging through PageBuzObj. Order data
 * comes in through package-private fields, while the pagination and row number are separate state
 * changed only by their setters. The status code drives two derived values: whether the status is
 * shown and which string resource describes it. The current server time doubles as the paging
 * start tag, and the order id, as text, as the item id.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.l_register_activity.R;

import java.math.BigDecimal;

public class NaActivityOrderListBean implements PageBuzObj {
    /**
     * The order id is a String here, while NaActivityOrderDetailBean keeps it as a long.
     */
    String OrdersId;
    String OrderNo;
    long NoticeId;
    String NoticeName;
    String ImageUrl;
    String StartTime;
    String EndTime;

    BigDecimal ActualPayment;
    int OrdersStatus;
    boolean IsPayment;

    String ActiveStatus;
    String CurrentServerTime;

    /**
     * Order status codes, also read by NaActivityOrderDetailBean.isWaiting4pay.
     */
    public static final int ORDER_STATUS_1_WAITING_PAY = 1;
    public static final int ORDER_STATUS_2_USER_CANCEL = 2;
    public static final int ORDER_STATUS_3_OUT_OF_PAY_TIME = 3;
    public static final int ORDER_STATUS_4_PAID = 4;

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    public String getOrdersId() {
        return OrdersId;
    }

    public String getOrderNo() {
        return OrderNo;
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

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }

    public boolean isPayment() {
        return IsPayment;
    }

    /**
     * Only an order still waiting for payment shows its status; every other code, including the
     * default 0, hides it.
     */
    public boolean isOrderStatusVisible() {
        return OrdersStatus == ORDER_STATUS_1_WAITING_PAY;
    }

    /**
     * Returns an Android string resource id, not text. Cancelled, expired and paid orders each
     * have their own resource; 1, the default 0 and any unknown code all map to the waiting-pay
     * text.
     */
    public int getOrdersStatusStr() {
        switch (OrdersStatus) {
            case ORDER_STATUS_2_USER_CANCEL:
                return R.string.na_activity_order_list_pay_status_user_cancel;
            case ORDER_STATUS_3_OUT_OF_PAY_TIME:
                return R.string.na_activity_order_list_pay_status_out_of_pay_time;
            case ORDER_STATUS_4_PAID:
                return R.string.na_activity_order_list_pay_status_paid;
            case ORDER_STATUS_1_WAITING_PAY:
            default:
                return R.string.na_activity_order_list_pay_status_waiting_pay;
        }
    }

    public String getActiveStatus() {
        return ActiveStatus;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * Both start at 0 and are not part of the order data.
     */
    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // A null OrdersId gives the text "null", not a null reference.
        return String.valueOf(OrdersId);
    }
}
