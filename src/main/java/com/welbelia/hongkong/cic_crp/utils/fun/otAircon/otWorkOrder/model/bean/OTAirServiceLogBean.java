/*
 * Holds one log entry for an OTAirService record: ids, status code and name, operator, message,
 * operation name and two flags. Every field is read-only here, and getAddTime turns the stored
 * text time into a Joda DateTime.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * OTAirServiceLogBean 就是 log 已经有了statusName 和 operator Name，可以在本类判断
 */

public class OTAirServiceLogBean implements Serializable {
    /**
     * No constructor or setter assigns these fields, so an instance made with new keeps null, 0
     * and false in them.
     */
    private String OTAirServiceLogId;
    private String OTAirServiceId;
    private String UserId;
    private int Status;
    private boolean IsSystemClose;
    private boolean IsRollBack;
    private String AddTime;

    private String StatusName;
    private String OperatorName;
    private String Message;
    private String OperationName;

    public String getOTAirServiceLogId() {
        return OTAirServiceLogId;
    }

    public String getOTAirServiceId() {
        return OTAirServiceId;
    }

    public String getUserId() {
        return UserId;
    }

    public int getStatus() {
        return Status;
    }

    public boolean getIsSystemClose() {
        return IsSystemClose;
    }

    public boolean getIsRollBack() {
        return IsRollBack;
    }

    /**
     * Parses AddTime anew on each call. In Joda-Time a null string gives the current time, and
     * malformed text throws IllegalArgumentException.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public String getStatusName() {
        return StatusName;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public String getMessage() {
        return Message;
    }

    public String getOperationName() {
        return OperationName;
    }
}
