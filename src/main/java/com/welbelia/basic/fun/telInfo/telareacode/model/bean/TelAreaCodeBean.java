/*
 * Holds an area code entry and its display name, used as a paged item: getIdStr returns the area
 * code, getStartTag returns the server time field, and pagination and row number are plain mutable
 * fields set by whoever pages the list.
 */
package com.welbelia.basic.fun.telInfo.telareacode.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class TelAreaCodeBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "0";

    /**
     * Returns a bean with every field unset: null strings, and zero pagination and row number.
     */
    public static TelAreaCodeBean newAdditionInstance() {
        return new TelAreaCodeBean();
    }

    private String AreaCode;
    private String AreaCodeName;

    public TelAreaCodeBean() {
    }

    public TelAreaCodeBean(String areaCode, String areaCodeName) {
        AreaCode = areaCode;
        AreaCodeName = areaCodeName;
    }

    public String getAreaCodeName() {
        return AreaCodeName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    private String CurrentServerTime;

    public String getAreaCode() {
        return AreaCode;
    }

    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * Returns the same field as getCurrentServerTime, which no method of this class assigns.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return AreaCode;
    }
}
