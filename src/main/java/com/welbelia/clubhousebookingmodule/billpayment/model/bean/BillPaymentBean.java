/*
 * One bill-payment record as Gson fills it from server JSON. As a PageBuzObj it exposes
 * BillPaymentId as its id string and CurrentServerTime as its start tag, and carries page and row
 * numbers that are set through its setters rather than read from the JSON.
 */
package com.welbelia.clubhousebookingmodule.billpayment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class BillPaymentBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_BillPayment";
    /**
     * These field names double as the JSON keys that Gson maps by default, so renaming one stops
     * that value from being parsed.
     */
    private String BillPaymentId;
    private String CurrentServerTime;
    private String Name;
    private int mPagination;
    private int mRowNumber;

    public BillPaymentBean(String billPaymentId, String name) {
        this.BillPaymentId = billPaymentId;
        this.Name = name;
    }

    public BillPaymentBean() {
    }

    /**
     * Returns a blank bean, the same as the no-argument constructor gives.
     */
    public static BillPaymentBean newAdditionInstance() {
        BillPaymentBean addnewInstance = new BillPaymentBean();
        return addnewInstance;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getBillPaymentId() {
        return BillPaymentId;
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
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return BillPaymentId;
    }
}
