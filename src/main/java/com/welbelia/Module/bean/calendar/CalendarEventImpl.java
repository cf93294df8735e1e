/*
 * Immutable value object for one calendar event, implementing CalendarEventInter. All seven fields
 * are final, set once through the full constructor and returned unchanged by the getters. Start
 * and end are Joda DateTime values.
 */
package com.welbelia.Module.bean.calendar;

import org.joda.time.DateTime;

public class CalendarEventImpl implements CalendarEventInter {
    private final String mTitle;
    private final DateTime mStartDateTime;
    private final DateTime mEndDateTime;
    private final String mDescription;
    private final String mLocation;
    /**
     * Stored exactly as given, with no range check, so zero or negative values pass straight
     * through to getReminderMinutes.
     */
    private final int mReminderMinutes;
    private final boolean mIsAllDay;

    /**
     * Short form for a timed event. It delegates with empty description and location and isAllDay
     * false, so getDescription and getLocation return "" rather than null.
     */
    public CalendarEventImpl(String title, DateTime startDateTime, DateTime endDateTime, int reminderMinutes) {
        this(title, startDateTime, endDateTime, "", "", reminderMinutes, false);
    }

    public CalendarEventImpl(String title, DateTime startDateTime, DateTime endDateTime, String description, String location, int reminderMinutes, boolean isAllDay) {
        this.mTitle = title;
        this.mStartDateTime = startDateTime;
        this.mEndDateTime = endDateTime;
        this.mDescription = description;
        this.mLocation = location;
        this.mReminderMinutes = reminderMinutes;
        this.mIsAllDay = isAllDay;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public DateTime getStartDateTime() {
        return this.mStartDateTime;
    }

    public DateTime getEndDateTime() {
        return this.mEndDateTime;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public String getLocation() {
        return this.mLocation;
    }

    public int getReminderMinutes() {
        return this.mReminderMinutes;
    }

    public boolean isAllDay() {
        return this.mIsAllDay;
    }
}
