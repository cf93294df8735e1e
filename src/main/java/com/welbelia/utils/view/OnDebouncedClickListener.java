/*
 * Wraps every click in a timestamp check: onClick is final, so subclasses put their work in
 * onDebouncedClick and can't skip the check.
 */
package com.welbelia.utils.view;

import android.os.SystemClock;
import android.view.View;

import com.welbelia.utils.resource.SysRes;

/**
 * A click listener that drops the clicks coming within the debounce interval after the last one
 * it passed on, so a quick double tap runs {@link #onDebouncedClick(View)} once.
 */
public abstract class OnDebouncedClickListener implements View.OnClickListener {

    public static final long DEFAULT_INTERVAL_MILLIS = 500;

    private final long mIntervalMillis;
    /**
     * -1 means nothing passed yet, so the first click always passes.
     */
    private long mLastClickTime = -1;

    public OnDebouncedClickListener() {
        this(DEFAULT_INTERVAL_MILLIS);
    }

    public OnDebouncedClickListener(long intervalMillis) {
        mIntervalMillis = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        // Uptime can't be moved back by a change of the wall clock, so the interval can't be
        // stretched or skipped by it.
        long now = SystemClock.uptimeMillis();
        // With 500 ms and a click passed at 1000, a click at 1400 is dropped and one at 1500
        // passes; dropped clicks don't move mLastClickTime.
        if (mLastClickTime >= 0 && now - mLastClickTime < mIntervalMillis) {
            return;
        }
        mLastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);

    /** Logs the path of the method that handles the click, under this listener's class name. */
    public void showMethodPathInLogCat() {
        SysRes.showMethodPathInLogCat(getClass().getName(), false);
    }
}
