// Stand-in for Tencent Mars xlog's Xlog (native, not served by any registry): appends each log
// line at or above the opened level, as plain text, to "<prefix>_<yyyyMMdd>.xlog" in the log
// directory, the files the log-upload job sends. Lines are not encrypted with the public key.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_DEBUG = Log.LEVEL_DEBUG;
    public static final int AppednerModeAsync = 0;

    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};
    private static int sLevel = Log.LEVEL_VERBOSE;
    private static String sLogDir;
    private static String sPrefix;
    private static boolean sConsoleLogOpen = true;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        // The mode, cacheDir, cacheDays and pubKey arguments are ignored here, while the native
        // appender uses them.
        sLevel = level;
        sLogDir = logDir;
        sPrefix = namePrefix;
        new File(logDir).mkdirs();
    }

    public static void setConsoleLogOpen(boolean open) {
        sConsoleLogOpen = open;
    }

    @Override
    public void log(int level, String tag, String message) {
        if (level < sLevel) {
            return;
        }
        String levelName = LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))];
        if (sConsoleLogOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, message);
        }
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + levelName + "/" + tag + ": " + message + "\n";
        synchronized (Xlog.class) {
            if (sLogDir == null) {
                return;
            }
            File file = new File(sLogDir, sPrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
                out.write(line);
            } catch (IOException e) {
                android.util.Log.w("Xlog", "cannot write " + file, e);
            }
        }
    }
}
