/*
 * Models one unit record as a pageable business object. It carries the unit id, floor id, name,
 * NFC tag, remark and server time, plus a row number and a pagination that the paging layer sets
 * through the setters. The server time also serves as the start tag, and the unit id serves as the
 * id string.
 */
package com.welbelia.basic.fun.locationSelection.unit.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class UnitBean implements PageBuzObj {


    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Unit";

    private String Unit;

    private String FloorId;
    private String UnitName;
    private String NFCTag;

    private String Remark;


    private int mRowNumber;
    private int mPagination;

    private String CurrentServerTime;

    public UnitBean() {
    }

    public UnitBean(String unit, String unitName) {
        this.Unit = unit;
        this.UnitName = unitName;
    }

    public UnitBean(String unit, String unitName, String NFCTag, String remark) {
        this.Unit = unit;
        this.UnitName = unitName;
        this.NFCTag = NFCTag;
        this.Remark = remark;
    }

    public String getUnit() {
        return Unit;
    }

    public String getFloorId() {
        return FloorId;
    }


    public String getUnitName() {
        return UnitName;
    }

    public String getNFCTag() {
        return NFCTag;
    }

    public String getRemark() {
        return Remark;
    }


    /**
     * Compares the decimal text of the id, so NFCId 12345 matches only the tag "12345". A null
     * tag, or a tag with leading zeros such as "0123", never matches.
     */
    public boolean isNFCTagRight(long NFCId) {
        String strNFCId = String.valueOf(NFCId);
        return strNFCId.equals(NFCTag);
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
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
     * The start tag is the server time carried by the record, so it is null for beans built by any
     * constructor here.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return Unit;
    }

    /**
     * Returns a bean whose fields are all still null or zero, including the unit id.
     */
    public static UnitBean newAdditionInstance() {
        UnitBean unitBean = new UnitBean();
        //先不设置ID
        return unitBean;
    }
}
