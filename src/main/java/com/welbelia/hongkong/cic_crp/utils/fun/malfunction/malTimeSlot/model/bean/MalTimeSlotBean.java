/*
 * A pageable time-slot record whose string fields hold a slot id, start and end times, and a
 * server time. getName parses start and end with Joda DateTime and formats each as hours and
 * minutes. The paging methods store the row number and page. The server time serves as the start
 * tag and the slot id serves as the id string.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class MalTimeSlotBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalTimeSlot";

    private String CurrentServerTime;
    private String MalTimeSlotId;
    private String StartTime;
    private String EndTime;

    private int mRowNumber; // 行数，相当于序号
    private int mPagination; // 页数

    public MalTimeSlotBean() {
    }

    public MalTimeSlotBean(String malTimeSlotId, String name) {
        MalTimeSlotId = malTimeSlotId;
    }

    public String getName() {
        // For a start of 09:00 and an end of 10:30 this returns "09:00-10:30". Both strings must
        // be parseable by Joda's DateTime object constructor, or the parse throws.
        return getStartTimeBean().toString("HH:mm") + "-" + getEndTimeBean().toString("HH:mm");
    }

    /*************************************
     * getter setter
     *************************************/

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getMalTimeSlotId() {
        return MalTimeSlotId;
    }

    public DateTime getStartTimeBean() {
        // A new DateTime is parsed from the raw string on each call, so later changes to StartTime
        // show up at once.
        return new DateTime(StartTime);
    }

    public DateTime getEndTimeBean() {
        return new DateTime(EndTime);
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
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

    @Override
    public String getStartTag() {
        // The server time, not the slot's own start, is handed back as the paging start tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return MalTimeSlotId;
    }

    /**
     * Returns a bean with every field unset, so getName cannot be relied on until times are filled
     * in.
     */
    public static MalTimeSlotBean newAdditionInstance() {
        MalTimeSlotBean malTimeSlotBean = new MalTimeSlotBean();
        return malTimeSlotBean;
    }

}
