/*
 * Base fragment for presenter-driven pages. It gives them message and loading dialogs built on the
 * host activity, toasts, and resource lookup that returns "" when detached. Calls start only after
 * a runtime CALL_PHONE request. Calendar insert, update and delete run against the calendar
 * content provider inside RxJava Observables, and each waits on a permission request. In onCreate
 * a subclass can name local-broadcast actions; the receiver built for them is removed in
 * onDestroy.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.mvp.BaseMvpFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.TranProgressDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 *
 * Fragment基础类<br/>
 * 主要封装<br/>
 * 1.Toast相关<br/>
 * 2.Resource相关<br/>
 * 3.呼叫相关
 * 
 */

public abstract class CaBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseMvpFragment<V, P> implements BaseView, PhoneCallView, CalendarEventView {

	/**
	 * Only the latest dialog from showDialog is kept, so hideDialog can't reach earlier ones.
	 */
	private AlertDialog mCommonMessageDialog;
	private TranProgressDialog mTranProgressDialog;

    @Override
    public void showLoadingDialog(boolean enableOutSideCancel) {
	    try {
            if (mTranProgressDialog == null) {
                // Unlike the layout base classes, the cancel flag goes straight into
                // TranProgressDialog.show. It still counts only on first creation, since later
                // calls re-show the same instance.
                mTranProgressDialog = TranProgressDialog.show(getActivity(), enableOutSideCancel);
            } else {
                mTranProgressDialog.show();
            }

        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override
    public void dismissLoadingDialog() {
	    try {
             if (mTranProgressDialog!= null) {
                 mTranProgressDialog.dismiss();
             }

        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override
    public void showDialog(String message) {
        showDialog(null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        showDialog4CommonMessage(title, message);
    }

    private void showDialog4CommonMessage(String title, String message) {
	    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message))
	        return;

        // Built on getActivity(), so the fragment must be attached; while detached the builder
        // gets a null context.
        mCommonMessageDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(com.welbelia.utils.R.string.util_text_confirm, null)
                .create();
        mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "調起Dialog", "showDialog4CommonMessage");
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
	    showDialog4Common(builder);
    }

    private void showDialog4Common(AlertDialog.Builder builder) {
        mCommonMessageDialog = builder.create();
        mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "調起Dialog", "showDialog4Common");
    }

    @Override
    public void hideDialog() {
        if (mCommonMessageDialog != null && mCommonMessageDialog.isShowing()) {
            mCommonMessageDialog.dismiss();
        }
    }

    public void showInfo(int resId) {
        showInfo(getResourceString(resId));
    }

	@Override
	public void showInfo(String info) {

	    // Skipping empty text ties in with getResourceString: showInfo(int) called while detached
	    // resolves to "" and so shows no toast.
	    if (TextUtils.isEmpty(info))
	        return;

		Toast.Short(getActivity(), info);
	}

	@Override
	public void showWarning(String warning) {
		Toast.Short(getActivity(), warning);
	}

	@Override
	public void showError(String error) {
		Toast.Short(getActivity(), error);
	}
	
	@Override
	public String getResourceString(int resId) {
		// getString on a fragment that isn't added throws IllegalStateException, so "" is returned
		// instead. The formatted overload below has no such guard.
		if (isAdded()) {
			return getString(resId);
		} else {
			return "";
		}
	}

	@Override
	public String getResourceString(int resId, Object... formatArgs) {
		return getString(resId, formatArgs);
	}

	@Override
	public void callPhone(final String telStr) {

		// Asks for CALL_PHONE, which may show the system prompt. Only on a grant does it start
		// ACTION_CALL with "tel:" plus the text, e.g. "12345" becomes tel:12345. A denial ends
		// silently with no message.
		RxPermissions.getInstance(getActivity())
				.request(Manifest.permission.CALL_PHONE)
				.subscribe(new Action1<Boolean>(){
					@Override
					public void call(Boolean granted) {
						if (granted) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telStr));
							startActivity(intent);
						}

					}});
	}
	
	@Override
	public void callPhone(Uri telUri) {
		// Read before the permission request and captured as final for the callback; a Uri without
		// "number" gives "tel:null".
		final String lNumber = telUri.getQueryParameter("number");
		RxPermissions.getInstance(getActivity())
				.request(Manifest.permission.CALL_PHONE)
				.subscribe(new Action1<Boolean>(){
					@Override
					public void call(Boolean granted) {
						if (granted) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + lNumber));
							startActivity(intent);
						}

					}});
	}


	/**
	 * Emits one list of new event ids, in the same order as calendarEvents. Without the calendar
	 * permission nothing is inserted and the list is empty.
	 */
	@Override
	public Observable<ArrayList<Long>> insertCalendarEvent(final List<CalendarEventInter> calendarEvents) {

		// The work sits inside map, so nothing is inserted until the caller subscribes. Each
		// subscription makes a new permission request and a new round of inserts.
		return RxPermissions.getInstance(getContext())
				.request(	Manifest.permission.WRITE_CALENDAR,
							Manifest.permission.READ_CALENDAR)
				.map(new Func1<Boolean, ArrayList<Long>>() {
					@Override
					public ArrayList<Long> call(Boolean granted) {
						ArrayList<Long> insertedEventIdList = new ArrayList<>();
						if (!granted) {
							return insertedEventIdList;
						}

						// Events are inserted one by one, in list order. An empty list gives an
						// empty result, and an exception from any insert turns into onError,
						// dropping the ids already collected.
						for (CalendarEventInter calendarEvent : calendarEvents) {
							long eventID = insertCalendarEvent1(calendarEvent.getTitle(), calendarEvent.getStartDateTime(),calendarEvent.getEndDateTime(), calendarEvent.getDescription(), calendarEvent.getLocation(), calendarEvent.getReminderMinutes(), calendarEvent.isAllDay());
							insertedEventIdList.add(eventID);
						}

						return insertedEventIdList;
					}
				});
	}

	/**
	 * Inserts one event and one alert reminder and returns the new event id. The event goes into
	 * the first calendar the app can write to, else calendar id 1.
	 */
	private long insertCalendarEvent1(String title, DateTime startDateTime, DateTime endDateTime, String description, String location, int reminderMinute, boolean isAllDay) {
		// The calendar id comes from a static helper on CaBaseActivity, so both classes pick the
		// same calendar.
		long calID = CaBaseActivity.getWritableCalendarId(getContext().getContentResolver());
		// Joda getMillis gives epoch milliseconds, so DTSTART and DTEND are absolute instants
		// whatever zone the DateTime carries.
		long beginTime = startDateTime.getMillis();
		long endTime = endDateTime.getMillis();

		//insert events to calendar
		Uri urlE = Uri.parse("content://com.android.calendar/events");

		ContentValues event = new ContentValues();
		event.put(Events.CALENDAR_ID, calID);
		event.put(Events.TITLE, title);
		event.put(Events.DESCRIPTION, description);
		event.put(Events.EVENT_LOCATION, location);
		event.put(Events.DTSTART, beginTime);
		event.put(Events.DTEND, endTime);
		// HAS_ALARM is set because a reminder row is added for this event right after the insert.
		event.put(Events.HAS_ALARM, 1);// 设置有闹钟提醒  
		event.put(Events.ALL_DAY, isAllDay ? 1 : 0);
		TimeZone tz = TimeZone.getDefault(); // 获取默认时区
		// The calendar provider requires EVENT_TIMEZONE on insert; the device default ID, e.g.
		// "Europe/London", is used.
		event.put(Events.EVENT_TIMEZONE, tz.getID());  

		ContentResolver cr = getContext().getContentResolver();
		Uri newEvent = cr.insert(urlE, event); // 添加事件

		// 事件提醒的设定  
		ContentValues values2 = new ContentValues();
		// The new row's Uri ends in its id, e.g. ".../events/42" gives 42, which the reminder row
		// then points to. If insert returns null, this line throws a NullPointerException.
		long id = Long.parseLong(newEvent.getLastPathSegment());
		values2.put(Reminders.EVENT_ID, id);  
		values2.put(Reminders.METHOD, Reminders.METHOD_ALERT);
		// The reminder fires this many minutes before DTSTART; for example, 15 means a
		// quarter-hour ahead.
		values2.put(Reminders.MINUTES, reminderMinute);
		cr.insert(Uri.parse("content://com.android.calendar/reminders"), values2); // 添加事件提醒
		return id;
	}

	private String getCalendarUriBase(Activity act) {
		String calendarUriBase = null;
		// Build.VERSION.SDK is a string, so it is parsed first; for example, "19" gives 19, which
		// is at least 8 and selects the com.android.calendar authority.
		int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
		if (currentapiVersion >= 8) {
			calendarUriBase = "content://com.android.calendar/events";
		} else {
			calendarUriBase = "content://calendar/events";
		}
		return calendarUriBase;
	}

	@Override
	public Observable<Integer> updateCalendarEvent(final long eventID, final ContentValues values){
		return RxPermissions.getInstance(getContext())
				.request(Manifest.permission.WRITE_CALENDAR)
				.map(new Func1<Boolean, Integer>() {
					@Override
					public Integer call(Boolean granted) {
						// Uses getActivity(), so the fragment must still be attached when the
						// permission result arrives.
						ContentResolver cr = getActivity().getContentResolver();  
						Uri updateUri = null;
						updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventID);
						int rows = cr.update(updateUri, values, null, null);
						return rows;
					}
				});
	}

	@Override
	public Observable<Integer> deleteCalendarEvent(final long eventID){
		return RxPermissions.getInstance(getContext())
				.request(Manifest.permission.WRITE_CALENDAR)
				.map(new Func1<Boolean, Integer>() {
					@Override
					public Integer call(Boolean granted) {
						ContentResolver cr = getActivity().getContentResolver();  
						Uri updateUri = null;
						updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventID);
						// Returns the number of deleted rows: 1 for an existing event, 0 when the
						// id matches nothing.
						int rows = cr.delete(updateUri, null, null); 
						return rows;
					}
				});
	}


	/**
	 * Non-null only between an onCreate whose filter had at least one action and the following
	 * onDestroy.
	 */
	private BroadcastReceiver mLocalReceiver;

	/**
	 * Pages that listen for local broadcasts name their actions in setFilterAction and handle
	 * them in setReceiverAction; the receiver lives from onCreate to onDestroy.
	 */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		setFilterAction(filter);
		// A receiver is registered only when the subclass added at least one action, so pages
		// without broadcasts register nothing.
		if (filter.countActions() > 0) {
			mLocalReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// The action is passed separately so subclasses can switch on it without
					// reading the intent.
					setReceiverAction(intent.getAction(), intent);
				}
			};
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocalReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		if (mLocalReceiver != null) {
			// Unregistering before super.onDestroy stops broadcasts from reaching a page that is
			// being torn down. Nulling the field keeps a second onDestroy from unregistering
			// twice.
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
			mLocalReceiver = null;
		}
		super.onDestroy();
	}

	/** The local broadcast actions this page listens for; none here. */
	protected void setFilterAction(IntentFilter filter) {
	}

	/** Handles a local broadcast of one of the actions of setFilterAction. */
	protected void setReceiverAction(String action, Intent intent) {
	}
}
