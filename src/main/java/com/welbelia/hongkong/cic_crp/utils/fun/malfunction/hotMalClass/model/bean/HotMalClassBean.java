/*
 * Holds one HotMalClass entry (id, name and server time) and exposes it to paging code through
 * PageBuzObj. The server time serves as the start tag and the id as the id string, and the paging
 * code reads and writes the pagination and row number.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class HotMalClassBean implements PageBuzObj {
    
    public static final String ID_LOCAL_ADDITION="LOCAL_ADDITION_ID_HotMalClass";

    private String CurrentServerTime;
    
    private int mPagination;
    private int mRowNumber;
    
    public HotMalClassBean() {
    }
    
    /**
     * The alias argument is stored as the name, so getName returns it.
     */
    public HotMalClassBean(String HotMalClassId, String HotMalClassAlias) {
        this.HotMalClassId = HotMalClassId;
        this.Name = HotMalClassAlias;
    }
    
    /**
     * Returns a bean whose id, name and time are null and whose pagination and row number are
     * zero.
     */
    public static HotMalClassBean newAdditionInstance() {
        return new HotMalClassBean();
    }

    /**
     * @return the name
     */
    public String getName() {
        return Name;
    }

    /**
     * @return the currentServerTime
     */
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
    
    private String HotMalClassId;

    /**
     * @return the hotMalClassId
     */
    public String getHotMalClassId() {
        return HotMalClassId;
    }
    
    private  String Name;

    
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination=pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber=rowNumber;
    }

    @Override
    public String getStartTag() {
        // Paging reads the server time as its start tag, so a bean whose time is unset yields null
        // here.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return HotMalClassId;
    }

}
