/*
 * Holds one work record: its number, start and end times, remark and an over flag. The times are
 * strings; PrinterManager splits the end time on "T" into date and time parts, so it expects that
 * form.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import java.io.Serializable;

public class WorkRecordData implements Serializable{

    private String WorkingNo;
    private String WorkStartTime;
    private String WorkEndTime;
    private String WorkRemark;
    private boolean IsOver;

    public String getWorkingNo() {
        return WorkingNo;
    }

    public String getWorkStartTime() {
        return WorkStartTime;
    }


    public String getWorkEndTime() {
        return WorkEndTime;
    }

    public String getWorkRemark() {
        return WorkRemark;
    }

    public boolean isOver() {
        return IsOver;
    }




}
