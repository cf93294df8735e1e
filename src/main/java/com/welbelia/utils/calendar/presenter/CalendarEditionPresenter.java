/*
 * Adds single or batched events either to Google Calendar through the API client or to the device
 * calendar provider through Helper_Calendar. Each start method picks the path with
 * checkGooglePlayServicesAvailable. The Google path asks for GET_ACCOUNTS and then either runs an
 * async insert task or, when no account is chosen, keeps the work in
 * mSummary/mStartTime/mEndTime/mCalendarId or mEvents and opens the account picker.
 * dealActivityResult resumes that pending work once an account is picked, or sends a cancelled
 * single event to the local path. init must run before the other methods, because it creates
 * credential and client.
 */
package com.welbelia.utils.calendar.presenter;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.welbelia.utils.calendar.AsyncBatchInsertEvents;
import com.welbelia.utils.calendar.AsyncInsertEvent;
import com.welbelia.utils.calendar.AsyncLoadCalendars;
import com.welbelia.utils.calendar.CalendarModel;
import com.welbelia.utils.calendar.model.Helper_Calendar;
import com.welbelia.utils.calendar.view.inter.CalendarEditionView;
import com.welbelia.utils.mvp.BasePresenter;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Event;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class CalendarEditionPresenter extends BasePresenter<CalendarEditionView> {

    //region ===== data =====
    private static final String PREF_ACCOUNT_NAME = "accountName";
    /**
     * Request codes sent to the view with the intents it launches and matched again in
     * dealActivityResult.
     */
    public static final int REQUEST_ACCOUNT_PICKER = 2;
    public static final int REQUEST_AUTHORIZATION = 1;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 0;
    public static final int ADD_OR_EDIT_CALENDAR_REQUEST = 3;
    /**
     * Codes passed to showOperationFailView: 1 when the picker is cancelled with no pending single
     * event, 2 when calendar permission is denied or its request fails.
     */
    public static final int OPERATION_FAIL_CODE_UserCancel = 1;
    public static final int OPERATION_FAIL_CODE_Calendar_Permission = 2;

    public static int numAsyncTasks;

    private CalendarModel model = new CalendarModel();
    private GoogleAccountCredential credential;
    private final HttpTransport transport = AndroidHttp.newCompatibleTransport();
    private final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    private Calendar client;
    private String mCalendarId;
    private DateTime mStartTime, mEndTime;
    /**
     * Pending single-event data kept across the account picker; a non-null mSummary is what marks
     * a single event as waiting.
     */
    private String mSummary;
    private Subscription mSubscription;
    /**
     * Pending batch for the Google path; set by startBatchInsertEvent and cleared once handed to
     * AsyncBatchInsertEvents or when the picker is cancelled.
     */
    private List<Event> mEvents;
    //endregion ===== data =====

    //region ----- getter setter -----
    public GoogleAccountCredential getCredential() {
        return credential;
    }

    public CalendarModel getModel() {
        return model;
    }

    public Calendar getClient() {
        return client;
    }
    //endregion ----- getter setter -----

    //region ===== base presenter override =====
    public void init() {
        // Needs an attached view; the saved name is null on first run, and that later leads to the
        // account picker.
        SharedPreferences settings = getView().getPreferences(Context.MODE_PRIVATE);

        String accountName = settings.getString(PREF_ACCOUNT_NAME, null);
        // The credential requests the CALENDAR scope and uses the saved account, if any.
        credential = GoogleAccountCredential.usingOAuth2(getView().getContext(), Collections.singleton(CalendarScopes.CALENDAR));
        credential.setSelectedAccountName(accountName);
        // client wraps this credential, so it is null until init runs, and a later
        // setSelectedAccountName on the same credential carries over to it.
        client = new Calendar.Builder(transport, jsonFactory, credential)
                .setApplicationName("Google-CalendarAndroidSample/1.0")
                .build();
    }

    /**
     * Only on the Google path: once GET_ACCOUNTS is granted, opens the picker if no account is
     * saved; a denial or an existing account ends the flow.
     */
    public void update() {
        if (isUseGoogleCalendar()) {
            RxPermissions.getInstance(getContext()).request(Manifest.permission.GET_ACCOUNTS).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        haveGooglePlayServices();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribes only while the subscription is still active, so it cannot deliver into a
        // detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    //endregion ===== base presenter override =====

    //region ===== handle calendar events =====

    /**
     * Use local calendar or google calendar???
     *
     * @return true -->google, false -->local
     */
    private boolean isUseGoogleCalendar() {
        return checkGooglePlayServicesAvailable();
    }

    /**
     * Check that Google Play services APK is installed and up to date.
     */
    private boolean checkGooglePlayServicesAvailable() {
        // Returns true unless the status code is one the Play services library classes as
        // user-recoverable; a success code gives true, and a missing or outdated install gives
        // false, which selects the local calendar.
        final int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        return !GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode);
    }

    /**
     * Check whether the Google Calendar app is installed.
     *
     * @return true if installed
     */
    private boolean checkGoogleCalendarInstallOrNot() {

        final PackageManager packageManager = getContext().getPackageManager();
        boolean isGooglePlayServiceInstalled = true;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // turned into false.
            packageManager.getPackageInfo("com.google.android.calendar", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            //Not installed
            isGooglePlayServiceInstalled = false;
        }
        return isGooglePlayServiceInstalled;
    }

    private void haveGooglePlayServices() {
        // Does nothing when an account is already selected; otherwise the view launches the
        // picker, whose result returns under REQUEST_ACCOUNT_PICKER.
        if (credential.getSelectedAccountName() == null) {
            getView().showChooseAccountUi(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
        }
    }

    /*
     * Batch Insert Events
     */
    public void startBatchInsertEvent(List<Event> events) {
        // Stored before branching so that batchInsertEvent can still find the events after the
        // asynchronous permission prompt and the account picker.
        mEvents = events;
        if (isUseGoogleCalendar()) {
            RxPermissions.getInstance(getContext()).request(Manifest.permission.GET_ACCOUNTS).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        batchInsertEvent1();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            startBatchInsertLocalEvent(events);
        }

    }

    public void startBatchInsertLocalEvent(final List<Event> events) {
        // Both permissions are requested together and the callback receives one combined result;
        // events are written in list order and the success view appears after the loop, while an
        // error from the permission stream is reported like a denial.
        RxPermissions.getInstance(getContext()).request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    for (Event event : events) {
                        // The RFC 3339 text of the event's date-time is passed to the helper.
                        String startTime = event.getStart().getDateTime().toString();
                        String endTime = event.getEnd().getDateTime().toString();
                        // insertEventToCalendar parses these strings with Joda's ISO parser and
                        // writes each event into the first calendar the provider lists.
                        Helper_Calendar.insertEventToCalendar(getContext(), startTime, endTime, event.getSummary());
                    }
                    getView().showOperationSuccView();
                } else {
                    getView().showOperationFailView(OPERATION_FAIL_CODE_Calendar_Permission);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                getView().showOperationFailView(OPERATION_FAIL_CODE_Calendar_Permission);
            }
        });
    }

    private void batchInsertEvent1() {
        // With no account, the loading view and picker are shown and mEvents stays pending for
        // dealActivityResult; the isViewAttached check skips the UI calls once the view is
        // detached.
        if (credential.getSelectedAccountName() == null) {
            if (isViewAttached()) {
                getView().showOperationLoadingView();
                getView().showChooseAccountUi(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
            }
        } else {
            batchInsertEvent();
            getView().showOperationLoadingView();
        }
    }

    private void batchInsertEvent() {
        // Returns quietly when no batch is pending, which lets dealActivityResult call it after
        // every successful pick.
        if (mEvents == null) {
            return;
        }

        new AsyncBatchInsertEvents(CalendarEditionPresenter.this, mEvents).execute();

        // Cleared after the task is created, so a later picker result cannot submit the same batch
        // again.
        mEvents = null;
    }

    /*
     * Insert Or Update Event
     */

    public void startInsertOrUpdateEvent(final String summary, String calendarId, final DateTime startTime, final DateTime endTime) {
        // Kept in fields because the Google path may continue only after the permission callback
        // and the account picker return.
        mSummary = summary;
        mCalendarId = calendarId;
        mStartTime = startTime;
        mEndTime = endTime;

        if (isUseGoogleCalendar()) {
            RxPermissions.getInstance(getContext()).request(Manifest.permission.GET_ACCOUNTS).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    StartInsertOrUpdateEvent1(granted);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            // Success or failure is reported once the permission result and the insert are done.
            insertOrUpdateLocalCalendarEvent(mSummary, mStartTime, mEndTime);
        }

    }

    public void insertOrUpdateLocalCalendarEvent(final String summary, final DateTime startTime, final DateTime endTime) {
        // A null summary returns before any permission request, so neither a success nor a failure
        // view is shown.
        if (summary == null)
            return;
        RxPermissions.getInstance(getContext()).request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // Joda's toString gives ISO 8601 text with the zone offset, and the helper
                    // parses it back with new DateTime(String), so the instant is preserved.
                    String startTimeStr = startTime.toString();
                    String endTimeStr = endTime.toString();
                    Helper_Calendar.insertEventToCalendar(getContext(), startTimeStr, endTimeStr, summary);
                    getView().showOperationSuccView();
                } else {
                    getView().showOperationFailView(OPERATION_FAIL_CODE_Calendar_Permission);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                getView().showOperationFailView(OPERATION_FAIL_CODE_Calendar_Permission);
            }
        });
    }

    private void StartInsertOrUpdateEvent1(Boolean granted) {
        // A denied GET_ACCOUNTS permission ends the flow here; with no account the request waits
        // in the fields until the picker returns, otherwise the insert starts at once.
        if (granted) {
            if (credential.getSelectedAccountName() == null) {
                if (isViewAttached()) {
                    getView().showOperationLoadingView();
                    getView().showChooseAccountUi(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
                }
            } else {
                insertOrUpdateEvent();
            }
        }
    }

    private void insertOrUpdateEvent() {
        // mSummary doubles as the pending flag: null means no single event is waiting, as after an
        // earlier insert or a cancelled pick.
        if (mSummary == null)
            return;

        // Times are passed as Joda ISO text, so mStartTime and mEndTime must be non-null here
        // because toString is called on them.
        AsyncInsertEvent asyncInsertEvent = new AsyncInsertEvent(CalendarEditionPresenter.this, mSummary, mStartTime.toString(), mEndTime.toString(), mCalendarId);
        asyncInsertEvent.execute();

        // Only mSummary is cleared; the time and calendar fields are read again only after a new
        // start call has set mSummary.
        mSummary = null;
    }

    public void dealActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode == Activity.RESULT_OK) {
                    haveGooglePlayServices();
                } else {
                    // After a failed Play services resolution the check runs again, but its result
                    // is discarded.
                    checkGooglePlayServicesAvailable();
                }
                break;
            case REQUEST_AUTHORIZATION:
                if (resultCode == Activity.RESULT_OK) {
                    // On authorization, AsyncLoadCalendars.run is started with this presenter;
                    // otherwise the account picker is shown again.
                    AsyncLoadCalendars.run(this);
                } else {
                    getView().showChooseAccountUi(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
                }
                break;
            case REQUEST_ACCOUNT_PICKER:

                // The name comes from the picker's extras under AccountManager.KEY_ACCOUNT_NAME; a
                // null name leaves the pending requests in place.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        credential.setSelectedAccountName(accountName);
                        SharedPreferences settings = getView().getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        // commit writes the preference synchronously before the pending work
                        // resumes.
                        editor.commit();
                        // Both pending operations are tried; each returns at once when nothing of
                        // its kind is waiting, so only the one that opened the picker runs.
                        insertOrUpdateEvent();
                        batchInsertEvent();

                    }
                } else {
                    // When the picker is cancelled, the pending single event falls back to the
                    // local calendar, which reports its own result. A pending batch is dropped.
                    if (mSummary != null) {
                        insertOrUpdateLocalCalendarEvent(mSummary, mStartTime, mEndTime);
                    } else {
                        getView().showOperationFailView(OPERATION_FAIL_CODE_UserCancel);
                    }
                    mSummary = null;
                    mEvents = null;
                }
                break;
            case ADD_OR_EDIT_CALENDAR_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result starts a new single insert with the returned summary and id
                    // extras, running from now until one hour later; data must be non-null here.
                    startInsertOrUpdateEvent(
                            data.getStringExtra("summary"),
                            data.getStringExtra("id"),
                            DateTime.now(),
                            DateTime.now().plusHours(1)
                    );
                }
        }
    }
    //endregion ===== handle calendar events =====

}
