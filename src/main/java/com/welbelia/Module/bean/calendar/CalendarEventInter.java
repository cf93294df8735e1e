/*
 * Read-only calendar event: title, Joda start and end times, details, reminder minutes, all-day
 * flag.
 */
package com.welbelia.Module.bean.calendar;

import org.joda.time.DateTime;

public interface CalendarEventInter {
    String getTitle();

    DateTime getStartDateTime();

    DateTime getEndDateTime();

    String getDescription();

    String getLocation();

    int getReminderMinutes();

    boolean isAllDay();
}
