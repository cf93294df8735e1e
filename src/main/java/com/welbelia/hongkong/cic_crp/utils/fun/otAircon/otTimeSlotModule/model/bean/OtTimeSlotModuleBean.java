/*
 * Holds one overtime time slot with its rule, times, price and apply status, plus a local
 * selection flag and the paging fields of the PageBuzObj contract. Start and end times are kept as
 * strings and parsed into Joda DateTime values each time they are read.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class OtTimeSlotModuleBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION="LOCAL_ADDITION_ID_OtTimeSlotModule";
    private String OTTimeslotId;
    private String OTRuleId;
    private String StartTime;
    private String EndTime;
    private BigDecimal Price;
    private boolean IsApply;
    private String CurrentServerTime;
    private boolean CanApply;
    private String CanApplyReason;


    public String getOTTimeslotId() {
        return OTTimeslotId;
    }

    public String getOTRuleId() {
        return OTRuleId;
    }

    /**
     * Each call parses the stored string again and returns a new DateTime. A string the ISO parser
     * cannot read makes the constructor throw, and that happens on every read rather than once.
     */
    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public boolean isApply() {
        return IsApply;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public boolean isCanApply() {
        return CanApply;
    }

    public String getCanApplyReason() {
        return CanApplyReason;
    }

    /**
     * mSelected is local UI state, not a server field. The list presenter flips it when a row is
     * tapped and later collects every bean that has it set.
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
    }

    private boolean mSelected;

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

    private int mPagination;
    private int mRowNumber;
    /**
     * The paging start tag is the server time string, and the id string is the time slot id.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return OTTimeslotId;
    }
    /**
     * Returns a bean whose fields all hold their defaults: null strings and BigDecimal, false
     * flags and zero paging values.
     */
    public static OtTimeSlotModuleBean newAdditionInstance() {
        return new OtTimeSlotModuleBean();
    }
}
