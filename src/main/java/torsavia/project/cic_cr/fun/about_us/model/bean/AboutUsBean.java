/*
 * Holds one about-us record as parsed by Gson, whose field names match the JSON keys, plus the
 * page position fields required by PageBuzObj. The record fields have getters but no setters. The
 * current server time doubles as the paging start tag.
 */
package torsavia.project.cic_cr.fun.about_us.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class AboutUsBean implements PageBuzObj {
    /** 新增时对应的Id */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    private String SampleId;

    private String ChiName;

    private String CurrentServerTime;

    // ================other================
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
    public void setPagination(int serverIndexPage) {
        mPagination = serverIndexPage;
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
     * Paging uses the server time of this record as its start marker, so two records with the same
     * time give the same tag.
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
     * Returns a bean with every field at its default value, null strings and zero ints.
     * ID_LOCAL_ADDITION is not assigned here.
     */
    public static AboutUsBean newAdditionInstance() {
        AboutUsBean addition = new AboutUsBean();

        return addition;
    }
}
