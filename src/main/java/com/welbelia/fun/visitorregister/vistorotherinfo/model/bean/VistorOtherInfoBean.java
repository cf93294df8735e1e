/*
 * Data bean for one VistorOtherInfo row, carrying an id, a name, free-text content and the paging
 * fields that PageBuzObj requires. The list presenter builds it through the two-argument
 * constructor, and the detail presenter receives it already filled. getIdStr reports the id, while
 * getStartTag reports the server time rather than the id.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class VistorOtherInfoBean implements PageBuzObj {
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_VistorOtherInfo";

    private String VistorOtherInfoId;       //VistorOtherInfo-id
    private String Name;                                  //VistorOtherInfo姓名

    public VistorOtherInfoBean(){

    }
    /**
     * Used by the list presenter's default creator to build rows such as id "3" with name
     * "VistorOtherInfo 3"; Content and CurrentServerTime stay null.
     */
    public VistorOtherInfoBean(String VistorOtherInfoId, String Name) {
        this.VistorOtherInfoId = VistorOtherInfoId;
        this.Name = Name;
    }

    /**
     * Returns a bean with every field unset: null strings and zero pagination and row number.
     */
    public static VistorOtherInfoBean newAdditionInstance(){
        return new VistorOtherInfoBean();
    }

    public String getName(){
        return Name;
    }

    /**
     * Nothing in this class sets CurrentServerTime, so it stays null unless something fills the
     * field directly.
     */
    public String getCurrentServerTime(){
        return CurrentServerTime;
    }

    /*************************************************************************************************************************************************************************************
     ->  分页标签开始
     *************************************************************************************************************************************************************************************/
    private int mPagination;
    /**
     * Both paging ints start at 0 and change only through their setters.
     */
    private int mRowNumber;

    private String CurrentServerTime;

    /**
     * The id string for PageBuzObj is the VistorOtherInfo id, which is null for beans built by the
     * no-argument constructor.
     */
    @Override
    public String getIdStr(){
        return VistorOtherInfoId;
    }

    /**
     * The page start tag is the server time, not the id, so paging keyed on it sees null when no
     * time was filled in.
     */
    @Override
    public String getStartTag(){
        return CurrentServerTime;
    }

    public String getVistorOtherInfoId() {
        return VistorOtherInfoId;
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

    /*************************************************************************************************************************************************************************************
     ->  分页标签结束
     *************************************************************************************************************************************************************************************/
}
