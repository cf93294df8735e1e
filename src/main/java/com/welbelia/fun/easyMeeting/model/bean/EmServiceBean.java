/*
 * Groups value-added services under one category, holding the category id, the category name and
 * the list of EmServiceEntityBean entries.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 会议室增值服务分类
 */

public class EmServiceBean implements Serializable {

    ArrayList<EmServiceEntityBean> MeetingRoomServiceEntity  ;//服务列表
    long MeetingRoomServiceCategoryId;  //服务类型id
    String ServiceCategoryName;   //服务类型名称

    public ArrayList<EmServiceEntityBean> getMeetingRoomServiceEntity() {
        // Returned without a null check, so callers get null when no list was assigned.
        return MeetingRoomServiceEntity;
    }

    public long getMeetingRoomServiceCategoryId() {
        return MeetingRoomServiceCategoryId;
    }

    public String getServiceCategoryName() {
        return ServiceCategoryName;
    }
}
