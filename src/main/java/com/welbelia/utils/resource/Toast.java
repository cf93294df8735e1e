/*
 * Shows Android toasts of long or short duration, either from a string resource or from a literal
 * message, optionally formatted with String.format arguments. Each public Long and Short overload
 * only picks the duration and forwards to one of two private toast methods. The String path also
 * passes the new toast to hookToast before showing it. hookToast uses reflection to replace the
 * handler inside the toast's mTN object with a HandlerProxy, which drops
 * WindowManager.BadTokenException.
 */
package com.welbelia.utils.resource;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class Toast {
    private Toast() {}

    public static void Long(Context context, int resId) {
        toast(context, android.widget.Toast.LENGTH_LONG, resId);
    }

    public static void Long(Context context, int resId, Object... args) {
        toast(context, android.widget.Toast.LENGTH_LONG, resId, args);
    }

    public static void Long(Context context, String msg) {
        toast(context, android.widget.Toast.LENGTH_LONG, msg);
    }

    public static void Long(Context context, String msg, Object... args) {
        toast(context, android.widget.Toast.LENGTH_LONG, msg, args);
    }

    public static void Short(Context context, int resId) {
        toast(context, android.widget.Toast.LENGTH_SHORT, resId);
    }

    public static void Short(Context context, int resId, Object... args) {
        toast(context, android.widget.Toast.LENGTH_SHORT, resId, args);
    }

    public static void Short(Context context, String msg) {
        toast(context, android.widget.Toast.LENGTH_SHORT, msg);
    }

    public static void Short(Context context, String msg, Object... args) {
        toast(context, android.widget.Toast.LENGTH_SHORT, msg, args);
    }


    /**
     * A null context returns before the resource lookup, so nothing is shown. Arguments are
     * applied only when at least one is given, so a resource text containing a stray % is used
     * unchanged when called without args. This path shows the toast without hookToast.
     */
    private static void toast(Context context, int duration, int resId, Object... args) {
        if (context == null) {
            return;
        }

        String msg = context.getString(resId);
        msg = args.length > 0 ? String.format(msg, args) : msg;

        android.widget.Toast.makeText(context, msg, duration).show();
    }

    /**
     * Formatting runs before the null-context check, so a malformed format string throws even when
     * the context is null. Example: msg "%d items" with args 3 gives "3 items".
     */
    private static void toast(Context context, int duration, String msg, Object... args) {
        msg = args.length > 0 ? String.format(msg, args) : msg;

        if (context == null) {
            return;
        }

        android.widget.Toast toast = android.widget.Toast.makeText(context, msg, duration);
        // The proxy must be in place before show(), since the toast's handler receives the
        // messages that follow it.
        hookToast(toast);
        toast.show();
    }


    /**
     * Reads the private field mTN of the toast and the field mHandler of that object. A missing
     * field or denied access goes to L.e and leaves the toast unchanged. Any other exception, such
     * as one from tn being null, is not caught here.
     */
    public static void hookToast(android.widget.Toast toast) {
        try {
            Field sField_TN = android.widget.Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);

            Object tn = sField_TN.get(toast);
            Field sField_TN_Handler = tn.getClass()
                                        .getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);

            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            // The previous handler is kept inside the proxy, so the toast's own message handling
            // still runs.
            sField_TN_Handler.set(tn, new HandlerProxy(preHandler));

        } catch (NoSuchFieldException e) {
            L.e(e);
        } catch (IllegalAccessException e) {
            L.e(e);
        }
    }

    /**
     * Wraps the toast's internal handler and swallows the BadTokenException
     * thrown when the toast window token is no longer valid.
     */
    private static class HandlerProxy extends Handler {
        /**
         * The handler that was in place before wrapping; every message is delegated to it.
         */
        private Handler mHandler;

        /**
         * The no-argument Handler constructor binds the proxy to the Looper of the thread calling
         * hookToast, so that thread must have a Looper.
         */
        public HandlerProxy(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Calls handleMessage directly on the wrapped handler rather than posting to it,
                // so the exception surfaces here and can be dropped.
                mHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignore) {
            }
        }
    }
}
