/*
 * Holds one locker board's number, hardware type, server time, id and its list of doors, and fills
 * the paging contract that page-based lists use. getLockerDoor8Addr finds a door by matching its
 * access name against the text "row,layer", and toString prints a fixed-width table with one door
 * per row, showing the connection, open/closed and goods flags. The door list is only set through
 * setAccessControlList. toString walks that list directly, so the list must be set before the bean
 * is printed, while the lookup returns null when the list is unset.
 */
package com.welbelia.access.fun.accesslocker.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlLockerBean;

import java.util.ArrayList;

public class AccessLockerBean implements PageBuzObj {

    /**
     * Returns a bean with every field unset and no door list, so it cannot be printed until
     * setAccessControlList is called.
     */
    public static AccessLockerBean newAdditionInstance(){
        return new AccessLockerBean();
    }

    public static final String ID_LOCAL_ADDITION = "0";

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("鎖板"+AccessLockerNo+"的櫃門檢測結果為：");
        builder.append("\n");
        builder.append("                                                    連線狀態    櫃門開閉狀態    物品狀態");
        builder.append("\n");
        // Each door prints two lines: its access name and door name, then three status columns
        // padded with spaces to sit under the header.
        for (AccessControlLockerBean lockerBean : AccessControlList) {
            builder.append("["+lockerBean.getAccessName()+"]櫃門"+lockerBean.getName());
            builder.append("\n");
            builder.append("                                                    ");
            builder.append(lockerBean.isConnectState()? "連線О":"離線Х");
            builder.append("            ");
            builder.append(lockerBean.isOpenState()? "開О    ":"閉Х    ");
            builder.append("            ");
            builder.append(lockerBean.isGoodsState()? "有О":"無Х");
            builder.append("\n");
        }
        return builder.toString();
    }

    public AccessLockerBean() {
    }

    /**
     * Only id is stored. The second argument is not read.
     */
    public AccessLockerBean(String id, String webUrl) {

        AccessLockerId = id;
    }

    public String getname() {
        return name;
    }

    private String name;

    public String getAccessLockerNo() {
        return AccessLockerNo;
    }

    private String AccessLockerNo;
    public String getHardwareType() {
        return HardwareType;
    }

    private String HardwareType;

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    private String CurrentServerTime;
    private String AccessLockerId;

    public String getAccessLockerId() {
        return AccessLockerId;
    }

    /**
     * 根據物理列號和物理層號獲取櫃門
     */
    public AccessControlLockerBean getLockerDoor8Addr(int row, int layer) {
        if(AccessControlList ==null) return null;
        for (AccessControlLockerBean lockerBean : AccessControlList) {
            // Matching is by exact text, and the first door wins. For example, row 2 and layer 3
            // match only a door whose access name is "2,3", not "02,3".
            if(lockerBean.getAccessName().equals(row+","+layer)){
                return lockerBean;
            }
        }
        return null;
    }

    /*分頁用*/
    private int mPagination;
    private int mRowNumber;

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
     * The server time doubles as the paging start tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return AccessLockerId;
    }

    public ArrayList<AccessControlLockerBean> getAccessControlList() {
        return AccessControlList;
    }

    private ArrayList<AccessControlLockerBean> AccessControlList;

    public void setAccessControlList(ArrayList<AccessControlLockerBean> accessControlList) {
        AccessControlList = accessControlList;
    }
}
