/*
 * Groups the timeslots of one OT date. It keeps the date as text and parses it on request, totals
 * the slot prices, and carries an expand flag plus the PageBuzObj paging fields.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class PropertyOtDateBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";

    /**
     * Set once by the constructor; getOtDate parses it into a Joda DateTime on each call.
     */
    private final String mOtDate;
    private String CurrentServerTime;

    private ArrayList<PropertyOtTimeSlotBean> mPropertyOtTimeSlotBeen;

    /**
     * Keeps the list by reference. CurrentServerTime is not set here, so getStartTag and
     * getCurrentServerTime return null.
     */
    public PropertyOtDateBean(String otDate, ArrayList<PropertyOtTimeSlotBean> propertyOtTimeSlotBeen) {
        mPropertyOtTimeSlotBeen = propertyOtTimeSlotBeen;
        mOtDate = otDate;

    }

    public ArrayList<PropertyOtTimeSlotBean> getPropertyOtTimeSlotBeen() {
        return mPropertyOtTimeSlotBeen;
    }

    public DateTime getOtDate() {
        return new DateTime(mOtDate);
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }


    // 下面是自己模拟分页的属性
    private int mPagination;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int index) {
        this.mPagination = index;
    }

    private int mRowNumber;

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

    /**
     * Always empty, so every date bean reports the same id.
     */
    @Override
    public String getIdStr() {
        return "";
    }

    /**
     * Starts with an empty slot list, so getTotalPriceOfAvailableTime returns zero.
     */
    public static PropertyOtDateBean newAdditionInstance() {
        ArrayList<PropertyOtTimeSlotBean> propertyOtTimeSlotBeens = new ArrayList<>();
        String otDate = "2017-08-09T10:42:57.4785156+08:00";
        return new PropertyOtDateBean(otDate, propertyOtTimeSlotBeens);
    }

    /**
     * Fills twenty sample slots priced 0 to 1900 in steps of 100, whose total is 19000.
     */
    public static PropertyOtDateBean newTestInstance(int i) {
        ArrayList<PropertyOtTimeSlotBean> propertyOtTimeSlotBeens = new ArrayList<>();
        for (int index = 0; index < 20; index++) {
            PropertyOtTimeSlotBean propertyOtTimeSlotBean = PropertyOtTimeSlotBean.newTestInstance(index);
            propertyOtTimeSlotBeens.add(propertyOtTimeSlotBean);
        }
        String otDate = "2017-08-09T10:42:57.4785156+08:00";
        return new PropertyOtDateBean(otDate, propertyOtTimeSlotBeens);
    }


    /**
     * False until setExpand is called.
     */
    private boolean mExpand;

    public boolean isExpand() {
        return mExpand;
    }

    /**
     * Adds every slot's price whatever its status, and a null list gives zero. A slot with a null
     * price makes BigDecimal.add throw NullPointerException.
     */
    public BigDecimal getTotalPriceOfAvailableTime() {
        BigDecimal totalPrice = new BigDecimal(0);
        if (mPropertyOtTimeSlotBeen == null) {
            return totalPrice;
        }
        for (PropertyOtTimeSlotBean propertyOtTimeSlotBean : mPropertyOtTimeSlotBeen) {
            totalPrice = totalPrice.add(propertyOtTimeSlotBean.getPrice());
        }
        return totalPrice;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
    }
}
