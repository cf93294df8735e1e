/*
 * Formats timestamps for the locker log lines.
 */
package com.welbelia.access.fun.accesslocker.view.page.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the locker log.
 */
public final class Util {

    private Util() {
    }

    /** The current time for a log line, e.g. "2024-05-01 09:30:15.123". */
    public static String getFormatTime() {
        // A new SimpleDateFormat is made on each call, since that class is not thread-safe.
        // Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
