/*
 * Holds one bill-payment record with an id, a name and a server time, and implements PageBuzObj so
 * paging code can set and read its page number and row number. The server time serves as the
 * paging start tag and the id as the id string; none of these three fields has a setter.
 */
package com.welbelia.pay.billpayment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class BillPaymentBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_BillPayment";
    private String BillPaymentId;
    private String Name;
    private String CurrentServerTime;

    private int mPagination;
    private int mRowNumber;

    public BillPaymentBean() {

    }

    public BillPaymentBean(final String billPaymentId, final String name) {
        BillPaymentId = billPaymentId;
        Name = name;
    }

    /**
     * Gives a bean with all fields unset: null strings and zero page and row numbers.
     */
    public static BillPaymentBean newAdditionInstance() {
        return new BillPaymentBean();
    }

    //field get method
    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getBillPaymentId() {
        return BillPaymentId;
    }

    //interface method(PageBuzObj)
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
        return this.CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return this.BillPaymentId;
    }
}
