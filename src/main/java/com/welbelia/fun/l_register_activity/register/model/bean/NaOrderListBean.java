/*
 * Holds one order row for an order list, putting activity registration data and meeting-room
 * booking data in one flat bean. Callers read values through getters. The only writers are
 * setPagination and setRowNumber, which store the row's paging position. getOrderStatusStr and
 * getActivityStatusResId turn the integer OrdersStatus and ActiveState codes into Android string
 * resource ids, and fall back to a default resource for any code outside the constants. getIdStr
 * and getStartTag expose OrdersId and CurrentServerTime as strings for the PageBuzObj methods.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.l_register_activity.R;

import java.io.Serializable;
import java.math.BigDecimal;

public class NaOrderListBean implements PageBuzObj, Serializable {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";
    /**
     * getActivityStatusResId matches these values against ActiveState; any other value maps to the
     * default status string.
     */
    public static final int ACTIVITY_STATUS_1_NOT_STARTED = 1;
    public static final int ACTIVITY_STATUS_2_APPLYING = 2;
    public static final int ACTIVITY_STATUS_3_ON_GOING = 3;
    public static final int ACTIVITY_STATUS_4_END = 4;

    /**
     * getOrderStatusStr compares these values with OrdersStatus using ==, so only these exact
     * integers select a specific resource.
     */
    public static final int ORDER_STATUS_1_WAITING_PAY = 1;// 待付款
    public static final int ORDER_STATUS_2_USER_CANCEL = 2;// 用户取消,
    public static final int ORDER_STATUS_3_TIME_OUT_CANCEL= 3;//超时取消
    public static final int ORDER_STATUS_4_SUCC= 4;// 报名成功
    public static final int ORDER_STATUS_5_NOT_PAY_TOTAL_CANCEL= 5;// 未付款全部取消

    /**
     * These are the codes for PaymentMode; no method in this class branches on them, and
     * getPaymentMode returns the raw int.
     */
    public static final int PAYMENT_MODE_1_BOOK_FREE_PAY_OFFLINE = 1;// 预定-免费（全部线下支付 ）
    public static final int PAYMENT_MODE_2_BOOK_DEPOSITE_PAY_ALL_OFFLINE = 2;//预定-押金（全部线下支付）
    public static final int PAYMENT_MODE_3_BOOK_PAY_ONLINE = 3;// 预定-付费（线上支付）


    /**
     * The data fields have package access and no setters, so code outside this package reads them
     * only through the getters.
     */
    String ImageUrl;
    long EasyActivityId;
    String EasyActivityName;
    String StartTime;
    String EndTime;
    String TicketNoList;//订单规格(网站文件传来是顺序票号)
    String ShowText;
    String JoinStartTime;
    String JoinEndTime;
    /**
     * getActivityStatusResId reads this value and compares it with the ACTIVITY_STATUS_ constants.
     */
    int ActiveState;//1:未开始 2:报名中 3:进行中 4:已结束
    String TicketName;//会议多票时 显示订单规格 （每单多票另外处理显示）
    /**
     * This is kept as a String, not a number, and the SubmitApplyFormSuccBean constructor copies
     * it unchanged into Num.
     */
    String BuyNum;//购买数量（会议多票时 显示购买数量 每单固定１）
    int DaysBeforeCancel;//开始几天前，不能取消订单。
    /**
     * This is a BigDecimal object, so it stays null unless a value is assigned.
     */
    BigDecimal Price;
    String TipsText;
    long OrdersId;
    String CreateTime;
    String OrderNo;
    /**
     * getOrderStatusStr compares this with the ORDER_STATUS_ constants, and
     * SubmitApplyFormSuccBean copies it as-is.
     */
    int OrdersStatus;
    String Remark;
    /**
     * getStartTag also returns this, so it serves as the paging start tag for this row.
     */
    String CurrentServerTime;
    boolean HasCostExplain;
    boolean HasPositionModel;
    boolean HasAddService;
    int Capacity;
    String Content;
    BigDecimal Lng;
    BigDecimal Lat;
    boolean IsNeedpayment;
    boolean IsFree;

    public String getBuyNum() {
        return BuyNum;
    }

    public String getContent() {
        return Content;
    }

    public BigDecimal getLng() {
        return Lng;
    }

    public BigDecimal getLat() {
        return Lat;
    }

    public boolean isNeedpayment() {
        return IsNeedpayment;
    }

    public String getTicketName() {
        return TicketName;
    }

    public String getTicketNoList() {
        return TicketNoList;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public long getEasyActivityId() {
        return EasyActivityId;
    }

    public String getEasyActivityName() {
        return EasyActivityName;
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

    public String getShowText() {
        return ShowText;
    }

    public String getJoinStartTime() {
        return JoinStartTime;
    }

    public String getJoinEndTime() {
        return JoinEndTime;
    }

    public int getActiveState() {
        return ActiveState;
    }

    public int getDaysBeforeCancel() {
        return DaysBeforeCancel;
    }

    public String getTipsText() {
        return TipsText;
    }

    public long getOrdersId() {
        return OrdersId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * Returns a string resource id, not text. Each status is tested in turn and the first match
     * wins. Example: OrdersStatus 3 gives na_order_status_string_3_time_out_cancel, while 0 or 6
     * keep the default_empty_str_res id.
     */
    public int getOrderStatusStr() {
        int result = R.string.default_empty_str_res;
        if (ORDER_STATUS_1_WAITING_PAY == OrdersStatus) {
            result = R.string.na_order_status_string_1_waiting_pay;
        } else if (ORDER_STATUS_2_USER_CANCEL == OrdersStatus) {
            result = R.string.na_order_status_string_2_user_cancel;
        } else if (ORDER_STATUS_3_TIME_OUT_CANCEL == OrdersStatus) {
            result = R.string.na_order_status_string_3_time_out_cancel;
        } else if (ORDER_STATUS_4_SUCC == OrdersStatus) {
            result = R.string.na_order_status_string_4_book_succ;
        } else if (ORDER_STATUS_5_NOT_PAY_TOTAL_CANCEL == OrdersStatus) {
            result = R.string.na_order_status_string_5_not_pay_cancel;
        }
        return result;
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * Reads IsPayment, which is declared further down; SubmitApplyFormSuccBean passes it to
     * setPayment.
     */
    public boolean isPayment() {
        return IsPayment;
    }

    public long getMeetingRoomId() {
        return MeetingRoomId;
    }

    public String getMeetingRoomName() {
        return MeetingRoomName;
    }

    public String getImgeURL() {
        return ImgeURL;
    }

    /**
     * SubmitApplyFormSuccBean copies this into ActualToTalPayment, where a zero amount makes that
     * bean report itself as free.
     */
    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

    /**
     * SubmitApplyFormSuccBean copies this into its ActualOnlinePayment field.
     */
    public BigDecimal getOnlinePayment() {
        return OnlinePayment;
    }

    public String getOnlinePayTime() {
        return OnlinePayTime;
    }

    public int getOnlinePayWay() {
        return OnlinePayWay;
    }

    public String getOnlinePayWayName() {
        return OnlinePayWayName;
    }

    public BigDecimal getOfflinePayment() {
        return OfflinePayment;
    }

    public String getOfflinePayTime() {
        return OfflinePayTime;
    }

    /**
     * OfflinePayWay is a String while OnlinePayWay is an int, so callers must read the two payment
     * ways differently.
     */
    public String getOfflinePayWay() {
        return OfflinePayWay;
    }

    public String getOfflinePayWayName() {
        return OfflinePayWayName;
    }

    public String getBookingStartTime() {
        return BookingStartTime;
    }

    public String getBookingEndTime() {
        return BookingEndTime;
    }

    public BigDecimal getBaseFee() {
        return BaseFee;
    }

    public String getAddr() {
        return Addr;
    }

    public int getCapacity() {
        return Capacity;
    }

    public boolean isFree() {
        return IsFree;
    }

    public int getPaymentMode() {
        return PaymentMode;
    }

    public BigDecimal getDeposit() {
        return Deposit;
    }

    public boolean isHasCostExplain() {
        return HasCostExplain;
    }

    public String getRichTextContent() {
        return RichTextContent;
    }

    public String getBookingExplain() {
        return BookingExplain;
    }

    public boolean isHasPositionModel() {
        return HasPositionModel;
    }

    public String getMeetingRoomPositionModeName() {
        return MeetingRoomPositionModeName;
    }

    public String getMeetingRoomPositionModeImage() {
        return MeetingRoomPositionModeImage;
    }

    public boolean isHasAddService() {
        return HasAddService;
    }

    /**
     * These booking and payment fields are read by the getters above and, like the earlier fields,
     * have no setters.
     */
    long MeetingRoomId;//会议室预定时参数
    String MeetingRoomName;// 会议室预定时参数
    String ImgeURL;//会议室预定时参数
    BigDecimal ActualPayment;//实付款
    BigDecimal OnlinePayment;
    String OnlinePayTime;
    int OnlinePayWay;
    String OnlinePayWayName;
    BigDecimal OfflinePayment;
    String OfflinePayTime;
    String OfflinePayWay;
    String OfflinePayWayName;
    String BookingStartTime;
    String BookingEndTime;
    BigDecimal BaseFee;
    String Addr;
    /**
     * Nothing in this class checks this value against the PAYMENT_MODE_ constants.
     */
    int PaymentMode;
    BigDecimal Deposit;
    boolean IsPayment;
    String RichTextContent;
    String BookingExplain;
    String MeetingRoomPositionModeName;
    String MeetingRoomPositionModeImage;
    /**
     * These hold the paging position for PageBuzObj. Unlike the data fields, they are private and
     * have setters. They stay 0 until set.
     */
    private int mPagination;
    private int mRowNumber;

    /**
     * Follows the same pattern as getOrderStatusStr. ActiveState 2 gives the applying string, and
     * any code outside 1 to 4 keeps the default status string id.
     */
    public int getActivityStatusResId() {
        int activityStatusResID = R.string.na_home_list_item_activity_default_status_string;
        if (ACTIVITY_STATUS_1_NOT_STARTED == ActiveState) {
            activityStatusResID = R.string.na_home_list_item_activity_not_started_status_string;
        } else if (ACTIVITY_STATUS_2_APPLYING == ActiveState) {
            activityStatusResID = R.string.na_home_list_item_activity_applying_status_string;
        } else if (ACTIVITY_STATUS_3_ON_GOING == ActiveState) {
            activityStatusResID = R.string.na_home_list_item_activity_on_going_status_string;
        } else if (ACTIVITY_STATUS_4_END == ActiveState) {
            activityStatusResID = R.string.na_home_list_item_activity_apply_end_status_string;
        }
        return activityStatusResID;
    }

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

    /**
     * Returns the server time string unchanged, so it is null if that value was never received.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * OrdersId is a primitive long, so a row that never received an id reports "0".
     */
    @Override
    public String getIdStr() {
        return String.valueOf(OrdersId);
    }

}
