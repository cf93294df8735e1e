/*
 * Builds the log folder path on external storage as root, CardApp, package name, log, e.g.
 * <root>/CardApp/com.example.app/log.
 */
package com.welbelia.utils.xlog;

import android.content.Context;
import android.os.Environment;

/**
 * XLog Helper.
 */

public class XLogHelper {

    public static String getXLogFilesPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/CardApp/"
                + context.getPackageName() + "/log";
    }
}
