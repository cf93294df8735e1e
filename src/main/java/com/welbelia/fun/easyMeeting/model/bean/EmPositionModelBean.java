/*
 * Describes one seating layout a meeting room offers, with its id, name, a Num value and an image;
 * each field has a getter and a setter.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;

/** 会议室位置格式
 */

public class EmPositionModelBean implements Serializable {

    /**
     * EmBookInfo1Bean keeps a field of the same name as a String, so moving this long value there
     * needs a conversion to text.
     */
    long MeetingRoomPositionModeId;
    String MeetingRoomPositionModeName;
    long MeetingRoomPositionModeNum;
    String MeetingRoomPositionModeImage;

    public long getMeetingRoomPositionModeId() {
        return MeetingRoomPositionModeId;
    }

    public String getMeetingRoomPositionModeName() {
        return MeetingRoomPositionModeName;
    }

    public long getMeetingRoomPositionModeNum() {
        return MeetingRoomPositionModeNum;
    }

    public String getMeetingRoomPositionModeImage() {
        return MeetingRoomPositionModeImage;
    }

    public void setMeetingRoomPositionModeId(long meetingRoomPositionModeId) {
        MeetingRoomPositionModeId = meetingRoomPositionModeId;
    }

    public void setMeetingRoomPositionModeName(String meetingRoomPositionModeName) {
        MeetingRoomPositionModeName = meetingRoomPositionModeName;
    }

    public void setMeetingRoomPositionModeNum(long meetingRoomPositionModeNum) {
        MeetingRoomPositionModeNum = meetingRoomPositionModeNum;
    }

    public void setMeetingRoomPositionModeImage(String meetingRoomPositionModeImage) {
        MeetingRoomPositionModeImage = meetingRoomPositionModeImage;
    }
}
