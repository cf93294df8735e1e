/*
 * Represents one meeting room order row in a paged list. It holds the order's status, the payment
 * split into online and offline parts, the booked time and a copy of the room's details. Like the
 * room list item, it implements PageBuzObj: paging code stores the page and row on each item,
 * reads the server time as the start tag and uses the order id as the item id. getOrderStatusStr
 * maps the raw status to an Android string resource id, and getBookingTimePeriod builds the
 * display text for the booked slot.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.easyMeeting.R;
import com.welbelia.utils.helper.Helper_Date;

import java.io.Serializable;
import java.math.BigDecimal;

/** 会议室订单列表
 */

public class EmOrderListBean implements PageBuzObj,Serializable {

    // 条目唯一AdditionID， 条目类型缺失
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_" + "Sample"; // 本地添加条目的业务Id标识

    /**
     * Written only through setPagination and read back by getPagination; no order data sets it.
     */
    private int mPagination;  //记录页数
    private int mRowNumber;  // 记录当前的行

    long OrdersId;  //订单Id
    String OrderNo;   //订单号
    String CreateTime;   //订单创建时间
    /**
     * Matched against the ORDER_STATUS_ constants at the end of the class.
     */
    int OrdersStatus; // 1.待支付 2.用户取消 3.超时取消 4.预约成功 5.未付全款取消
    String Remark;  //订单备注
    String CurrentServerTime;   //服务器时间
    boolean IsPayment;   //判断是否已经支付
    long MeetingRoomId;   //会议室id
    String MeetingRoomName;   //会议室名称
    String ImgeURL;   //会议室缩略图
    BigDecimal ActualPayment;   //实际支付
    BigDecimal OnlinePayment;   //在线支付
    String OnlinePayTime;   //在线支付时间
    int OnlinePayWay;   //在线支付方式
    String OnlinePayWayName;   //在线支付方式名称
    BigDecimal OfflinePayment;   //线下支付
    String OfflinePayTime;   //线下支付时间
    String OfflinePayWay;   //线下支付方式
    String OfflinePayWayName;   //线下支付方式名称
    String BookingStartTime;   //预订时间-开始
    String BookingEndTime;   //预订时间-结束
    BigDecimal BaseFee;   //会议室费用
    String Addr;   //会议室地址
    int Capacity;   //容纳人数
    boolean IsFree;   //是否免费
    int PaymentMode;   //会议室付款类型
    BigDecimal Deposit;   //押金
    boolean HasCostExplain;   //是否有费用说明
    String RichTextContent;   //费用说明
    String BookingExplain;   //会议室预约说明
    boolean HasPositionModel;   //是否有位置格式
    String MeetingRoomPositionModeName;   //位置格式名称
    String MeetingRoomPositionModeImage;   //位置格式图片
    boolean HasAddService;   //是否有增值服务
    int DaysBeforeCancel;   //会议室规定取消预约时长
    String TipsText;   //底部提示语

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
     * Returns an Android string resource id, not text, so the caller still has to resolve it, for
     * example through Context.getString. Status 3 maps to the same cancel string as status 2. Any
     * value outside 1 to 5, including the default 0, keeps R.string.default_empty_str_res. For
     * example, OrdersStatus 4 gives em_order_status_string_4_book_succ.
     */
    public int getOrderStatusStr() {
        int status = R.string.default_empty_str_res;
        if (ORDER_STATUS_1_WAITING_PAY==OrdersStatus){
            status = R.string.em_order_status_string_1_waiting_pay;
        }
        else if (ORDER_STATUS_2_USER_CANCEL==OrdersStatus){
            status = R.string.em_order_status_string_2_cancel;
        }
        else if (ORDER_STATUS_3_TIME_OUT_CANCEL==OrdersStatus){
            status = R.string.em_order_status_string_2_cancel;
        }
        else if (ORDER_STATUS_4_SUCC==OrdersStatus){
            status = R.string.em_order_status_string_4_book_succ;
        }
        else if (ORDER_STATUS_5_NOT_PAY_TOTAL_CANCEL==OrdersStatus){
            status = R.string.em_order_status_string_5_not_pay_cancel;
        }
        return status;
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

    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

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

    public String getOfflinePayWay() {
        return OfflinePayWay;
    }

    public String getOfflinePayWayName() {
        return OfflinePayWayName;
    }

    public String getBookingTimePeriod() {
        // Builds the text in order: Date_Transform of the start, a space, Date_Transform_ToTime of
        // the start, " - ", then Date_Transform_ToTime of the end. Only the start's date appears;
        // the end adds just its time.
        return  Helper_Date.Date_Transform(BookingStartTime)+" "+ Helper_Date.Date_Transform_ToTime(BookingStartTime)+" - "+
                Helper_Date.Date_Transform_ToTime(BookingEndTime);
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

    /**实现PageBuzObj接口后， 集合的分页方法***/
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int Pagination) {
        mPagination = Pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int RowNumber) {
        mRowNumber = RowNumber;
    }

    @Override
    public String getStartTag() {
        // Returns CurrentServerTime as the paging start tag, the same value getCurrentServerTime
        // gives.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Order id as text; for example, 1007 gives "1007".
        return String.valueOf(OrdersId);
    }


    /**
     * Status codes held in OrdersStatus; 2 and 3 both render with the cancel string in
     * getOrderStatusStr.
     */
    public static final int ORDER_STATUS_1_WAITING_PAY = 1;
    public static final int ORDER_STATUS_2_USER_CANCEL = 2;
    public static final int ORDER_STATUS_3_TIME_OUT_CANCEL = 3;
    public static final int ORDER_STATUS_4_SUCC = 4;
    public static final int ORDER_STATUS_5_NOT_PAY_TOTAL_CANCEL = 5;

}
