/*
 * Carries one chosen value-added service for a booking submission: the service id and its price,
 * each read and written through a plain getter and setter.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/** 会议室增值服务提交数据
 */

public class AddServiceJsonBean implements Serializable {

    long MeetingRoomValueAddedServiceId;//	服务列表Id
    /**
     * BigDecimal keeps the price exact, which a floating-point type would not.
     */
    BigDecimal ServicePrice ;//		服务价格

    public long getMeetingRoomValueAddedServiceId() {
        return MeetingRoomValueAddedServiceId;
    }

    public void setMeetingRoomValueAddedServiceId(long meetingRoomValueAddedServiceId) {
        MeetingRoomValueAddedServiceId = meetingRoomValueAddedServiceId;
    }

    public BigDecimal getServicePrice() {
        return ServicePrice;
    }

    public void setServicePrice(BigDecimal servicePrice) {
        ServicePrice = servicePrice;
    }
}
