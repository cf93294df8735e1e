/*
 * Adds a booking to the device calendar through the Android calendar content provider.
 * insertCalendar takes the first calendar row, has insertCalendarEvent write the event, and then
 * writes a reminder row tied to the new event's id. Both times are read from fixed character
 * positions by getMillionSeconds. removeZero strips one leading zero from each two-digit field
 * before it is parsed.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welbelia.utils.resource.SysRes;

import java.util.Calendar;

public class CommonUtil {

	/**
	 * 添加到系统日历，默认提前10分钟提醒
	 */
	public static boolean insertCalendar(Context context, String start, String end, String messageTitle) {
		return insertCalendar(context, start,end,messageTitle,10);
	}

	/**
	 *添加到系统日历
	 * @param minutes 提前提醒的时间
	 */
	public static boolean insertCalendar(Context context, String start, String end, String messageTitle, int minutes) {
		// The calendars query has no selection, and only the first row it returns is used, so the
		// target calendar depends on the provider's row order.
		ContentResolver resolver = context.getContentResolver();
		String calanderURL;
		calanderURL = "content://com.android.calendar/calendars";
		Cursor calendarCursor = resolver.query(Uri.parse(calanderURL),                   //查询系统日历
				null, null, null, null);
		// With no cursor or no calendar rows the method returns false before anything is written.
		if(calendarCursor == null){
			return false;
		}

		String calId;
		if (calendarCursor != null && calendarCursor.getCount() > 0) {
			calendarCursor.moveToFirst();
			calId = calendarCursor.getString(
					calendarCursor.getColumnIndex("_id"));
		}else {
			return false;
		}
		
		// The events table URI is passed in as the insert target. A null result means the event
		// insert failed, and the method stops before any reminder is written.
		Uri newEvent =insertCalendarEvent(context,start,end,messageTitle,"content://com.android.calendar/events", calId,resolver);                           //插入系统日历事件
		if (newEvent == null) {
			return false;
		}

		//插入系统日历提醒
		long eid = Long.parseLong(newEvent.getLastPathSegment());
		// The last path segment of the returned event URI is that event's row id, which links the
		// reminder to the event.
		ContentValues values = new ContentValues();
		values.put("event_id", eid);
		values.put("minutes", minutes);
		// The reminder insert's result is not checked, so true is returned once the event row
		// exists.
		resolver.insert(Uri.parse("content://com.android.calendar/reminders"), values);
		return true;
	}

	/**
	 * Builds the event row from the caller's title, the application name as its location and the
	 * calendar id chosen by insertCalendar. Both times go through one Calendar instance, which
	 * getMillionSeconds overwrites on each call.
	 */
	private static Uri insertCalendarEvent(Context context, String start, String end, String messageTitle, String calanderURL, String calId, ContentResolver resolver){
		String applicationName = SysRes.getApplicationName(context);
		ContentValues event = new ContentValues();
		event.put("title", messageTitle);
		event.put("eventLocation", applicationName);
		event.put("calendar_id", calId);
		Calendar mCalendar = Calendar.getInstance();

		long start_time = getMillionSeconds(start,mCalendar);
		long end_time = getMillionSeconds(end,mCalendar);

		event.put("dtstart", start_time);
		event.put("dtend", end_time);
		//开启提醒
		event.put("hasAlarm", 1);
		// 时区
		event.put("eventTimezone", 8);
		Uri newEvent = resolver.insert(Uri.parse(calanderURL), event);             //添加事件
		return newEvent;
	}

	/**
	 * Reads year from characters 0-3, then month, day, hour and minute from 5-6, 8-9, 11-12 and
	 * 14-15, in the device's default time zone. The separator characters are never checked, and a
	 * string shorter than 16 characters makes substring throw. Month "03" becomes 3, and 1 is
	 * subtracted because Calendar months count from 0.
	 */
	private static long getMillionSeconds(String time, Calendar mCalendar){
		String year = time.substring(0,4);
		String month = removeZero(time.substring(5,7));
		String day = removeZero(time.substring(8,10));
		String hour = removeZero(time.substring(11,13));
		String mins = removeZero(time.substring(14,16));

		mCalendar.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(mins));
		return mCalendar.getTime().getTime();
	}

	/**
	 * Drops only one leading zero: "09" gives "9", "00" gives "0" and "10" is unchanged, so
	 * parseInt always gets at least one digit.
	 */
	private static String removeZero(String time){
		String result = time;
		if(time.startsWith("0")){
			result = time.substring(1);
		}
		return result;
	}
}
