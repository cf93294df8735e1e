/*
 * Describes one priced OT timeslot: its start and end times kept as text, a status code and ids.
 * It implements PageBuzObj and uses the slot id as its id. The static comparator orders slots by
 * start time. newTestInstance builds sample slots whose price and status follow the index.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.math.BigDecimal;
import java.util.Comparator;

import org.joda.time.DateTime;

/*
    加班费
 */
public class PropertyOtTimeSlotBean implements PageBuzObj {

    /**
     * Same marker string as PropertyOtDateBean.ID_LOCAL_ADDITION.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";
    /**
     * Slot status codes 0 to 3, matched against getStatus.
     */
    public static final int STATUS_0_Waiting4open = 0;
    public static final int STATUS_1_Opened = 1;
    public static final int STATUS_2_NotOpen = 2;
    public static final int STATUS_3_Cancel = 3;

    /**
     * Sorts by start time ascending and returns 0 when neither start is before or after the other.
     * Each compare parses both start strings twice. Under Joda-Time a null StartTime counts as the
     * current time, so such a slot sorts by the moment of the call.
     */
    public static Comparator<? super PropertyOtTimeSlotBean> sPropertyOtTimeSlotComparator = new Comparator<PropertyOtTimeSlotBean>() {
        @Override
        public int compare(PropertyOtTimeSlotBean first, PropertyOtTimeSlotBean second) {
            boolean before = first.getStartTime().isBefore(second.getStartTime());
            boolean after = first.getStartTime().isAfter(second.getStartTime());

            return before ? -1 : after ? 1 : 0;
        }
    };

    private String OTAirTimeslotId;
    private String PropertyID;
    private String UserId;
    private BigDecimal Price;
    private String StartTime;
    private String EndTime;
    private int Status;


    private String StatusName;
    /**
     * Neither constructor sets the fields from StatusName to OTTimeslotId. getCurrentServerTime
     * and getStartTag both return CurrentServerTime.
     */
    private String CurrentServerTime;
    private String OTRuleId;
    private String OTAirServiceId;
    private String UseDate;
    private String OTTimeslotId;


    /**
     * Leaves every field null or 0.
     */
    public PropertyOtTimeSlotBean() {

    }

    public PropertyOtTimeSlotBean(String propertyOtTimeSlotID, String propertyID, String userId, BigDecimal price, String startTime, String endTime, int status) {
        OTAirTimeslotId = propertyOtTimeSlotID;
        PropertyID = propertyID;
        UserId = userId;
        Price = price;
        StartTime = startTime;
        EndTime = endTime;
        Status = status;
    }

    public String getPropertyOtTimeSlotID() {
        return OTAirTimeslotId;
    }

    public String getPropertyID() {
        return PropertyID;
    }

    public String getUserId() {
        return UserId;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    /**
     * Parses StartTime on each call; malformed text throws IllegalArgumentException.
     */
    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public int getStatus() {
        return Status;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }


    // 下面是自己模拟分页的属性
    private int mPagination;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int index) {
        this.mPagination = index;
    }

    private int mRowNumber;

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The slot id doubles as the paging id.
     */
    @Override
    public String getIdStr() {
        return OTAirTimeslotId;
    }

    /**
     * The result has a null price, so adding it into any price total throws NullPointerException.
     */
    public static PropertyOtTimeSlotBean newAdditionInstance() {

        return new PropertyOtTimeSlotBean();
    }

    /**
     * For i 6 the id is "6", the property id ends in 6, the price is 600 and the status is 6 % 4 =
     * 2 (NotOpen).
     */
    public static PropertyOtTimeSlotBean newTestInstance(int i) {
        String propertyOtTimeSlotID = i + "";
        String propertyID = "P01-111-0-Signage" + i;
        String userId = "";
        BigDecimal price = new BigDecimal(i * 100);
        String startTime = "2017-08-09T10:42:57.4785156+08:00";
        String endTime = "2017-08-09T10:42:57.4785156+08:00";
        int status = i % 4;
        return new PropertyOtTimeSlotBean(propertyOtTimeSlotID, propertyID, userId, price, startTime, endTime, status);
    }
}
