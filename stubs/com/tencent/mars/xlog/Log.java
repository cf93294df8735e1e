// Stand-in for Tencent Mars xlog's Log (not served by any registry): the app-wide log front that
// hands each line to the installed LogImp (Xlog writes it to the day's log file).
package com.tencent.mars.xlog;

public class Log {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public interface LogImp {
        void log(int level, String tag, String message);
    }

    private static volatile LogImp sLogImp;

    public static void setLogImp(LogImp imp) {
        sLogImp = imp;
    }

    public static void v(String tag, String format, Object... args) {
        write(LEVEL_VERBOSE, tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        write(LEVEL_DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        write(LEVEL_INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        write(LEVEL_WARNING, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        write(LEVEL_ERROR, tag, format, args);
    }

    private static void write(int level, String tag, String format, Object... args) {
        LogImp imp = sLogImp;
        // With no LogImp set, this stub drops every line, while the library falls back to printing
        // through android.util.Log.
        if (imp != null) {
            String message = args == null || args.length == 0 ? format : String.format(format, args);
            imp.log(level, tag, message);
        }
    }
}
