/*
 * Holds one row of paged data: an id, a name and a server time string, plus the page and row
 * position that the PageBuzObj paging code sets and reads back. The server time also serves as the
 * start tag. newAdditionInstance builds a marker row that carries the ID_LOCAL_ADDITION id.
 */
package torsavia.project.cic_cr.fun.main.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class MainPubBean implements PageBuzObj{
    /**
     * Marker id that newAdditionInstance gives its beans, so getIdStr can tell such a row apart
     * from loaded ones.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    private String SampleId;
    private String ChiName;
    private String CurrentServerTime;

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
        mPagination=pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber=rowNumber;
    }

    @Override
    public String getStartTag() {
        // Start tag and server time are one field, so they always match.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return SampleId;
    }

    /**
     * Returns a bean whose id is ID_LOCAL_ADDITION, with name and time null, pagination and row
     * number zero.
     */
    public static MainPubBean newAdditionInstance(){
        MainPubBean bean=new MainPubBean();
        bean.SampleId=ID_LOCAL_ADDITION;
        return bean;
    }
}
