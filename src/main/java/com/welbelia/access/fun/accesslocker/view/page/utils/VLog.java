/*
 * Writes locker page messages to Logcat at debug level under one fixed tag.
 */
package com.welbelia.access.fun.accesslocker.view.page.utils;

import android.util.Log;

/**
 * The locker page's debug log, under the tag "VLog".
 */
public final class VLog {

    private static final String TAG = "VLog";

    private VLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
