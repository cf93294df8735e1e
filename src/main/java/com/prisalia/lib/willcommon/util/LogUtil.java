/*
 * Static helpers that forward messages to android.util.Log. The one-argument info and debug
 * variants fill in the fixed tag "exampleLib" and delegate to the tagged methods.
 */
package com.prisalia.lib.willcommon.util;

/**
 * Log 객체
 */
public class LogUtil {

    public static void info(String msg) {
        debugWithTag("exampleLib", msg);
    }

    public static void infoWithTag(String tag, String msg) {
        android.util.Log.i(tag,msg);
    }

    public static void debug(String msg) {
        error("exampleLib", msg);
    }

    public static void debugWithTag(String tag, String msg) {
        android.util.Log.d(tag,msg);
    }

    public static void error(String tag, String msg) {
        android.util.Log.e(tag,msg);
    }
}
