/*
 * Carries one OT work order: its status code, the staff, time and remark for each stage
 * (acknowledge, roll back, reject, assign, execute, cancel, close), the company and property
 * details, and its list of PropertyOtTimeSlotBean slots. Times are kept as text, and each time
 * getter parses its text into a Joda DateTime. getTotalPrice adds up the slot prices. The
 * PageBuzObj methods expose a row number, page index, start tag and id, so the order can sit in a
 * paged list. The date groups and the client log list are attached after construction through
 * their setters, and newAdditionInstance builds a filled sample from a number.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class OtWorkOrderBean implements PageBuzObj, Serializable {
    /**
     * Marker id string for this bean type; it differs from the value shared by PropertyOtDateBean
     * and PropertyOtTimeSlotBean.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Repair";
    /**
     * Order status codes 0 to 6 in the order given here, matched against getStatus.
     */
    public static final int ORDER_STATUS_Applied = 0;
    public static final int ORDER_STATUS_Cancelled = 1;
    public static final int ORDER_STATUS_Rejected = 2;
    public static final int ORDER_STATUS_Ackownledged = 3;
    public static final int ORDER_STATUS_Assigned = 4;
    public static final int ORDER_STATUS_Completed = 5;
    public static final int ORDER_STATUS_Closed = 6;

    public static final int FROM_TYPE_Pdf = 2;        // 证明来自pdf
    public static final int FROM_TYPE_Normal = 1;     // 申请页面来的

    /**
     * Field names start with a capital letter, and every time field holds text that its getter
     * parses on each call.
     */
    private String OTAirServiceId;
    private String OTAirNo;
    private String UserId;
    private String PropertyId;
    /**
     * Held by reference, not copied; getTotalPrice walks this list.
     */
    private ArrayList<PropertyOtTimeSlotBean> OTAirTimeslot;
    private String SignImage;
    private int Status;
    private String AddTime;
    private String AcknowledgeStaff;
    private String AcknowledgeTime;
    private String AcknowledgeRemark;
    private String RollBackStaff;
    private String RollBackTime;
    private String RollBackRemark;
    private boolean IsRollBack;
    private String RejectStaff;
    private String RejectTime;
    private String AssignStaff;
    private String AssignTime;
    private String RejectRemark;
    private String ExecuteStaff;
    private String LatestExecuteTime;
    private String FinalExecuteTime;
    private String CancelTime;
    private String CancelRemark;
    private String CancelProofPicture;
    private String CloseTime;
    private String CloseRemark;
    private boolean IsSystemClose;
    private String CompanyName;
    private BigDecimal ActualPayment;
    private String Unit;
    private String Building;
    private String Floor;
    private String PropertySource;
    private String CancelSignImage;

    /**
     * Neither constructor nor any setter here assigns PropertyCode, Area, ContactTel, FullName,
     * Phone or Remarks, so their getters return null on an instance built by a constructor.
     */
    private String PropertyCode;
    private BigDecimal Area;//面积
    private String ContactTel;//联系电话
    private String FullName;
    private String Phone;
    private String Remarks;//备注

    /**
     * Leaves every field at its default: strings and lists null, Status 0, flags false.
     * getTotalPrice then returns zero, and each time getter returns the current time.
     */
    public OtWorkOrderBean() {}

    /**
     * Builds a sample order from num with ten sample slots priced 0, 100, ... 900, so
     * getTotalPrice gives 4500. For num 23 the id is "23" and the status is 23 % 7 + 1 = 3. Both
     * flags are false because 23 is odd, the row is 3 and the page index is 4.
     */
    public static OtWorkOrderBean newAdditionInstance(int num) {
        String otAirServiceId = num + "";
        String otAirNo = "";
        String userId = "";
        String propertyId = "";
        ArrayList<PropertyOtTimeSlotBean> otAirTimeslot = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PropertyOtTimeSlotBean propertyOtTimeSlotBean = PropertyOtTimeSlotBean.newTestInstance(i);
            otAirTimeslot.add(propertyOtTimeSlotBean);
        }
        String signImage = "http://i.mdldb.net/cache/Zvy/v/O3oad6a1_f91267_c.jpg";
        // For example, num 3 yields 4, the Assigned code.
        int status = num % 7 + 1;
        String addTime = "2017-08-09T10:42:57.4785156+08:00";
        String acknowledgeStaff = "客服" + num;
        String acknowledgeTime = "2017-08-09T10:42:57.4785156+08:00";
        String acknowledgeRemark = "";
        String rollBackStaff = "主管" + num;
        String rollBackTime = "2017-08-09T10:42:57.4785156+08:00";
        String rollBackRemark = "該公司已經連續幾個月欠款，收回再接受申請";
        // An even num sets both the roll-back and the system-close flags to true.
        boolean isRollBack = num % 2 == 0;
        String rejectStaff = "客服" + num;
        String rejectTime = "2017-08-09T10:42:57.4785156+08:00";
        String rejectRemark = "貴公司需還清欠款才能繼續申請";
        String assignStaff = "主管" + num;
        String assignTime = "2017-08-09T10:42:57.4785156+08:00";
        String executeStaff = "工人" + num;
        String latestExecuteTime = "2017-08-09T10:42:57.4785156+08:00";
        String finalExecuteTime = "2017-08-09T10:42:57.4785156+08:00";
        String cancelTime = "2017-08-09T10:42:57.4785156+08:00";
        String cancelRemark = "這幾天不加班了";
        String cancelProofPicture = "http://i.mdldb.net/cache/Zvy/v/O3oad6a1_f91267_c.jpg";
        String closeTime = "2017-08-09T10:42:57.4785156+08:00";
        String closeRemark = "系統關閉";
        boolean isSystemClose = num % 2 == 0;
        String companyName = "Sample Trading Co.";
        BigDecimal price = new BigDecimal(3000);
        BigDecimal actualPayment = new BigDecimal(1500);
        String PropertySource = "Shop 6 Signage Licence";
        String Building = "G/F Sample Tower 1 Demo Street";
        String Floor = "G";
        String Unit = "CRP物業項目-" + Building + "--" + PropertySource;
        // The row is num / 10 + 1 and the page index is num % 10 + 1. So num 9 gives row 1, page
        // 10, and num 10 gives row 2, page 1.
        int rowNumber = num / 10 + 1;
        int pagination = num % 10 + 1;
        String startTag = "2017-08-09T10:42:57.4785156+08:00";
        return new OtWorkOrderBean(
                otAirServiceId, otAirNo, userId, propertyId, otAirTimeslot, signImage, status, addTime, acknowledgeStaff, acknowledgeTime, acknowledgeRemark, rollBackStaff, rollBackTime, rollBackRemark, isRollBack, rejectStaff, rejectTime, rejectRemark, assignStaff, assignTime, executeStaff, latestExecuteTime, finalExecuteTime, cancelTime, cancelRemark, cancelProofPicture, closeTime, closeRemark, isSystemClose, companyName, price, actualPayment, PropertySource, Building, Floor, Unit, rowNumber, pagination, startTag);
    }

    /**
     * Stores every argument by reference as given, with no checks. It leaves OTAirServiceLog,
     * mClientOTAirServiceLog, mOtDateModuleBeanList, CancelSignImage and the fields from
     * PropertyCode to Remarks at their defaults.
     */
    public OtWorkOrderBean(String otAirServiceId, String otAirNo, String userId, String propertyId, ArrayList<PropertyOtTimeSlotBean> otAirTimeslot, String signImage, int status, String addTime, String acknowledgeStaff, String acknowledgeTime, String acknowledgeRemark, String rollBackStaff, String rollBackTime, String rollBackRemark, boolean isRollBack, String rejectStaff, String rejectTime, String rejectRemark, String assignStaff, String assignTime, String executeStaff, String latestExecuteTime, String finalExecuteTime, String cancelTime, String cancelRemark, String cancelProofPicture, String closeTime, String closeRemark, boolean isSystemClose, String companyName, BigDecimal price, BigDecimal actualPayment, String unit, String building, String floor, String propertySource, int rowNumber, int pagination, String startTag) {
        OTAirServiceId = otAirServiceId;
        OTAirNo = otAirNo;
        UserId = userId;
        PropertyId = propertyId;
        OTAirTimeslot = otAirTimeslot;
        SignImage = signImage;
        Status = status;
        AddTime = addTime;
        AcknowledgeStaff = acknowledgeStaff;
        AcknowledgeTime = acknowledgeTime;
        AcknowledgeRemark = acknowledgeRemark;
        RollBackStaff = rollBackStaff;
        RollBackTime = rollBackTime;
        RollBackRemark = rollBackRemark;
        IsRollBack = isRollBack;
        RejectStaff = rejectStaff;
        RejectTime = rejectTime;
        AssignStaff = assignStaff;
        AssignTime = assignTime;
        RejectRemark = rejectRemark;
        ExecuteStaff = executeStaff;
        LatestExecuteTime = latestExecuteTime;
        FinalExecuteTime = finalExecuteTime;
        CancelTime = cancelTime;
        CancelRemark = cancelRemark;
        CancelProofPicture = cancelProofPicture;
        CloseTime = closeTime;
        CloseRemark = closeRemark;
        IsSystemClose = isSystemClose;
        CompanyName = companyName;
        ActualPayment = actualPayment;
        Unit = unit;
        Building = building;
        Floor = floor;
        PropertySource = propertySource;
        // Seeding the paging fields here lets a freshly built order sit in a page without a call
        // to setRowNumber or setPagination.
        mRowNumber = rowNumber;
        mPagination = pagination;
        // startTag becomes CurrentServerTime, which getStartTag returns.
        CurrentServerTime = startTag;
    }

    /**
     * Returns the same value as getIdStr.
     */
    public String getOtWorkOrderID() {
        return OTAirServiceId;
    }

    public String getOtWorkOrderNo() {
        return OTAirNo;
    }

    public String getUserId() {
        return UserId;
    }

    public String getPropertyID() {
        return PropertyId;
    }

    public ArrayList<PropertyOtTimeSlotBean> getOTAirTimeslot() {
        return OTAirTimeslot;
    }

    public String getApplyProofPicture() {
        return SignImage;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Parses AddTime on each call. In Joda-Time a null string gives the current time and malformed
     * text throws IllegalArgumentException, and every other time getter here behaves the same way.
     */
    public DateTime getCreateTime() {
        return new DateTime(AddTime);
    }

    public String getAcknowledgeStaff() {
        return AcknowledgeStaff;
    }

    public DateTime getAcknowledgeTime() {
        return new DateTime(AcknowledgeTime);
    }

    public String getAcknowledgeRemark() {
        return AcknowledgeRemark;
    }

    public String getRollBackStaff() {
        return RollBackStaff;
    }

    public DateTime getRollBackTime() {
        return new DateTime(RollBackTime);
    }

    public String getRollBackRemark() {
        return RollBackRemark;
    }

    public boolean isRollBack() {
        return IsRollBack;
    }

    public String getRejectStaff() {
        return RejectStaff;
    }

    public DateTime getRejectTime() {
        return new DateTime(RejectTime);
    }

    public String getAssignStaff() {
        return AssignStaff;
    }

    public DateTime getAssignTime() {
        return new DateTime(AssignTime);
    }

    public String getRejectRemark() {
        return RejectRemark;
    }

    public String getExecuteStaff() {
        return ExecuteStaff;
    }

    public DateTime getLatestExecuteTime() {
        return new DateTime(LatestExecuteTime);
    }

    public DateTime getFinalExecuteTime() {
        return new DateTime(FinalExecuteTime);
    }

    public DateTime getCancelTime() {
        return new DateTime(CancelTime);
    }

    public String getCancelRemark() {
        return CancelRemark;
    }

    public String getCancelProofPicture() {
        return CancelSignImage;
    }

    public DateTime getCloseTime() {
        return new DateTime(CloseTime);
    }

    public String getCloseRemark() {
        return CloseRemark;
    }

    public boolean getIsSystemClose() {
        return IsSystemClose;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * Starts at zero and adds each slot's price, and a null list gives zero. A slot whose price is
     * null makes BigDecimal.add throw NullPointerException, as a slot from
     * PropertyOtTimeSlotBean.newAdditionInstance would.
     */
    public BigDecimal getTotalPrice() {
        BigDecimal totalPrice = new BigDecimal(0);
        if (OTAirTimeslot == null) {
            return totalPrice;
        }
        for (PropertyOtTimeSlotBean otTimeSlotBean : OTAirTimeslot) {
            totalPrice = totalPrice.add(otTimeSlotBean.getPrice());
        }
        return totalPrice;
    }

    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

    public String getUnit() {
        return Unit;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    /**
     * Returns the PropertySource field.
     */
    public String getPropertyLocation() {
        return PropertySource;
    }

    /**
     * Reads the same field as getPropertyID.
     */
    public String getPropertyId() {
        return PropertyId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getFullName() {
        return FullName;
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * Reads the same field as getIsSystemClose.
     */
    public boolean isSystemClose() {
        return IsSystemClose;
    }

    /**
     * Nothing in this class assigns CancelSignImage, so this returns null on a constructed
     * instance.
     */
    public String getCancelSignImage() {

        return CancelSignImage;
    }

    public String getPropertyCode() {
        return PropertyCode;
    }

    public BigDecimal getArea() {
        return Area;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public ArrayList<OTAirServiceLogBean> getOTAirServiceLog() {
        return OTAirServiceLog;
    }

    /**
     * Not assigned by any constructor or setter in this class, so getOTAirServiceLog returns null
     * on a constructed instance.
     */
    private ArrayList<OTAirServiceLogBean> OTAirServiceLog;

    public ArrayList<OTAirServiceLogBean> getClientOTAirServiceLog() {
        return mClientOTAirServiceLog;
    }

    /**
     * Set only through setClientOTAirServiceLog and kept apart from OTAirServiceLog.
     */
    private ArrayList<OTAirServiceLogBean> mClientOTAirServiceLog; // 自己添加的

    // 下面是自己模拟分页的属性
    private int mPagination;

    /**
     * Page index, seeded by the full constructor and changed only by setPagination.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int index) {
        this.mPagination = index;
    }

    private int mRowNumber;

    /**
     * Row number, seeded by the full constructor and changed only by setRowNumber.
     */
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    private String CurrentServerTime;

    /**
     * Returns CurrentServerTime, which only the full constructor sets.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Uses the service id, so two orders with the same OTAirServiceId give the same id string.
     */
    @Override
    public String getIdStr() {
        return OTAirServiceId;
    }

    /**
     * Date groups for this order, null until setOtDateModuleBeanList is called. The setter keeps
     * the caller's list, so later changes to that list show here.
     */
    private ArrayList<PropertyOtDateBean> mOtDateModuleBeanList;

    public ArrayList<PropertyOtDateBean> getOtDateModuleBeanList() {
        return mOtDateModuleBeanList;
    }

    public void setOtDateModuleBeanList(ArrayList<PropertyOtDateBean> otDateModuleBeanList) {
        mOtDateModuleBeanList = otDateModuleBeanList;
    }

    /**
     * Keeps the given list by reference; passing null clears it.
     */
    public void setClientOTAirServiceLog(ArrayList<OTAirServiceLogBean> list) {
        mClientOTAirServiceLog = list;
    }
}
