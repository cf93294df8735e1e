/*
 * Holds one open-door record as a serializable set of gate, access, location, module and estate
 * fields, read and written through plain getters and setters. It also serves as a paged list item:
 * the paging methods store a page number and row number, getStartTag returns CurrentServerTime,
 * and getIdStr turns OpenDoorInfoId into the item's string id.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * 开门信息的Bean。
 */
public class OpenDoorInfoBean implements Serializable,
        PageBuzObj {


    /**
     * Gate type values are plain longs; GateType is a long of the same kind, and nothing in this
     * class limits it to these two values.
     */
    public static final long GateType_1_Shop_Door = 1L;//商铺门
    public static final long GateType_2_Classroom_Door = 2L;//教室门


    private String GateName;
    private long GateType;
    private String AccessName;
    private String ChiName;
    private String LocationAddr;
    private String ModuleMacAddr;
    /**
     * Threshold, OpenDoorInfoId, EstateName and Remark have package access, so code in this
     * package can reach them without the accessors.
     */
    long Threshold;
    long OpenDoorInfoId;
    String EstateName;
    String Remark;
    private String ModulePassword;

    private String AddTime;

    /**
     * Paging state is written only by the paging interface methods below and is not part of the
     * record's own data.
     */
    private int mPagination;
    private int mRowNumber;
    private String CurrentServerTime;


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

    public String getModulePassword() {
        return ModulePassword;
    }


    @Override
    public int getPagination() {
        return this.mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return this.mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * The paging start tag comes from CurrentServerTime rather than from any record field.
     */
    @Override
    public String getStartTag() {
        return this.CurrentServerTime;
    }

    /**
     * Converts the numeric id to decimal text, e.g. 42 becomes "42"; an id that was never set
     * yields "0" because a long field defaults to zero.
     */
    @Override
    public String getIdStr() {
        return String.valueOf(this.OpenDoorInfoId);
    }




}
