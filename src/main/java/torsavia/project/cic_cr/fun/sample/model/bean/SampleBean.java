/*
 * Models one sample record as a paged business object. It exposes ChiName, SampleId and
 * CurrentServerTime read-only, and keeps a pagination and row number that are set through the
 * interface.
 */
package torsavia.project.cic_cr.fun.sample.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SampleBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";


    private String ChiName;
    private String SampleId;
    private String CurrentServerTime;

    public String getChiName() {
        return ChiName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    //==============Interface Related=================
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

    @Override
    public String getStartTag() {
        // The start tag is CurrentServerTime, not the id; getIdStr supplies SampleId separately.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return SampleId;
    }

    /**
     * Returns a bare bean whose strings are null and whose pagination and row number are zero.
     */
    public static SampleBean newAdditionInstance(){
        SampleBean sampleBean = new SampleBean();
        return sampleBean;
    }


}
