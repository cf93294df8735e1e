/*
 * Describes one value-added service within a category: its id, title, content and price, readable
 * but not writable from outside the package.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/** 会议室增值服务
 */

public class EmServiceEntityBean implements Serializable {

    /**
     * Held as a String here, while AddServiceJsonBean keeps the same id as a long, so submitting a
     * chosen service needs a conversion.
     */
    String MeetingRoomValueAddedServiceId;  //服务列表id
    String ServiceTitle;   //服务列表标题
    String ServiceContent; //服务列表内容
    BigDecimal ServicePrice ;//服务价格

    public String getMeetingRoomValueAddedServiceId() {
        return MeetingRoomValueAddedServiceId;
    }

    public String getServiceTitle() {
        return ServiceTitle;
    }

    public String getServiceContent() {
        return ServiceContent;
    }

    public BigDecimal getServicePrice() {
        return ServicePrice;
    }
}
