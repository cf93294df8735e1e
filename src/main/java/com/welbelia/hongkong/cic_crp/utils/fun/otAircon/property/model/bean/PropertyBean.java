/*
 * Holds one property record, with its code, location fields, holiday flag, apply and cancel time
 * settings and the server's current time, which callers read only through getters. Its pagination
 * and row-number fields and its two tag methods let generic paging code, through the PageBuzObj
 * interface, order rows and identify entries.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class PropertyBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Property";

    /**
     * Returns a bean with every field at its Java default: strings null, the three long settings 0
     * and IsExcludeHoliday false.
     */
    public static PropertyBean newAdditionInstance() {
        return new PropertyBean();
    }

    private int mPagination;
    private int mRowNumber;

    private String PropertyCode;
    private String PropertyId;
    private String PropertySource;
    private String Building;
    private String Floor;
    private String Unit;
    private String Area;
    private boolean IsExcludeHoliday;
    private long BeforeMinsOfApply;
    private long BeforeHoursOfCancel;
    private long BeforeDaysOfApply;
    private String CurrentServerTime;

    public String getPropertyCode() {
        return PropertyCode;
    }

    public String getPropertyId() {
        return PropertyId;
    }

    public String getPropertySource() {
        return PropertySource;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public String getArea() {
        return Area;
    }

    public boolean isExcludeHoliday() {
        return IsExcludeHoliday;
    }

    public long getBeforeMinsOfApply() {
        return BeforeMinsOfApply;
    }

    public long getBeforeHoursOfCancel() {
        return BeforeHoursOfCancel;
    }

    public long getBeforeDaysOfApply() {
        return BeforeDaysOfApply;
    }

    /**
     * Builds a new Joda DateTime from the stored string on each call, so the string must be in a
     * form Joda's string conversion accepts, such as ISO-8601 text.
     */
    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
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
     * The start tag is the raw server-time string, not the parsed DateTime, and the id string is
     * PropertyId.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return PropertyId;
    }

}
