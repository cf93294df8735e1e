/*
 * Requests the account's calendar list on a background thread and stores its items in the
 * presenter's CalendarModel. The task has no onPostExecute, so the view is never told when loading
 * ends.
 */
package com.welbelia.utils.calendar;

import android.os.AsyncTask;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.calendar.model.CalendarList;
import com.welbelia.utils.calendar.presenter.CalendarEditionPresenter;
import com.welbelia.utils.resource.L;

import java.io.IOException;

/**
 * Loads the calendar list of the chosen Google account into the presenter's model. When the
 * account must first grant access, the grant screen is opened (REQUEST_AUTHORIZATION).
 */
public class AsyncLoadCalendars extends AsyncTask<Void, Void, Boolean> {

    private final CalendarEditionPresenter mPresenter;

    /**
     * Package-private; code outside the package starts the task with run().
     */
    AsyncLoadCalendars(CalendarEditionPresenter presenter) {
        mPresenter = presenter;
    }

    public static void run(CalendarEditionPresenter presenter) {
        // A new task every time, because an AsyncTask can be executed only once.
        new AsyncLoadCalendars(presenter).execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            CalendarList feed = mPresenter.getClient().calendarList().list()
                    .setFields("items(id,summary)").execute();
            // Replaces the whole list; a null items list leaves the model empty.
            mPresenter.getModel().reset(feed.getItems());
            return true;
        } catch (UserRecoverableAuthIOException e) {
            // On failure the model keeps the calendars it already had, because reset is never
            // reached.
            if (mPresenter.isViewAttached()) {
                mPresenter.getView().startActivityForResult(e.getIntent(), CalendarEditionPresenter.REQUEST_AUTHORIZATION);
            }
        } catch (IOException e) {
            L.e(e);
        }
        return false;
    }
}
