/*
 * Every public overload funnels into one private log method. That method formats the message,
 * appends any stack trace, and writes the same text to logcat (when enabled) and to xlog at the
 * matching level. The only shared state is the volatile write-logs flag, so a change made on one
 * thread is seen by the next call on any other. No other ordering between calls is needed.
 */
package com.welbelia.utils.resource;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's log helper. Every call goes to the xlog files (the log that the user uploads) through
 * {@link com.tencent.mars.xlog.Log}, and to logcat through {@link Log} only while writing logs is
 * switched on ({@link #writeLogs(boolean)}, set by the application from its debug setting). The
 * forms that take a leading boolean log only when that flag is also true. A tag object is used by
 * its text when it is a String, else by the simple name of its class. Messages with arguments are
 * formatted with {@link String#format}.
 */
public final class L {

    private static final String DEFAULT_TAG = "L";
    /**
     * Off until writeLogs(true) is called, so logcat stays silent until the application sets the
     * flag.
     */
    private static volatile boolean sWriteLogs = false;

    private L() {
    }

    public static void writeLogs(boolean writeLogs) {
        sWriteLogs = writeLogs;
    }

    public static boolean isWriteLogs() {
        return sWriteLogs;
    }

    // ---- verbose
    public static void v(Object message) {
        // The single-argument forms pass no format arguments, so the text is logged as it is; a
        // message such as "100%" is never run through String.format.
        log(Log.VERBOSE, DEFAULT_TAG, null, String.valueOf(message));
    }

    public static void v(String tag, String message, Object... args) {
        log(Log.VERBOSE, tag, null, message, args);
    }

    public static void v(boolean ifLog, Object tag, String message, Object... args) {
        if (ifLog) log(Log.VERBOSE, tag, null, message, args);
    }

    // ---- debug
    public static void d(Object message) {
        log(Log.DEBUG, DEFAULT_TAG, null, String.valueOf(message));
    }

    public static void d(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, null, message, args);
    }

    public static void d(boolean ifLog, Object tag, String message, Object... args) {
        if (ifLog) log(Log.DEBUG, tag, null, message, args);
    }

    // ---- info
    public static void i(Object message) {
        log(Log.INFO, DEFAULT_TAG, null, String.valueOf(message));
    }

    public static void i(String tag, String message, Object... args) {
        log(Log.INFO, tag, null, message, args);
    }

    public static void i(boolean ifLog, Object tag, String message, Object... args) {
        if (ifLog) log(Log.INFO, tag, null, message, args);
    }

    // ---- warning
    public static void w(Object message) {
        log(Log.WARN, DEFAULT_TAG, null, String.valueOf(message));
    }

    public static void w(String tag, String message, Object... args) {
        log(Log.WARN, tag, null, message, args);
    }

    public static void w(boolean ifLog, Object tag, String message, Object... args) {
        if (ifLog) log(Log.WARN, tag, null, message, args);
    }

    // ---- error
    public static void e(Object message) {
        log(Log.ERROR, DEFAULT_TAG, null, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        // The message is empty, so the logged text is a newline followed by the stack trace.
        log(Log.ERROR, DEFAULT_TAG, throwable, "");
    }

    public static void e(String tag, String message, Object... args) {
        log(Log.ERROR, tag, null, message, args);
    }

    public static void e(Object tag, Throwable throwable, String message, Object... args) {
        log(Log.ERROR, tag, throwable, message, args);
    }

    public static void e(Object tag, Throwable throwable) {
        log(Log.ERROR, tag, throwable, "");
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, DEFAULT_TAG, throwable, message, args);
    }

    public static void e(Object tag, String message, Object... args) {
        log(Log.ERROR, tag, null, message, args);
    }

    public static void e(boolean ifLog, Object tag, String message, Object... args) {
        if (ifLog) log(Log.ERROR, tag, null, message, args);
    }

    // ---- json
    public static void json(String json) {
        json(DEFAULT_TAG, json);
    }

    /**
     * Logs a JSON object or array indented; any other text is logged as it is.
     */
    public static void json(String tag, String json) {
        String text = json;
        if (json != null) {
            // Only the leading character decides which parse is tried. Text that fails to parse
            // keeps its original, untrimmed form, and null is logged as "null".
            String trimmed = json.trim();
            try {
                if (trimmed.startsWith("{")) {
                    // toString(2) indents each nesting level by two spaces.
                    text = new JSONObject(trimmed).toString(2);
                } else if (trimmed.startsWith("[")) {
                    text = new JSONArray(trimmed).toString(2);
                }
            } catch (JSONException ignored) {
                // not JSON: logged unchanged
            }
        }
        log(Log.DEBUG, tag, null, String.valueOf(text));
    }

    /**
     * Logs where a request class is defined (its class name), so the code of a request can be found
     * from its log.
     */
    public static void showMethodPathInLogCat4Req(Object requestable) {
        if (requestable == null) return;
        // getName gives the full name with its package; nested classes show as Outer$Inner.
        log(Log.DEBUG, "Path.Req", null, "%s", requestable.getClass().getName());
    }

    private static void log(int priority, Object tag, Throwable throwable, String message, Object... args) {
        String text = message == null ? "null" : message;
        // Formatting happens only when arguments were passed, so ("id=%d", 7) gives "id=7".
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException formatProblem) {
                StringBuilder sb = new StringBuilder(text);
                for (Object arg : args) sb.append(' ').append(arg);
                text = sb.toString();
            }
        }
        if (throwable != null) {
            // The trace is joined after a newline, so both outputs receive the message and trace
            // as one entry.
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        // Only the logcat copy depends on the flag; the xlog copy below is written on every call.
        if (sWriteLogs) {
            Log.println(priority, tagOf(tag), text);
        }
        switch (priority) {
            case Log.VERBOSE:
                com.tencent.mars.xlog.Log.v(tagOf(tag), text);
                break;
            case Log.DEBUG:
                com.tencent.mars.xlog.Log.d(tagOf(tag), text);
                break;
            case Log.INFO:
                com.tencent.mars.xlog.Log.i(tagOf(tag), text);
                break;
            case Log.WARN:
                com.tencent.mars.xlog.Log.w(tagOf(tag), text);
                break;
            // ERROR and any other priority, such as ASSERT, go to the error level of xlog.
            default:
                com.tencent.mars.xlog.Log.e(tagOf(tag), text);
        }
    }

    private static String tagOf(Object tag) {
        // A null tag falls back to "L". A Class tag is named by that class's own simple name, and
        // any other object by the simple name of its class, so passing an activity instance logs
        // under that activity's class name.
        if (tag == null) return DEFAULT_TAG;
        if (tag instanceof String) return (String) tag;
        if (tag instanceof Class) return ((Class<?>) tag).getSimpleName();
        return tag.getClass().getSimpleName();
    }
}
