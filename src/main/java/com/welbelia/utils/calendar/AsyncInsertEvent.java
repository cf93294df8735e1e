/*
 * Builds an event from a summary and two ISO-8601 strings, parsed with Joda and converted to the
 * Google client's DateTime, then inserts it with one request through the presenter's client. The
 * work runs on a background thread. On the main thread the loading view is hidden and success or
 * failure is shown. An authorization error opens the grant screen instead, and the task still ends
 * in failure.
 */
package com.welbelia.utils.calendar;

import android.os.AsyncTask;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.welbelia.utils.calendar.presenter.CalendarEditionPresenter;
import com.welbelia.utils.resource.L;

import java.io.IOException;

/**
 * Adds one event (summary, ISO-8601 start and end) to a Google calendar of the chosen account, the
 * primary one when no calendar id is given, and reports success or failure to the view.
 */
public class AsyncInsertEvent extends AsyncTask<Void, Void, Boolean> {

    private final CalendarEditionPresenter mPresenter;
    private final String mSummary;
    private final String mStartTime;
    private final String mEndTime;
    private final String mCalendarId;

    public AsyncInsertEvent(CalendarEditionPresenter presenter, String summary, String startTime, String endTime, String calendarId) {
        mPresenter = presenter;
        mSummary = summary;
        mStartTime = startTime;
        mEndTime = endTime;
        // Resolved once here, so the request always names a calendar.
        mCalendarId = calendarId == null || calendarId.isEmpty() ? "primary" : calendarId;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A string without an offset is read in the device's default time zone, so
        // "2020-01-02T10:00:00" means 10:00 local time; a string with an offset keeps that exact
        // instant.
        Event event = new Event()
                .setSummary(mSummary)
                .setStart(new EventDateTime().setDateTime(new DateTime(new org.joda.time.DateTime(mStartTime).toDate())))
                .setEnd(new EventDateTime().setDateTime(new DateTime(new org.joda.time.DateTime(mEndTime).toDate())));
        try {
            mPresenter.getClient().events().insert(mCalendarId, event).execute();
            return true;
        } catch (UserRecoverableAuthIOException e) {
            if (mPresenter.isViewAttached()) {
                mPresenter.getView().startActivityForResult(e.getIntent(), CalendarEditionPresenter.REQUEST_AUTHORIZATION);
            }
        } catch (IOException | RuntimeException e) {
            L.e(e);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Ends as the batch task does: nothing is shown once the view has gone, and any failure
        // uses the permission code.
        if (!mPresenter.isViewAttached()) return;
        mPresenter.getView().dismissOperationLoadingView();
        if (success) {
            mPresenter.getView().showOperationSuccView();
        } else {
            mPresenter.getView().showOperationFailView(CalendarEditionPresenter.OPERATION_FAIL_CODE_Calendar_Permission);
        }
    }
}
