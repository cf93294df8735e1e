/*
 * Read view of a booked slot, implemented by AvailableBookSessionBean and RecordListItem so both
 * can be handled as one type.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

public interface BookItemInfoInterface {
    long getBookId();
    String getFacilityEngName();
    String getFacilityChiName();
    String getFacilitySimChiName();
    String getUseStartTime();
    String getUseEndTime();
    int getStatus();
    String getBookCode();
}
