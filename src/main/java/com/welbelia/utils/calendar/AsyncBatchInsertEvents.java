/*
 * An AsyncTask that, on a background thread, sends one insert request per event to the primary
 * calendar through the presenter's client. Back on the main thread it hides the loading view and
 * shows success or failure, but only while the view is attached.
 */
package com.welbelia.utils.calendar;

import android.os.AsyncTask;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.calendar.model.Event;
import com.welbelia.utils.calendar.presenter.CalendarEditionPresenter;
import com.welbelia.utils.resource.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a list of events to the primary Google calendar of the chosen account, one request each,
 * and reports success (all added) or failure to the view.
 */
public class AsyncBatchInsertEvents extends AsyncTask<Void, Void, Boolean> {

    private final CalendarEditionPresenter mPresenter;
    private final List<Event> mEvents;

    public AsyncBatchInsertEvents(CalendarEditionPresenter presenter, List<Event> events) {
        mPresenter = presenter;
        // Copied so later changes to the caller's list do not reach the task; a null list throws
        // here.
        mEvents = new ArrayList<>(events);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Requests run one after another, and the first failure ends the loop: events before
            // it stay in the calendar, and those after it are never sent.
            for (Event event : mEvents) {
                mPresenter.getClient().events().insert("primary", event).execute();
            }
            return true;
        } catch (UserRecoverableAuthIOException e) {
            // After the grant screen opens, the task still returns false and the view shows
            // failure; the insert is not retried here.
            if (mPresenter.isViewAttached()) {
                mPresenter.getView().startActivityForResult(e.getIntent(), CalendarEditionPresenter.REQUEST_AUTHORIZATION);
            }
        } catch (IOException e) {
            L.e(e);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // If the view has gone, the result is dropped and nothing is shown.
        if (!mPresenter.isViewAttached()) return;
        mPresenter.getView().dismissOperationLoadingView();
        if (success) {
            mPresenter.getView().showOperationSuccView();
        } else {
            // Every failure, network errors included, is shown with the permission failure code.
            mPresenter.getView().showOperationFailView(CalendarEditionPresenter.OPERATION_FAIL_CODE_Calendar_Permission);
        }
    }
}
