/*
 * Shows toasts but drops, and only logs, any toast that comes while the previous one is still on
 * screen. All instances share the static timing fields, so the throttle works across the whole app
 * and not per call site. Each show builds a new short toast.
 */
package com.prisalia.lib.request.toast;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

public class ToastUtil2 {

    static float shortDuration = 2f;
    static float longDuration = 3.5f;
    /**
     * Seconds to wait after the last shown toast. It starts at 0, so the first toast always shows,
     * and afterwards it holds the duration of the last shown toast.
     */
    static float displayInterval = 0f;
    /**
     * Milliseconds since the epoch when a toast was last shown; 0 until the first one.
     */
    static long lastShownAt = 0l;

    public static final void show(Context context, String message) {
        new ThrottledToast(context, message).show();
    }

    static class ThrottledToast {

        Context context;

        int resId;
        String message;
        int duration;
        Toast toast;

        public ThrottledToast(Context context, String message) {
            toast = initToast(context, message);
        }

        private Toast initToast(Context context, String message) {
            // Always LENGTH_SHORT, so pickDuration always gives shortDuration.
            toast = createToast(context, message, Toast.LENGTH_SHORT);
            return toast;
        }

        private Toast createToast(Context context, String message, int duration) {
            toast = Toast.makeText(context, message, duration);
            this.duration = duration;
            this.message = message;
            this.resId = 0;
            return toast;
        }

        private void logMessage() {
            // resId is always 0 as set by createToast, so the message text itself is logged.
            String logText = resId > 0 ? context.getString(resId) : message;
            Log.i("PrisaliaToast", logText);
        }

        private boolean isTooSoon() {
            // Example: a short toast shown at t = 10000 ms sets the interval to 2 s, so a call at
            // 11500 is logged and dropped, while one at 12000 is shown.
            return currentTime() < lastShownAt + (long) (displayInterval * 1000);
        }

        private long currentTime() {
            return new Date().getTime();
        }

        private void recordShown() {
            lastShownAt = currentTime();
            // The next toast has to wait this toast's duration, counted from the moment it was
            // shown.
            displayInterval = pickDuration();
        }

        private float pickDuration() {
            return (duration == Toast.LENGTH_SHORT) ? shortDuration : longDuration;
        }

        public void show() {
            if (isTooSoon()) {
                logMessage();
            } else {
                toast.show();
                recordShown();
            }
        }

    }

}
