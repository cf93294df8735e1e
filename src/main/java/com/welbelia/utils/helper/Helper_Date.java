/*
 * Static helpers that format dates with Joda patterns in the device's default time zone. A string
 * with an offset is first moved into that zone, so "2020-01-02T23:00:00Z" shows as 2020-01-03
 * 07:00 on a device set to UTC+8.
 */
package com.welbelia.utils.helper;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Date texts for the pages. Each converter parses an ISO-8601 string with Joda and reformats it;
 * on a parse failure it returns the input unchanged.
 */
public class Helper_Date {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_TIME = "HH:mm";
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";

    /** "2020-01-02T10:00:00" gives "2020-01-02". */
    public static String Date_Transform(String dateStr) {
        return transform(dateStr, PATTERN_DATE);
    }

    /** "2020-01-02T10:00:00" gives "10:00". */
    public static String Date_Transform_ToTime(String dateStr) {
        return transform(dateStr, PATTERN_TIME);
    }

    /** "2020-01-02T10:00:00" gives "2020-01-02 10:00". */
    public static String Date_Transform_ToDateTime(String dateStr) {
        return transform(dateStr, PATTERN_DATE_TIME);
    }

    /** "2020-01-02T10:00:05" gives "2020-01-02 10:00:05". */
    public static String Date_Transform_ToDateTimeSeconds(String dateStr) {
        return transform(dateStr, PATTERN_DATE_TIME_SECONDS);
    }

    public static String getDateTimeText(DateTime dateTime) {
        // Null gives an empty string here, while the String overload gives null for null.
        return dateTime == null ? "" : dateTime.toString(PATTERN_DATE_TIME);
    }

    public static String getDateTimeText(String dateStr) {
        return transform(dateStr, PATTERN_DATE_TIME);
    }

    /**
     * Whole days from today to the given date: 0 for today, negative once the date has passed.
     */
    public static int getGapCount(String dateStr) {
        // Both sides are local dates, so the time of day is ignored: on 2020-01-01,
        // "2020-01-03T00:00" and "2020-01-03T23:59" both give 2. Unlike the converters, nothing is
        // caught here: null means now and gives 0, and text Joda cannot parse throws
        // IllegalArgumentException.
        LocalDate end = new DateTime(dateStr).toLocalDate();
        return Days.daysBetween(LocalDate.now(), end).getDays();
    }

    private static String transform(String dateStr, String pattern) {
        if (dateStr == null) {
            // Null stays null and is not parsed, because Joda would read a null instant as now.
            return null;
        }
        try {
            return new DateTime(dateStr).toString(pattern);
        } catch (IllegalArgumentException e) {
            return dateStr;
        }
    }
}
