/*
 * Holds the result type code and message returned for a booking cancellation; it has no setters.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;

public class CancelBookingResultBean implements Serializable {
    private String ResultMessage;
    private int ResultType;

    public String getResultMessage() {
        return ResultMessage;
    }

    public int getResultType() {
        return ResultType;
    }
}
