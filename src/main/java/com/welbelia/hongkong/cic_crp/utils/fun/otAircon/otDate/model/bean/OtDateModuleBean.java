/*
 * Holds one date's list of time slots, together with an id, an available-date string, a message
 * and paging fields. It derives a count and a price total from the slots whose isCanApply is true.
 * Gson fills the fields by their names as written, so renaming a field changes which JSON key it
 * reads. Through PageBuzObj it serves as a page item, giving its id and server time as the id and
 * start tag, and it carries an expand flag that the list presenter sets.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class OtDateModuleBean implements PageBuzObj {
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_OtDateModule"; //本地增加OtDateModule的固定ID
    private String OtDateModuleId;
    private String CurrentServerTime;
    /**
     * The slot list may be null when the JSON lacks it, so every slot helper below checks for null
     * before it iterates.
     */
    private ArrayList<OtTimeSlotModuleBean> OTTimeslot;
    private int mPagination;
    private int mRowNumber;
    private String RefMessage;
    private String AvailableDate;

    /**
     * Expanded by default, but the list presenter overwrites this so that only the first date of a
     * loaded list stays expanded.
     */
    private boolean mExpand = true;

    public OtDateModuleBean(String OtDateModuleId, ArrayList<OtTimeSlotModuleBean> OTTimeslot, String AvailableDate, String RefMessage) {
        this.OtDateModuleId = OtDateModuleId;
        this.OTTimeslot = OTTimeslot;
        this.AvailableDate = AvailableDate;
        this.RefMessage = RefMessage;
    }

    public String getRefMessage(){
        return RefMessage;
    }

    public String getOtDateModuleId() {
        return OtDateModuleId;
    }

    public DateTime getAvailableDate(){
        // Parses the stored string anew on each call through Joda's DateTime constructor, so an
        // unparsable value throws here, not at load time.
        return new DateTime(AvailableDate);
    }
    public String getCurrentServerTime(){
        return CurrentServerTime;
    }

    public ArrayList<OtTimeSlotModuleBean> getOTTimeslot() {
        return OTTimeslot;
    }

    public void setOTTimeslot(ArrayList<OtTimeSlotModuleBean> OTTimeslot) {
        this.OTTimeslot = OTTimeslot;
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

    @Override
    public String getStartTag() {
        // The server time string doubles as the paging start tag; no constructor here sets it, so
        // only JSON parsing fills it.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return OtDateModuleId;
    }

    public static OtDateModuleBean newAdditionInstance() {

        // Gives a fresh empty slot list, so the slot helpers return zero and do not need their
        // null path for this instance.
        return new OtDateModuleBean("",new ArrayList<OtTimeSlotModuleBean>(),"","");
    }


    /**
     * Adds the prices of applicable slots only; for example, applicable 100 and 30 beside a
     * non-applicable 50 give 130, and a null list gives zero.
     */
    public BigDecimal getTotalPriceOfAvailableTime(){
        BigDecimal sum = new BigDecimal(0);
        if (OTTimeslot == null){
            return sum;
        }
        for (OtTimeSlotModuleBean otTimeSlot:OTTimeslot){
            if (otTimeSlot.isCanApply()){
                sum = sum.add(otTimeSlot.getPrice());
            }
        }
        return sum;
    }

    /**
     * Counts the same applicable slots as the price total, so the example above gives 2.
     */
    public int getAvailableTimeSize(){
        int sum = 0;
        if (OTTimeslot == null){
            return 0;
        }
        for (OtTimeSlotModuleBean otTimeSlot:OTTimeslot){
            if (otTimeSlot.isCanApply()){
                sum++;
            }
        }
        return sum;
    }



    public boolean isExpand() {
        return mExpand;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
    }

    /**
     * Returns null for a null or empty slot list; otherwise the position must lie within the
     * list's size.
     */
    public OtTimeSlotModuleBean getOTTimeslot8Position(int position){
        if(OTTimeslot==null){
            return null;
        }
        if(OTTimeslot.size()==0){
            return null;
        }
        return OTTimeslot.get(position);
    }

    public int getOTTimeslotSize(){
        if(OTTimeslot==null){
            return 0;
        }
        return OTTimeslot.size();
    }
}
