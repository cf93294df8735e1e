/*
 * Writes events into the device calendar provider and builds Google Calendar API event objects.
 * The two public insert methods query the calendars table and take the first row's _ID. They pass
 * it, with the times and summary, to a private insertCalendarEvent overload that turns the times
 * into epoch milliseconds and inserts the event row. They then add a reminder row keyed to the new
 * event's row id. The overloads differ only in how they parse times: one uses Joda's ISO parser,
 * the other reads fixed character positions through getMillionSeconds. deleteEvent removes one
 * event by numeric id, and createEvent4Hk builds an API Event without touching the provider.
 */
package com.welbelia.utils.calendar.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class Helper_Calendar {

    /**
     * Ask user to allow PERMISSION: android.permission.READ_CALENDAR android.permission.WRITE_CALENDAR
     * before call this method
     */
    public static boolean insertEventToCalendar(Context context, String startTime, String endTime, String summary) {
        long calID = 1;
        ContentResolver cr = context.getContentResolver();
        // Queries every calendar row with no projection or filter; only the first row is used, so
        // the target calendar is whichever one the provider lists first.
        Cursor cursor = cr.query(Uri.parse("content://com.android.calendar/calendars"),
                null, null, null, null);
        if (cursor == null) {
            return false;
        }
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            // The first row's _ID becomes the new event's calendar_id; this overload parses the
            // time strings with Joda's ISO parser.
            Uri uri = insertCalendarEvent(context, startTime, endTime, summary, "content://com.android.calendar/events", cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID)), cr);
            cursor.close();
            // The provider returns the new event's URI, whose last path segment is its numeric row
            // id; that id links the reminder row below to the event.
            String insertEventID = uri.getLastPathSegment();
            calID = Long.parseLong(insertEventID);

            final ContentValues values = new ContentValues();
            values.put("event_id", calID);
            // remind one day before
            values.put(CalendarContract.Reminders.MINUTES, 1440);
            cr.insert(Uri.parse("content://com.android.calendar/reminders"), values);
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Ask user to allow PERMISSION: android.permission.READ_CALENDAR android.permission.WRITE_CALENDAR
     * before call this method
     */
    public static boolean insertEventToCalendarWithEventId(Context context, String startTime, String endTime, String summary, String event_id) {
        long calID = 1;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Uri.parse("content://com.android.calendar/calendars"),
                null, null, null, null);
        if (cursor == null) {
            return false;
        }
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            // Same steps as insertEventToCalendar, but this overload parses times by fixed
            // character positions instead of Joda ISO parsing.
            Uri uri = insertCalendarEvent(context, event_id, startTime, endTime, summary, "content://com.android.calendar/events", cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID)), cr);
            cursor.close();
            String insertEventID = uri.getLastPathSegment();
            calID = Long.parseLong(insertEventID);

            try {
                // When event_id does not parse as a number, the stack trace is printed. The
                // reminder always goes to the inserted row id.
                Long.parseLong(event_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final ContentValues values = new ContentValues();
            values.put("event_id", calID);
            // remind one day before
            values.put(CalendarContract.Reminders.MINUTES, 1440);
            cr.insert(Uri.parse("content://com.android.calendar/reminders"), values);
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Ask user to allow PERMISSION: android.permission.READ_CALENDAR android.permission.WRITE_CALENDAR
     * before call this method
     */
    public static void deleteEvent(Context context, String event_id) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        try {
            // Long.parseLong throws NumberFormatException for a non-numeric id, and the catch only
            // prints it, so nothing is deleted and no error reaches the caller; a valid id is
            // appended to Events.CONTENT_URI to form a single event's row URI.
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(event_id));
            context.getContentResolver().delete(deleteUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joda's DateTime(String) parses ISO 8601 text, and any offset in the text is used when
     * computing epoch millis; the end time is optional and is left out when null.
     */
    private static Uri insertCalendarEvent(Context context,
                                           String startTime, String endTime, String summary, String url, String CalendarId, ContentResolver cr) {

        ContentValues event = new ContentValues();

        event.put("title", summary);

        event.put("calendar_id", CalendarId);

        Calendar mCalendar = Calendar.getInstance();

        event.put(CalendarContract.Events.DTSTART, new DateTime(startTime).getMillis());
        // The stored zone is the device default, whatever offset startTime carried.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, mCalendar.getTimeZone().getID());

        if (endTime != null)
            event.put(CalendarContract.Events.DTEND, new DateTime(endTime).getMillis());

        // HAS_ALARM 1 marks the event as having reminders; the callers add the reminder row
        // afterwards using the returned URI.
        event.put(CalendarContract.Events.HAS_ALARM, 1);


        Uri newEvent = cr.insert(Uri.parse(url), event);

        return newEvent;
    }

    /**
     * Builds the same row as the other overload, but times go through getMillionSeconds, so they
     * must follow the fixed character layout it reads and are taken in the device default zone.
     */
    private static Uri insertCalendarEvent(Context context, String event_id,
                                           String startTime, String endTime, String summary, String url, String CalendarId, ContentResolver cr) {

        ContentValues event = new ContentValues();

        event.put("title", summary);

        event.put("calendar_id", CalendarId);

        Calendar mCalendar = Calendar.getInstance();

        event.put(CalendarContract.Events.DTSTART, getMillionSeconds(startTime, mCalendar));


        if (endTime != null)
            event.put(CalendarContract.Events.DTEND, getMillionSeconds(endTime, mCalendar));

        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // EVENT_TIMEZONE is given the device default zone ID, as in the other overload.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, mCalendar.getTimeZone().getID());


        Uri newEvent = cr.insert(Uri.parse(url), event);

        return newEvent;
    }

    /**
     * Reads fields from fixed positions: year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15,
     * so each separator may be any single character and text after index 15 is ignored. Text
     * shorter than 16 characters throws StringIndexOutOfBoundsException. Example: month text "03"
     * becomes "3", then 3, and 2 is passed because Calendar months count from 0. The shared
     * Calendar instance is mutated.
     */
    private static long getMillionSeconds(String time, Calendar mCalendar) {// 根据时间获得毫秒数
        int year;
        int month;
        int day;
        int hours;
        int Minutes;
        long millionSeconds2 = 0;
        year = (Integer.parseInt(time.substring(0, 4)));
        month = (Integer.parseInt(removeZero(time.substring(5, 7))));
        day = (Integer.parseInt(removeZero(time.substring(8, 10))));

        hours = (Integer.parseInt(removeZero(time.substring(11, 13))));
        Minutes = (Integer.parseInt(removeZero(time.substring(14, 16))));

        mCalendar.set(year, month - 1, day, hours, Minutes);
        @SuppressWarnings("ResourceType")
        Date time2 = mCalendar.getTime();
        millionSeconds2 = time2.getTime();
        return millionSeconds2;
    }

    /**
     * Drops at most one leading zero: "09" gives "9" and "00" gives "0".
     */
    private static String removeZero(String date) {
        if (date.startsWith("0"))
            date = date.substring(1);
        return date;
    }

    /**
     * Builds a Google Calendar API Event without sending it; the API client's DateTime(String)
     * parses RFC 3339 text, and both start and end are tagged with the Asia/Hong_Kong zone.
     */
    public static com.google.api.services.calendar.model.Event createEvent4Hk(String summary, String startTime, String endTime) {
        com.google.api.services.calendar.model.Event event = new com.google.api.services.calendar.model.Event()
                .setSummary(summary);

        com.google.api.client.util.DateTime startDateTime = new com.google.api.client.util.DateTime(startTime);
        EventDateTime start = new EventDateTime()
                .setDateTime(startDateTime)
                .setTimeZone("Asia/Hong_Kong");
        event.setStart(start);

        com.google.api.client.util.DateTime endDateTime = new com.google.api.client.util.DateTime(endTime);
        EventDateTime end = new EventDateTime()
                .setDateTime(endDateTime)
                .setTimeZone("Asia/Hong_Kong");
        event.setEnd(end);

        // [START eventreminders]
        EventReminder[] reminderOverrides = new EventReminder[]{
                new EventReminder().setMethod("email").setMinutes(24 * 60),
                new EventReminder().setMethod("popup").setMinutes(24 * 60),
                new EventReminder().setMethod("popup").setMinutes(60),
        };
        // setUseDefault(false) makes the three overrides the only reminders: an email and a popup
        // 1440 minutes (one day) before the start, and a popup 60 minutes before it.
        com.google.api.services.calendar.model.Event.Reminders reminders = new com.google.api.services.calendar.model.Event.Reminders()
                .setUseDefault(false)
                .setOverrides(Arrays.asList(reminderOverrides));
        event.setReminders(reminders);
        // [END eventreminders]

        return event;
    }
}
