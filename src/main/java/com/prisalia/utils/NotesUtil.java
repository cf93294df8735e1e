/*
 * User hints and logging for the SDK. Info logging is switched by a flag held in memory and
 * persisted through SystemUtil, loaded lazily the first time a Context is supplied. Error logging
 * through logE and the toasts ignore that flag. The dialog helper hooks View.OnClickListener
 * callbacks onto the two buttons of an AlertDialog.
 */
package com.prisalia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * 提示与日志
 */
public class NotesUtil {

    static final String TAG = "PrisaliaSDK";
    static final String KEY_ENABLE_LOG = "PRISALIA_ENABLE_LOG";

    /**
     * sLoaded tells whether sEnableLog already holds the stored or explicitly set value. Both
     * flags are static, so they are shared by the whole process.
     */
    private static boolean sEnableLog = false;
    private static boolean sLoaded = false;

    public static void setEnableLog(Context context, boolean enableLog) {
        sEnableLog = enableLog;
        sLoaded = true;
        if (context != null) {
            // Persisting keeps the choice across restarts: a later enabled(context) reads it back
            // before any set call.
            SystemUtil.savePrefs(context, KEY_ENABLE_LOG, enableLog);
        }
    }

    private static boolean enabled(Context context) {
        // Calls without a context, as from log(Object...), use the value in memory. That value
        // stays false until setEnableLog runs or a log call with a context loads the stored one.
        if (!sLoaded && context != null) {
            sEnableLog = SystemUtil.loadOptionBoolean(context, KEY_ENABLE_LOG, false);
            sLoaded = true;
        }
        return sEnableLog;
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // StringBuilder.append(Object) turns null into "null". For example, log("code:", 404)
            // logs "code:404".
            sb.append(part);
        }
        return sb.toString();
    }

    public static void log(Object... parts) {
        if (enabled(null)) {
            Log.i(TAG, join(parts));
        }
    }

    public static void log(Context context, Object... parts) {
        if (enabled(context)) {
            Log.i(TAG, join(parts));
        }
    }

    /**
     * Error lines always go to Logcat, whatever the switch; the context is not read.
     */
    public static void logE(Context context, String msg) {
        Log.e(TAG, msg);
    }

    public static void alert(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void alert(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void alertL(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A two-button dialog: the left button and its listener, then the right one; a null listener
     * only closes the dialog.
     */
    public static AlertDialog showAlertDialog(Context context, String message, String leftText, String rightText,
                                              final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
        // The left button is the negative button and the right one the positive; where each
        // appears on screen follows the platform's button order.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, leftText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (leftListener != null) {
                    // getButton(which) gives the clicked Button view, which is what the View
                    // listener receives. AlertDialog closes itself after the click either way.
                    leftListener.onClick(dialog.getButton(which));
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (rightListener != null) {
                    rightListener.onClick(dialog.getButton(which));
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
