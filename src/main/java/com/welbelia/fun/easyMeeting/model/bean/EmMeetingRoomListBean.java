/*
 * Represents one meeting room row in a paged list and carries the room's details, fees, booking
 * windows and display flags. It implements PageBuzObj, so paging code can store the page number
 * and row index on each item, read the server time as the start tag and use the room id as the
 * item id. Two groups of constants name the values that PaymentMode and TimeModel can take.
 * newAdditionInstance returns an item with every field at its default value, for local insertion
 * into a list.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.math.BigDecimal;

/** 会议室列表页
 */

public class EmMeetingRoomListBean implements PageBuzObj,Serializable {
    // 条目唯一AdditionID， 条目类型缺失
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Em"; // 本地添加条目的业务Id标识

    /**
     * Written only through setPagination, which the PageBuzObj contract exposes to the list code;
     * no room data sets it.
     */
    private int mPagination;  //记录页数
    private int mRowNumber;  // 记录当前的行
    long MeetingRoomId;  // Id
    String CurrentServerTime ;// 服务器当前时间
    String MeetingRoomCode ;// 会议室编码
    String MeetingRoomName;  // 会议室名称
    int Capacity;  // 容纳人数
    boolean CurrentLogic ;// 递归实时
    String ImgeURL;  // 首张缩略图地址
    String Addr;  // 地址
    String Area;  // 面积
    String LWH;  // 长宽高
    String ContactPhone ;// 场地联系电话
    boolean IsFree ;// 是否免费 true false
    BigDecimal BaseFee;  // 会议室费用
    String BaseFeeShowText;  // 会议室费用 文本隐藏状态下
    int TimeModel;  // 会议室选时间时间模式 1自选模式 2后台控制
    boolean HasPositionModel;  // 会议室是否有位置模式 没有则不显示
    int PaymentMode;  // 支付模式 1预约免单  2预约付费(线下支付) 3预约付费(在线支付)
    BigDecimal Deposit;  // 预订押金
    boolean AppBooking;    // app端预订 true false
    boolean BackendBooking;  // backend端预订 true false
    /**
     * The A_ fields pair with the AppBooking flag and the B_ fields with BackendBooking.
     */
    int A_BeforeDaysStart;  // 允许app提前预定天数开始
    int A_BeforeDaysEnd;  //允许app提前预定天数结束
    int A_AfterDaysToPayment;  //app规定付款时间 (天)
    int B_BeforeDaysStart;  // 允许backend提前预定天数开始
    int B_BeforeDaysEnd;  //允许backend提前预定天数结束
    int B_AfterDaysToPayment;   //backend规定付款时间 (天)
    int DaysBeforeCancel;   //会议室规定取消预约时长
    String BookingExplain;  // 会议室预约说明
    boolean HasCostExplain;  // 费用说明
    String RichTextContent;   //费用说明 富文本
    String TipsText;   //底部提示语
    long TemplateId;   // 模块Id


    public String getTipsText() {
        return TipsText;
    }

    public long getMeetingRoomId() {
        return MeetingRoomId;
    }

    public String getMeetingRoomCode() {
        return MeetingRoomCode;
    }

    public String getImgeURL() {
        return ImgeURL;
    }

    public boolean isCurrentLogic() {
        return CurrentLogic;
    }

    public String getMeetingRoomName() {
        return MeetingRoomName;
    }

    public int getCapacity() {
        return Capacity;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getAddr() {
        return Addr;
    }

    public String getArea() {
        return Area;
    }

    public String getLWH() {
        return LWH;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public boolean isFree() {
        return IsFree;
    }

    public BigDecimal getBaseFee() {
        return BaseFee;
    }

    public String getBaseFeeShowText() {
        return BaseFeeShowText;
    }

    public int getPaymentMode() {
        return PaymentMode;
    }

    public BigDecimal getDeposit() {
        return Deposit;
    }

    public boolean isAppBooking() {
        return AppBooking;
    }

    public int getA_BeforeDaysStart() {
        return A_BeforeDaysStart;
    }

    public int getA_BeforeDaysEnd() {
        return A_BeforeDaysEnd;
    }

    public int getA_AfterDaysToPayment() {
        return A_AfterDaysToPayment;
    }

    public boolean isBackendBooking() {
        return BackendBooking;
    }

    public int getB_BeforeDaysStart() {
        return B_BeforeDaysStart;
    }

    public int getB_BeforeDaysEnd() {
        return B_BeforeDaysEnd;
    }

    public int getB_AfterDaysToPayment() {
        return B_AfterDaysToPayment;
    }

    public int getTimeModel() {
        return TimeModel;
    }

    /**
     * Reads HasAddService, which is declared just below rather than with the other fields.
     */
    public boolean isHasAddService() {
        return HasAddService;
    }

    boolean HasAddService;  // 会议室是否有增值服务 没有则不显示

    public boolean isHasCostExplain() {
        return HasCostExplain;
    }

    public String getRichTextContent() {
        return RichTextContent;
    }

    public boolean isHasPositionModel() {
        return HasPositionModel;
    }

    public String getBookingExplain() {
        return BookingExplain;
    }

    public int getDaysBeforeCancel() {
        return DaysBeforeCancel;
    }

    public long getTemplateId() {
        return TemplateId;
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
        // Hands the paging code the same value getCurrentServerTime returns, the server time that
        // came with this row.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Turns the numeric room id into text; for example, id 42 gives "42".
        return String.valueOf(MeetingRoomId);
    }

    /************************************
     * 创建一个本地添加的Business Object， 到list中去
     */
    public static EmMeetingRoomListBean newAdditionInstance() {
        // The instance is left bare: ids and numbers are 0, flags false and references null, so
        // getIdStr returns "0" and getStartTag returns null.
        EmMeetingRoomListBean temAddtionItem = new EmMeetingRoomListBean();
        return temAddtionItem;
    }

    /**
     * Values expected in PaymentMode; getPaymentMode returns the raw int, so callers compare it
     * against these.
     */
    public static final int PAY_MODE_1_BOOK_FREE = 1; // 预约免单
    public static final int PAY_MODE_2_SUBSCRIPTION = 2; // 预约付费(线下支付)
    public static final int PAY_MODE_3_ONLINE_PAY = 3; // 预约付费(在线支付)

    /**
     * Values expected in TimeModel, compared against getTimeModel.
     */
    public static final int TIME_MODE_1_FREE_SELECT = 1; // 自选模式
    public static final int TIME_MODE_2_BACKEN_SET = 2; // 后台控制



}
