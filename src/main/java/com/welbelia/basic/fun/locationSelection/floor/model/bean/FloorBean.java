/*
 * Holds one floor's data and its units for the location-selection lists and adapts it to
 * PageBuzObj, so the generic paging code can read its page, row, start tag and id. The Floor field
 * doubles as the item id. A placeholder made by newAdditionInstance is therefore told apart from
 * real floors by comparing getIdStr with ID_LOCAL_ADDITION.
 */
package com.welbelia.basic.fun.locationSelection.floor.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;

import java.util.ArrayList;

public class FloorBean implements PageBuzObj {
    /**
     * 在本地列表中添加的ID
     * 标识是 "添加一个 板块" 的Item
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Floor";

    private String BuildingId;
    private String Floor; // 楼层id
    private String FloorName; // 楼层名称
    private String CurrentServerTime; // 当前服务器时间
    private ArrayList<UnitBean> UnitInfo;


    public FloorBean() {
    }

    /**
     * 新建的时候 使用的构造函数
     */
    public FloorBean(String Floor, String FloorName, ArrayList<UnitBean> UnitInfo) {
        // This constructor leaves BuildingId and CurrentServerTime null, so getStartTag returns
        // null for such an instance.
        this.Floor = Floor;
        this.FloorName = FloorName;
        this.UnitInfo = UnitInfo;
    }

    public String getFloor() {
        return Floor;
    }

    public String getFloorName() {
        return FloorName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public ArrayList<UnitBean> getUnitInfo() {
        return UnitInfo;
    }

    public void setUnitInfo(ArrayList<UnitBean> UnitInfo) {
        this.UnitInfo = UnitInfo;
    }


    //     *****************************************   PageBuzObj interface method   *******************************************

    /**
     * 0 代表未知（不用于分页查询结果）
     * 1 代表第一页
     * 2~n 代表第 2 到 n 页
     */
    private int mPagination;
    /**
     * 0代表未知（不用于分页查询结果）
     * 1~n
     */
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

    @Override
    public String getStartTag() {
        // The paging start tag is the server time string carried by the bean, not a page or row
        // number.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The id the paging code sees is the floor id, which for the addition placeholder equals
        // ID_LOCAL_ADDITION.
        return Floor;
    }



    //     *****************************************   Create an addition item / ...   *******************************************

    /**
     * 数据系统中在数据列表前面 添加一个 "增加楼层" 的 Item
     */
    public static FloorBean newAdditionInstance() {
        FloorBean addition = new FloorBean();
        // Only Floor is set here. Name, units, pagination and row stay null or 0, and 0 means
        // unknown per the field notes above.
        addition.Floor = ID_LOCAL_ADDITION;
        return addition;
    }

}
