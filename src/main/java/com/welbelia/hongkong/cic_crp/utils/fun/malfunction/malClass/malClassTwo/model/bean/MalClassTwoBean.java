/*
 * Holds one MalClassTwo item: its ItemClassId, its Chinese, English and simplified-Chinese names,
 * and a server time string, plus the paging fields PageBuzObj requires. getIdStr reports
 * ItemClassId as the id and getStartTag reports CurrentServerTime as the start tag. The only
 * values the shown code sets are the two given to the two-argument constructor and the paging
 * fields written through their setters.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class MalClassTwoBean implements PageBuzObj{

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalClassTwo";

    /**
     * Both start at 0 and change only through setPagination and setRowNumber.
     */
    private int mPagination;
    private int mRowNumber;

    private String CurrentServerTime;
    private String ItemClassId;
    private String ItemChiName;
    private String ItemEngName;
    private String ItemSimChiName;


    public MalClassTwoBean() {

    }

    public MalClassTwoBean(String ItemClassId, String ItemChiName) {
        this.ItemClassId = ItemClassId;
        this.ItemChiName = ItemChiName;
    }
    public String getItemChiName() {
        return ItemChiName;
    }
    public String getItemClassId() {
        return ItemClassId;
    }
    public String getItemSimChiName() {
        return ItemSimChiName;
    }
    public String getItemEngName() {
        return ItemEngName;
    }
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int mPagination) {
        this.mPagination = mPagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int mRowNumber) {
        this.mRowNumber = mRowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return ItemClassId;
    }

    /**
     * Gives the same state as the no-argument constructor: every string null and both paging
     * fields 0.
     */
    public static MalClassTwoBean newAdditionInstance() {
        MalClassTwoBean mAdditionUser = new MalClassTwoBean();

        return mAdditionUser;
    }
}
