/*
 * Holds one meeting room booking being prepared: the date, the time slot id and text, the start
 * and end times, the price, the seating layout id and the ids of chosen extra services. It extends
 * LitePal's DataSupport, so instances can be saved to and loaded from the local database through
 * that library. The price arrives as a BigDecimal but is kept as a String. The extra-service id
 * list is created on first read, so callers can add to it without a null check.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import com.welbelia.utils.helper.Helper_Date;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/** 会议室预订信息
 */

public class EmBookInfo1Bean extends DataSupport implements Serializable {

    private String MeetingRoomServiceDate ;// 预定日期,
    private String MeetingRoomServiceTimeId ;//预定时间段ID,
    private String MeetingRoomServiceTimeString ;//预定时间字符串,
    private String BookingStartTime;   //   预订开始时间
    private String BookingEndTime; //  预订结束
    private String ServicePrice;//会议室费用
    private String MeetingRoomPositionModeId;  //会议室位置格式ID,
    private ArrayList<String> MeetingRoomValueAddedServiceIdList  ;//会议室增值服务ID

    public String getMeetingRoomServiceDate() {
        return MeetingRoomServiceDate;
    }

    public void setMeetingRoomServiceDate(String meetingRoomServiceDate) {
        MeetingRoomServiceDate = meetingRoomServiceDate;
    }

    public String getMeetingRoomServiceTimeId() {
        return MeetingRoomServiceTimeId;
    }

    public void setMeetingRoomServiceTimeId(String meetingRoomServiceTimeId) {
        MeetingRoomServiceTimeId = meetingRoomServiceTimeId;
    }

    public String getMeetingRoomServiceTimeString() {
        return MeetingRoomServiceTimeString;
    }

    public void setMeetingRoomServiceTimeString(String meetingRoomServiceTimeString) {
        MeetingRoomServiceTimeString = meetingRoomServiceTimeString;
    }

    public String getBookingStartTime() {
        return BookingStartTime;
    }

    public void setBookingStartTime(String bookingStartTime) {
        BookingStartTime = bookingStartTime;
    }

    public String getBookingEndTime() {
        return BookingEndTime;
    }

    public void setBookingEndTime(String bookingEndTime) {
        BookingEndTime = bookingEndTime;
    }

    /**
     * Joins the start and end times with " - " between them, each first passed through
     * Helper_Date.Date_Transform_ToTime; what a null or odd time string yields depends on that
     * helper.
     */
    public String getBookingStartEndPeriodStr() {
        return  Helper_Date.Date_Transform_ToTime(BookingStartTime)+" - "+ Helper_Date.Date_Transform_ToTime(BookingEndTime);
    }


    public String getServicePrice() {
        return ServicePrice;
    }

    /**
     * The argument must be non-null, since toString() is called on it; that decimal text is what
     * getServicePrice later returns.
     */
    public void setServicePrice(BigDecimal servicePrice) {
        ServicePrice = servicePrice.toString();
    }

    public String getMeetingRoomPositionModeId() {
        return MeetingRoomPositionModeId;
    }

    public void setMeetingRoomPositionModeId(String meetingRoomPositionModeId) {
        MeetingRoomPositionModeId = meetingRoomPositionModeId;
    }


    /**
     * Creates an empty list on first use, so this never returns null, and later calls return that
     * same list until the setter replaces it.
     */
    public ArrayList<String> getMeetingRoomValueAddedServiceIdList() {
        if (MeetingRoomValueAddedServiceIdList==null){
            MeetingRoomValueAddedServiceIdList = new ArrayList<>();
        }
        return MeetingRoomValueAddedServiceIdList;
    }

    public void setMeetingRoomValueAddedServiceIdList(ArrayList<String> meetingRoomValueAddedServiceIdList) {
        MeetingRoomValueAddedServiceIdList = meetingRoomValueAddedServiceIdList;
    }

}
