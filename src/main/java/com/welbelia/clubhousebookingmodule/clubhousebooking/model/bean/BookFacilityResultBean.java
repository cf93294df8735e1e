/*
 * Carries the outcome of a booking request: result type and message, payment details, server and
 * create times, and the booked slots. getBookItemInfo and getSelectedSessionList expose the same
 * slot list in two ways.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BookFacilityResultBean implements Serializable {

    private boolean NeedToPay;
    private long CanBookQuantity;

    private String CreateTime;
    private String OrdersCode, TotalFee, CurrentServerTime, ChargeTime;
    private ArrayList<String> PayCode;

    public boolean isNeedToPay() {
        return NeedToPay;
    }
    public void setNeedToPay(boolean needToPay) {
        NeedToPay = needToPay;
    }
    public String getCreateTime() {
        return CreateTime;
    }
    public String getOrdersCode() {
        return OrdersCode;
    }
    public String getTotalFee() {
        return TotalFee;
    }
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
    public int getResultType() {
        return ResultType;
    }
    public String getChargeTime() {
        return ChargeTime;
    }
    public ArrayList<String> getPayCode() {
        return PayCode;
    }
    public long getCanBookQuantity() {
        return CanBookQuantity;
    }
    public String getResultMessage() {
        return ResultMessage;
    }
    private int ResultType;
    private String ResultMessage;
    public ArrayList<BookItemInfoInterface> getBookItemInfo() {
        ArrayList<BookItemInfoInterface> mBookItemInfoList = new ArrayList<>();
        // Copies the slots into a new list typed by the shared interface, so changes to the copy
        // don't reach this bean. addAll needs BookItemInfo to be non-null.
        mBookItemInfoList.addAll(BookItemInfo);
        return mBookItemInfoList;
    }

    public ArrayList<AvailableBookSessionBean> getSelectedSessionList(){
        // Returns the field itself, so a caller's edits change this bean's list.
        return BookItemInfo;
    }

    public ArrayList<AvailableBookSessionBean> BookItemInfo;

}
