/*
 * Plain data holder for one sample record that implements the paging business-object contract.
 * Beyond its own fields it carries a row number and a pagination value that callers set, and it
 * reports the server time as its start tag and SampleId as its id. newAdditionInstance builds a
 * placeholder record whose id is the local-addition marker.
 */
package com.welbelia.fun.l_register_activity.sample.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * the pojo object, usually corresponding to a document's object.
 */
public class SampleBean implements PageBuzObj {
    /**
     * Sentinel id. SampleDetail4EditingPresenter compares its id against this value to tell a
     * locally created addition from a record held on the server.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";
    private String CurrentServerTime;

    private String SampleId;
    private String ChiName;

    ///////////////////////////////////////////////////////////////////////////
    // extra
    private int mRowNumber;
    private int mPagination;

    public String getChiName() {
        return ChiName;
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
        // The start tag is the same CurrentServerTime field that getCurrentServerTime returns, so
        // both getters give the same value.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return SampleId;
    }

    ///////////////////////////////////////////////////////////////////////////
    // addition
    public static SampleBean newAdditionInstance() {
        // Only SampleId is set here. The name and time fields stay null, and row number and
        // pagination stay 0.
        SampleBean bean = new SampleBean();
        bean.SampleId = ID_LOCAL_ADDITION;
        return bean;
    }
}
