/*
 * Base fragment that gives MVP screens the shared view contract plus calendar access and local
 * broadcast hooks. The dialog, toast, string and phone helpers resolve against the host Activity
 * and track one loading dialog and the latest message dialog. The calendar methods return
 * Observables that first ask for calendar permissions through RxPermissions. On a grant they write
 * to the calendar provider through the ContentResolver; a denial maps to an empty list or 0.
 * onCreate asks subclasses for broadcast actions and registers a receiver only when there are
 * some, and onDestroy unregisters it.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.TranProgressDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func1;

/* loaded from: classes.dex */
public abstract class CaBaseViewFragment extends BaseFragment implements BaseView, PhoneCallView, CalendarEventView {
    /**
     * Latest message dialog; every showDialog path replaces it, so hideDialog closes only the most
     * recent one.
     */
    private AlertDialog mCommonMessageDialog;
    /**
     * Made on first use and reused afterwards.
     */
    private TranProgressDialog mTranProgressDialog;

    @Override // com.welbelia.utils.mvp.BaseView
    public void showLoadingDialog(boolean cancelable) {
        try {
            if (this.mTranProgressDialog == null) {
                // Needs an attached Activity, and any failure is caught below; cancelable is set
                // only here, so later calls keep the first value.
                this.mTranProgressDialog = TranProgressDialog.show(getActivity());
                this.mTranProgressDialog.setCancelable(cancelable);
            } else {
                this.mTranProgressDialog.show();
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void dismissLoadingDialog() {
        try {
            // Does nothing if the dialog was never shown; the instance stays for the next show.
            if (this.mTranProgressDialog != null) {
                this.mTranProgressDialog.dismiss();
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(String message) {
        showDialog((String) null, message);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(String title, String message) {
        showDialog4CommonMessage(title, message);
    }

    private void showDialog4CommonMessage(String title, String message) {
        // Skips when both title and message are null or empty.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        // Each call builds a new dialog with a single confirm button that only closes it.
        this.mCommonMessageDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton(com.welbelia.utils.R.string.util_text_confirm, null).create();
        this.mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "\u8abf\u8d77Dialog", "showDialog4CommonMessage");
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(AlertDialog.Builder alertDialog) {
        showDialog4Common(alertDialog);
    }

    private void showDialog4Common(AlertDialog.Builder alertDialog) {
        // Tracks the builder's dialog so that hideDialog and later calls see it.
        this.mCommonMessageDialog = alertDialog.create();
        this.mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "\u8abf\u8d77Dialog", "showDialog4Common");
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void hideDialog() {
        if (this.mCommonMessageDialog != null && this.mCommonMessageDialog.isShowing()) {
            this.mCommonMessageDialog.dismiss();
        }
    }

    public void showInfo(int stringID) {
        // While detached, the lookup gives "" and showInfo drops it.
        showInfo(getResourceString(stringID));
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showInfo(String message) {
        // Empty messages are dropped without notice; warnings and errors are not filtered.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.Short(getActivity(), message);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showWarning(String warning) {
        Toast.Short(getActivity(), warning);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showError(String errorMessage) {
        Toast.Short(getActivity(), errorMessage);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public String getResourceString(int stringID) {
        // Returns "" while detached, where Fragment.getString would throw.
        if (!isAdded()) {
            return "";
        }
        return getString(stringID);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public String getResourceString(int stringID, Object... values) {
        return getString(stringID, values);
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.PhoneCallView
    public void callPhone(String number) {
        PhoneHelper.callPhone(getActivity(), number);
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.PhoneCallView
    public void callPhone(Uri uri) {
        // For example, ...?number=555 dials "555"; with no such parameter, null is passed on.
        String number = uri.getQueryParameter("number");
        PhoneHelper.callPhone(getActivity(), number);
    }

    public Locale getLanguageMode() {
        // Read from the app configuration singleton on each call and not cached here.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.CalendarEventView
    public Observable<ArrayList<Long>> insertCalendarEvent(final List<CalendarEventInter> calendarEvents) {
        // Each event is inserted once the permission request emits a grant; the result is ordered
        // like the input list, and is empty when a permission is denied. Reading is asked too,
        // as the calendar lookups below query the provider's calendars.
        return RxPermissions.getInstance(getContext()).request("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR").map(new Func1<Boolean, ArrayList<Long>>() { // from class: com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment.1
            @Override // rx.functions.Func1
            public ArrayList<Long> call(Boolean isAccess) {
                ArrayList<Long> calendarEventIds = new ArrayList<>();
                // A null emission is handled like a denial, so the list stays empty.
                if (isAccess == null || !isAccess.booleanValue()) {
                    return calendarEventIds;
                }
                for (CalendarEventInter calendarEventInter : calendarEvents) {
                    // Events are written one after another on the thread that delivers the
                    // permission result; if one insert throws, the map turns it into an Observable
                    // error and no partial id list is emitted.
                    calendarEventIds.add(Long.valueOf(CaBaseViewFragment.this.insertCalendarEvent1(calendarEventInter.getTitle(), calendarEventInter.getStartDateTime(), calendarEventInter.getEndDateTime(), calendarEventInter.getDescription(), calendarEventInter.getLocation(), calendarEventInter.getReminderMinutes(), calendarEventInter.isAllDay())));
                }
                return calendarEventIds;
            }
        });
    }

    private long insertCalendarEvent1(String title, DateTime startDateTime, DateTime endDateTime, String description, String location, int reminderMinutes, boolean allDay) {
        // Joda DateTime gives epoch milliseconds, the form in which the provider takes dtstart and
        // dtend.
        long start = startDateTime.getMillis();
        long end = endDateTime.getMillis();
        String calendarUriBase = getCalendarUriBase(getActivity());
        Uri eventUri = Uri.parse(calendarUriBase + "events");
        ContentResolver cr = getContext().getContentResolver();
        // The event is stamped with the device's default zone id, whatever zone the DateTime
        // values were built in.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put("dtstart", Long.valueOf(start));
        values.put("dtend", Long.valueOf(end));
        values.put("title", title);
        values.put("description", description);
        // Targets the first calendar the app can write to, else calendar id 1.
        values.put("calendar_id", Long.valueOf(CaBaseActivity.getWritableCalendarId(cr)));
        values.put("allDay", Integer.valueOf(allDay ? 1 : 0));
        values.put("eventLocation", location);
        values.put("eventTimezone", timeZone.getID());
        // Marks the event as having alarms, which matches the reminder row added below.
        values.put("hasAlarm", (Integer) 1);
        Uri uri = cr.insert(eventUri, values);
        Uri reminderUri = Uri.parse(calendarUriBase + "reminders");
        ContentValues values2 = new ContentValues();
        // The insert returns the new event's URI, whose last segment is its id, e.g. .../events/42
        // gives 42.
        long eventId = Long.parseLong(uri.getLastPathSegment());
        values2.put("event_id", Long.valueOf(eventId));
        // Method 1 is the provider's alert reminder; minutes counts back from the start, e.g. 15
        // alerts a quarter hour before dtstart.
        values2.put("method", (Integer) 1);
        values2.put("minutes", Integer.valueOf(reminderMinutes));
        // The reminder insert's result is not checked; the event id is returned either way.
        cr.insert(reminderUri, values2);
        return eventId;
    }

    private String getCalendarUriBase(Activity act) {
        // Probes the legacy authority first and then the current one; it returns the base of
        // whichever answers, or null when neither does.
        String str = null;
        Cursor managedCursor = null;
        Uri uri = Uri.parse("content://calendar/calendars");
        try {
            // managedQuery lets the Activity manage the cursor, so it is not closed here.
            managedCursor = act.managedQuery(uri, null, null, null, null);
        } catch (Exception e) {
            // provider missing; try the other authority below
        }
        if (managedCursor != null) {
            // Any non-null cursor counts as success, even one with no rows.
            str = "content://calendar/";
        } else {
            Uri uri2 = Uri.parse("content://com.android.calendar/calendars");
            try {
                managedCursor = act.managedQuery(uri2, null, null, null, null);
            } catch (Exception e2) {
                // no calendar provider available
            }
            if (managedCursor != null) {
                str = "content://com.android.calendar/";
            }
        }
        return str;
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.CalendarEventView
    public Observable<Integer> updateCalendarEvent(final long eventID, final ContentValues values) {
        return RxPermissions.getInstance(getContext()).request("android.permission.WRITE_CALENDAR").map(new Func1<Boolean, Integer>() { // from class: com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment.2
            @Override // rx.functions.Func1
            public Integer call(Boolean isAccess) {
                // Returns the number of rows updated; 0 means no event has that id or the
                // permission was denied.
                if (isAccess == null || !isAccess.booleanValue()) {
                    return Integer.valueOf(0);
                }
                return Integer.valueOf(CaBaseViewFragment.this.getActivity().getContentResolver().update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID), values, null, null));
            }
        });
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.CalendarEventView
    public Observable<Integer> deleteCalendarEvent(final long eventID) {
        return RxPermissions.getInstance(getContext()).request("android.permission.WRITE_CALENDAR").map(new Func1<Boolean, Integer>() { // from class: com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment.3
            @Override // rx.functions.Func1
            public Integer call(Boolean isAccess) {
                // Returns the number of rows deleted; 0 means no event has that id or the
                // permission was denied.
                if (isAccess == null || !isAccess.booleanValue()) {
                    return Integer.valueOf(0);
                }
                // Uses the same fixed Events URI as updateCalendarEvent, with no selection, so at
                // most the row with that id is removed.
                return Integer.valueOf(CaBaseViewFragment.this.getActivity().getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID), null, null));
            }
        });
    }

    public void showDialog(String message, DialogInterface.OnClickListener confirmListener) {
        FragmentActivity currentActivity = getActivity();
        // Without an attached Activity there is nothing to host a dialog, so the call returns
        // quietly.
        if (currentActivity == null || ((Object) currentActivity instanceof Application)) {
            return;
        }
        AlertDialog.Builder builder = BasePresenter.getDialogBuilder(message, currentActivity);
        // Without a listener no confirm button is added here, so the builder from BasePresenter
        // keeps whatever buttons it already has.
        if (confirmListener != null) {
            builder.setPositiveButton(com.welbelia.utils.R.string.util_text_confirm, confirmListener);
        }
        // Routed through showDialog(builder) so this becomes the tracked dialog and hideDialog can
        // close it.
        showDialog(builder);
    }


	/**
	 * Non-null only between onCreate and onDestroy, and only for pages that declared at least one
	 * action.
	 */
	private android.content.BroadcastReceiver mLocalReceiver;

	/**
	 * Pages that listen for local broadcasts name their actions in setFilterAction and handle
	 * them in setReceiverAction; the receiver lives from onCreate to onDestroy.
	 */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android.content.IntentFilter filter = new android.content.IntentFilter();
		setFilterAction(filter);
		// Skipped when there are no actions, so pages without broadcasts register nothing.
		if (filter.countActions() > 0) {
			mLocalReceiver = new android.content.BroadcastReceiver() {
				@Override
				public void onReceive(android.content.Context context, android.content.Intent intent) {
					// Passes the action separately so that subclasses can switch on it directly.
					setReceiverAction(intent.getAction(), intent);
				}
			};
			// Registered with the host Activity's LocalBroadcastManager, so only broadcasts sent
			// through it within this process reach the receiver.
			android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocalReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		if (mLocalReceiver != null) {
			// Unregistered before super.onDestroy while getActivity is still available; clearing
			// the field keeps a second pass from unregistering again.
			android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
			mLocalReceiver = null;
		}
		super.onDestroy();
	}

	/** The local broadcast actions this page listens for; none here. */
	protected void setFilterAction(android.content.IntentFilter filter) {
	}

	/** Handles a local broadcast of one of the actions of setFilterAction. */
	protected void setReceiverAction(String action, android.content.Intent intent) {
	}
}
