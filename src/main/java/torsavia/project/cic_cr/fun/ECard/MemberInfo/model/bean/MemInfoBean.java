/*
 * Page item that fits member data into the PageBuzObj paging contract. Pagination and row number
 * are plain stored ints, the start tag is the server time string and the id string is SampleId.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class MemInfoBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    private String ChiName;
    private String CurrentServerTime;
    private String SampleId;

    private int mPagination;
    private int mRowNumber;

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
     * Paging uses the item's server time as its start marker, so the marker is null until
     * CurrentServerTime is filled.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return SampleId;
    }

    /**
     * Returns a bean with every field at its default: null strings, and zero for pagination and
     * row number.
     */
    public static MemInfoBean newAdditionInstance() {
        MemInfoBean sampleBean = new MemInfoBean();

        return sampleBean;
    }
}
