/*
 * Holds one building's code, display name, server time and floor list, plus the row number and
 * pagination values that the PageBuzObj paging contract reads and writes. getIdStr answers with
 * the building code and getStartTag with the server time, so paging code that keys on those sees
 * the same values as the plain getters. The only setter for data besides the paging pair is
 * setFloorInfo, so code, name and time are fixed once the object exists.
 */
package com.welbelia.basic.fun.locationSelection.building.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BuildingBean implements PageBuzObj, Serializable{
    private int mRowNumber;
    private int mPagination;
    private String Building;
    private String BuildingName;
    private String CurrentServerTime;
    private ArrayList<FloorBean> FloorInfo;

    public BuildingBean() {
    }

    /**
     * Leaves CurrentServerTime null and both paging ints at 0, so getStartTag returns null for
     * beans built here, such as the synthetic "all" entries of the list presenter.
     */
    public BuildingBean(String building, String buildingName, ArrayList<FloorBean> floorInfo) {
        Building = building;
        BuildingName = buildingName;
        FloorInfo = floorInfo;
    }

    public String getBuilding() {
        return Building;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public ArrayList<FloorBean> getFloorInfo() {
        return FloorInfo;
    }

    /**
     * Replaces the list by reference; BuildingListPresenter uses this to swap in a new list that
     * starts with an "all" floor.
     */
    public void setFloorInfo(ArrayList<FloorBean> floorInfo) {
        FloorInfo = floorInfo;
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
     * The start tag is the server time, not a row position, so it is null unless that field was
     * filled.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Building";

    @Override
    public String getIdStr() {
        return Building;
    }

    /**
     * Returns a bean whose strings and floor list are all null and whose paging ints are 0.
     */
    public static BuildingBean newAdditionInstance(){
        return new BuildingBean();
    }

}
