/*
 * Serializable merchant category entry: a numeric class id and a name, plus the row, page and
 * start-tag fields PageBuzObj requires.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class MerchantClassBean implements PageBuzObj,Serializable {
    /**
     * Sentinel id meant for a locally added category.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MerchantClass";
    @Override
    public int getPagination() {
        return mPagination;
    }
    /**
     * Only the id and name are set here; paging fields start at 0 and the server time starts as
     * null.
     */
    public MerchantClassBean(int merchantClassId, String merchantName) {
        MerchantName = merchantName;
        MerchantClassId = merchantClassId;
    }
    public int getMerchantClassId() {
        return MerchantClassId;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    @Override
    public void setPagination(int Pagination) {
        mPagination=Pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int RowNumber) {
        mRowNumber=RowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Turns the numeric id into its decimal string, so class 5 is identified as "5".
     */
    @Override
    public String getIdStr() {
        return String.valueOf(MerchantClassId);
    }
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
    private String MerchantName;
    private int MerchantClassId;
    private String CurrentServerTime;
    private int mRowNumber;
    private int mPagination;
}
