/*
 * Describes one prepay item shown in the list and detail screens, with an id, a name and a server
 * time, and stores the page and row numbers set through the PageBuzObj methods.
 */
package com.welbelia.pay.prisalia.sicprepay.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SicPrePayBean implements PageBuzObj{

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_SicPrePay";

    private String Name;

    private String SicPrePayId;
    private String CurrentServerTime;

    /**用于列表的页面控制*/
    private int mPagination, mRowNumber;

    public SicPrePayBean(){}

    /**
     * SicPrePayListPresenter uses this to build items such as id "3" with name "SicPrePay 3".
     */
    public SicPrePayBean(String idStr, String name){
        this.SicPrePayId = idStr;
        this.Name = name;
    }

    /**
     * Returns a bean with every field unset: null strings and zero paging values.
     */
    public static SicPrePayBean newAdditionInstance(){
        SicPrePayBean bean = new SicPrePayBean();
        return bean;
    }

    public String getName(){
        return Name;
    }

    public String getCurrentServerTime(){
        return CurrentServerTime;
    }

    public String getSicPrePayId(){
        return SicPrePayId;
    }

    @Override
    public int getPagination(){
        return mPagination;
    }

    @Override
    public void setPagination(int pagination){
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber(){
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber){
        this.mRowNumber = rowNumber;
    }

    /**
     * The server time doubles as the start tag, and SicPrePayId doubles as the id string.
     */
    @Override
    public String getStartTag(){
        return CurrentServerTime;
    }

    @Override
    public String getIdStr(){
        return SicPrePayId;
    }
}
