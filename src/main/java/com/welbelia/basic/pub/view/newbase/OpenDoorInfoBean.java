/*
 * Holds one door access record as a serializable bean that also serves as a paged item through
 * PageBuzObj. Pagination and row number are plain fields, the server time string acts as the start
 * tag and the record id as the item id.
 */
package com.welbelia.basic.pub.view.newbase;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class OpenDoorInfoBean implements Serializable,PageBuzObj{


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
     * This class has no setter for the field, so it stays null unless filled by other means.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Paging state carried on the item itself, read and written only through the PageBuzObj
     * methods above.
     */
    private int mPagination;
    private int mRowNumber;

    /**
     * 商铺门禁
     */
    public static final long GateType_1_Shop_Door = 1L;

    /**
     * Known values of GateType; nothing here stops other values being set.
     */
    public static final long GateType_2_Classroom_Door = 2L;

    public String getGateName() {
        return GateName;
    }
    public long getGateType() {
        return GateType;
    }


    public String getAccessName() {
        return AccessName;
    }

    public String getChiName() {
        return ChiName;
    }

    public String getLocationAddr() {
        return LocationAddr;
    }

    public String getModuleMacAddr() {
        return ModuleMacAddr;
    }

    public long getThreshold() {
        return Threshold;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setGateName(String gateName) {
        GateName = gateName;
    }

    public void setGateType(long gateType) {
        GateType = gateType;
    }


    public void setAccessName(String accessName) {
        AccessName = accessName;
    }

    public void setChiName(String chiName) {
        ChiName = chiName;
    }

    public void setLocationAddr(String locationAddr) {
        LocationAddr = locationAddr;
    }

    public void setModuleMacAddr(String moduleMacAddr) {
        ModuleMacAddr = moduleMacAddr;
    }

    public void setThreshold(long threshold) {
        Threshold = threshold;
    }

    private String GateName;
    private long GateType;
    private String AccessName;
    private String ChiName;
    private String AddTime;
    private String CurrentServerTime;//数据库使用的时间

    /**
     * Package-private, unlike most fields, so other classes in this package can reach them
     * directly.
     */
    long OpenDoorInfoId;
    String Remark;
    String EstateName;
    private String LocationAddr;
    private String ModuleMacAddr;

    public long getOpenDoorInfoId() {
        return OpenDoorInfoId;
    }

    public void setOpenDoorInfoId(long openDoorInfoId) {
        OpenDoorInfoId = openDoorInfoId;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    long Threshold;

    /**
     * The numeric id as text: 1024 gives "1024", and an unset id gives "0".
     */
    @Override
    public String getIdStr() {
        return  String.valueOf(OpenDoorInfoId);
    }
}
