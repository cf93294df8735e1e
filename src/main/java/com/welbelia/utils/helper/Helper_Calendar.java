/*
 * Writes events into the device calendar through the calendar content provider and removes them by
 * id. insertEventToCalendar targets the first calendar the provider returns, inserts the event via
 * insertCalendarEvent, then adds a reminder row tied to that event. Date strings become epoch
 * milliseconds in the device's default time zone through getMillionSeconds. A numeric event_id is
 * used as the event row id on insert and is the key deleteEvent later removes.
 */
package com.welbelia.utils.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.welbelia.utils.resource.L;

import java.util.Calendar;

public class Helper_Calendar {
	
	public static boolean insertEventToCalendar(final Context context, 
			final String from, final String to,
			final String title, final String event_id){

		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
		if(cur == null){
			return false;
		}
        if (cur != null && cur.getCount() > 0) {
        	// Only the first calendar row is used as the target calendar.
        	cur.moveToFirst();
            // try to insert the event....
            long eventID = Long.parseLong(insertCalendarEvent(context, event_id, 
				                 from, to, title, "content://com.android.calendar/events", cur.getString(cur.getColumnIndex("_id")), cr)
				                 .getLastPathSegment());
            cur.close();
            
            // When event_id is numeric it replaces the id parsed from the returned URI, matching
            // the _id insertCalendarEvent tried to set; otherwise the URI's last segment is kept.
            try{
        		eventID = Long.valueOf(event_id);
            }catch(Exception e){
            	L.e(e);
            }
 
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminders.put(CalendarContract.Reminders.MINUTES, 24*60); //avisa un dia antes del evento
	        cr.insert(Uri.parse("content://com.android.calendar/reminders"), reminders);
            return true;
        }

	    cur.close();
	    return false;
	}
	
	/**
	 * A non-numeric event_id fails parsing and is only logged, so nothing is deleted; otherwise
	 * the number of deleted rows is logged.
	 */
	public static void deleteEvent(final Context context, final String event_id){
		ContentResolver contentResolver = context.getContentResolver(); //obtain the reference
		ContentValues values = new ContentValues();
								
		long id = -1;
		try {
		    id = Long.parseLong(event_id); 
		    Uri deleteUri = null;
    		deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
    		int rows = context.getContentResolver().delete(deleteUri, null, null);
    		L.i(Helper_Calendar.class.getSimpleName(), "Rows deleted: " + rows);
		} catch (Exception e) {
		    L.e(e);
		}
		
	}
	
	private static Uri insertCalendarEvent(Context context, 
									        String event_id, 
											String from,   String to, 
											String title,
											String url, String calendarId, 
											ContentResolver cr) {
		ContentValues event = new ContentValues();
		// the id is only set when it is numeric
		try{
    		event.put("_id", Long.valueOf(event_id));
		}catch(Exception e){
    		L.e(e);
    	}
	    event.put("title", title);
	    event.put("calendar_id", calendarId);
	    Calendar cal = Calendar.getInstance();
	    // One Calendar instance serves start and end; each call resets year through minute, but
	    // seconds and milliseconds stay at the moment getInstance ran.
	    event.put("dtstart", getMillionSeconds(from, cal));
		// With a null end, no dtend is written.
		if(to != null){
			event.put("dtend", getMillionSeconds(to, cal));
		}
	    event.put("hasAlarm", 1);
	    event.put("eventTimezone", cal.getTimeZone().getID());
	    
	    return cr.insert(Uri.parse(url), event);
	}

	/**
	 * Reads fixed positions of a "yyyy-MM-dd HH:mm" style string with one separator character
	 * between fields, so a month of "03" becomes 3 and then index 2; strings shorter than 16
	 * characters throw.
	 */
	private static long getMillionSeconds(final String date, final Calendar cal){
	    String year = date.substring(0, 4);
		String month = removeZero(date.substring(5, 7));
		String day = removeZero(date.substring(8, 10));
		String hour = removeZero(date.substring(11, 13));
		String minute = removeZero(date.substring(14, 16));
		
		cal.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute));
		return cal.getTime().getTime();	
	}
	
	/**
	 * Drops one leading zero only, so "07" becomes "7" and "00" becomes "0".
	 */
	private static String removeZero(final String n){
		return n.startsWith("0")? n.substring(1): n;
	}
}
