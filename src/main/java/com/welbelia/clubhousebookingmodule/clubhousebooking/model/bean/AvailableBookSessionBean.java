/*
 * Holds one session slot of a facility and serves as a BookItemInfoInterface entry in booking
 * results. Apart from index, none of its fields has a setter. The use times fall back to the
 * session's own start and close times when empty. getTimeBucket formats the session times as a
 * range.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.joda.time.DateTime;

public class AvailableBookSessionBean implements Serializable,BookItemInfoInterface {
    private boolean IsSpecial,IsBooked;
    private int FirstSection,index;
    private int BookType,Status;
    private long SessionFacilityTimeslotId,BookId;
    private String BookCode,BookRemark,SessionDate,SessionStartTime,SessionCloseTime;
    private String FacilityChiName,FacilitySimChiName,FacilityEngName,UseStartTime,UseEndTime;
    public String getSessionDate() {
        return SessionDate;
    }

    public boolean isBooked() {
        return IsBooked;
    }

    public int getBookType() {
        return BookType;
    }

    public String getSessionStartTime() {
        return SessionStartTime;
    }

    public String getSessionCloseTime() {
        return SessionCloseTime;
    }

    public long getSessionFacilityTimeslotId() {
        return SessionFacilityTimeslotId;
    }

    @Override
    public String getBookCode() {
        return BookCode;
    }

    public String getBookRemark() {
        return BookRemark;
    }

    public boolean isSpecial() {
        return IsSpecial;
    }

    public int getFirstSection() {
        return FirstSection;
    }

    public String getTimeBucket(){
        // Parses both session times with Joda DateTime and keeps hours and minutes, giving for
        // example "09:00~10:00". Joda treats a null instant as the current time.
        return new DateTime(SessionStartTime).toString("HH:mm")+"~"+new DateTime(SessionCloseTime).toString("HH:mm");
    }

    /**
     * A slot is bookable only when BookType is 0; any other value marks it unavailable.
     */
    public boolean isCanBook(){
        return BookType==0;
    }

    public int getIndex() {
        return index;
    }

    /**
     * index is the only field that can be set after the bean is filled, holding a position chosen
     * by the caller.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public long getBookId() {
        return BookId;
    }

    @Override
    public String getFacilityEngName() {
        return FacilityEngName;
    }

    @Override
    public String getFacilityChiName() {
        return FacilityChiName;
    }

    @Override
    public String getFacilitySimChiName() {
        return FacilitySimChiName;
    }

    @Override
    public String getUseStartTime() {
        // A null or empty UseStartTime falls back to SessionStartTime, so a session with no
        // recorded use time reports the session start.
        if(TextUtils.isEmpty(UseStartTime)){
            return SessionStartTime;
        }else {
            return UseStartTime;
        }

    }

    @Override
    public String getUseEndTime() {
        // Applies the same fallback to the end time, using SessionCloseTime.
        if(TextUtils.isEmpty(UseEndTime)){
            return SessionCloseTime;
        }else {
            return UseEndTime;
        }
    }

    @Override
    public int getStatus() {
        return Status;
    }
}
