/*
 * Holds one booking record with facility, booking type, use date and times, remarks and status.
 * Its fields are package-private.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;

public class BookingRecordListBean implements Serializable {

    /**
     * BookType is a long here, while AvailableBookSessionBean stores its BookType as an int.
     */
    long BookId,BookType,FacilityId;
    String GroupId,UseStartTime,UseEndTime,UseDate,FacilityName,Remarks,AbolishTime,BookTime,CurrentTime;

    public String getGroupId() {
        return GroupId;
    }

    /**
     * setGroupId is the only setter in this class. Every other field keeps the value it was filled
     * with.
     */
    public void setGroupId(String groupId) {
        this.GroupId = groupId;
    }

    int Status;
    public long getBookId() {
        return BookId;
    }

    public long getFacilityId() {
        return FacilityId;
    }

    public long getBookType() {
        return BookType;
    }

    public String getUseStartTime() {
        return UseStartTime;
    }

    public String getUseEndTime() {
        return UseEndTime;
    }

    public String getUseDate() {
        return UseDate;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getAbolishTime() {
        return AbolishTime;
    }

    public String getBookTime() {
        return BookTime;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public int getStatus() {
        return Status;
    }
}
