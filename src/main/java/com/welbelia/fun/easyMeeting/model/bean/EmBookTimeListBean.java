/*
 * Describes one bookable time slot of a meeting room, with its start and end, availability flags
 * and fee; code outside the package can only read these fields.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import com.welbelia.utils.helper.Helper_Date;

import java.io.Serializable;
import java.math.BigDecimal;

/** 会议室时间列表
 */

public class EmBookTimeListBean implements Serializable {

    long MeetingRoomServiceTimeId;
    long MeetingRoomId;
    String BookingTimeStart;
    String BookingTimeEnd;
    boolean Available ;//时间段是否可用
    boolean ClientSubmitTimeHasOccupy ;//时间占有 true 表示占用 false 表示可用
    /**
     * Exposed through getServicePrice, not through a getter of its own name.
     */
    BigDecimal BaseFee ;//会议室费用

    public long getMeetingRoomServiceTimeId() {
        return MeetingRoomServiceTimeId;
    }

    public long getMeetingRoomId() {
        return MeetingRoomId;
    }

    public String getBookingTimeStart() {
        return BookingTimeStart;
    }

    public String getBookingTimeEnd() {
        return BookingTimeEnd;
    }

    public boolean isAvailable() {
        return Available;
    }

    public BigDecimal getServicePrice() {
        return BaseFee;
    }

    public boolean isClientSubmitTimeHasOccupy() {
        return ClientSubmitTimeHasOccupy;
    }

    /**
     * Joins the start and end times, each formatted by Helper_Date.Date_Transform_ToTime, with " -
     * " between them.
     */
    public String getBookTimePeriod() {
        return  Helper_Date.Date_Transform_ToTime(BookingTimeStart)+" - "+ Helper_Date.Date_Transform_ToTime(BookingTimeEnd);
    }

}
