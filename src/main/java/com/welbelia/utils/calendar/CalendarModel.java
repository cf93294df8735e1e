/*
 * Keeps a private list guarded by the object's lock, because AsyncLoadCalendars replaces it from a
 * background thread while readers may be on the main thread.
 */
package com.welbelia.utils.calendar;

import com.google.api.services.calendar.model.CalendarListEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Google calendars of the chosen account, as last loaded by {@link AsyncLoadCalendars}.
 */
public class CalendarModel {

    private final List<CalendarListEntry> mCalendars = new ArrayList<>();

    public synchronized void reset(List<CalendarListEntry> calendars) {
        mCalendars.clear();
        if (calendars != null) {
            mCalendars.addAll(calendars);
        }
    }

    public synchronized List<CalendarListEntry> getCalendars() {
        // A read-only snapshot, so a later reset does not change a list already handed out.
        return Collections.unmodifiableList(new ArrayList<>(mCalendars));
    }

    public synchronized int size() {
        return mCalendars.size();
    }
}
