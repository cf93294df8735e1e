// Plain stand-in for the JPush Android SDK's JPushInterface (a push service, not served by any
// registry, and no outside host is called): a registration id made once on this device, local
// notifications shown at their time through NotificationManager, and tag/alias settings kept
// locally and confirmed to the callback. What the push server hands the device (deliverMessage,
// deliverNotification) reaches the app as the SDK's broadcasts to its own package: a message
// (ACTION_MESSAGE_RECEIVED), a shown notification (ACTION_NOTIFICATION_RECEIVED) and, once the
// user taps it, ACTION_NOTIFICATION_OPENED, each with its text and its extras (EXTRA_EXTRA).
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.data.JPushLocalNotification;

/**
 * stopPush and resumePush only flip a flag that is checked when a message or notification is
 * delivered or shown, whereas the real SDK stops and restarts the push service itself.
 */
public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String PREFS = "jpush_standin";
    private static final String CHANNEL = "jpush_local";
    private static final Map<Long, Runnable> sPending = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias)
                .putStringSet("tags", tags == null ? new HashSet<String>() : tags).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The callback always gets code 0 here, whereas the real SDK passes on the
                    // server's outcome, with nonzero codes on failure or timeout.
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        final Context app = context.getApplicationContext();
        final long id = notification.getNotificationId();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                synchronized (sPending) {
                    sPending.remove(id);
                }
                show(app, notification);
            }
        };
        synchronized (sPending) {
            Runnable previous = sPending.put(id, show);
            if (previous != null) {
                new Handler(Looper.getMainLooper()).removeCallbacks(previous);
            }
        }
        long delay = Math.max(0, notification.getBroadcastTime() - System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(show, delay);
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        synchronized (sPending) {
            Runnable pending = sPending.remove(notificationId);
            if (pending != null) {
                new Handler(Looper.getMainLooper()).removeCallbacks(pending);
            }
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel((int) notificationId);
    }

    /** A message the push server hands the device; nothing while push is stopped. */
    public static void deliverMessage(Context context, String message, String extras) {
        if (!prefs(context).getBoolean("stopped", false)) {
            context.sendBroadcast(broadcast(context, ACTION_MESSAGE_RECEIVED, extras).putExtra(EXTRA_MESSAGE, message));
        }
    }

    /** A notification the push server hands the device, shown at once. */
    public static void deliverNotification(Context context, int notificationId, String title, String alert, String extras) {
        JPushLocalNotification notification = new JPushLocalNotification();
        notification.setNotificationId(notificationId);
        notification.setTitle(title);
        notification.setContent(alert);
        notification.setExtras(extras);
        show(context.getApplicationContext(), notification);
    }

    private static Intent broadcast(Context context, String action, String extras) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_EXTRA, extras);
    }

    private static void show(Context context, JPushLocalNotification notification) {
        if (prefs(context).getBoolean("stopped", false)) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setAutoCancel(true);
        Intent opened = broadcast(context, ACTION_NOTIFICATION_OPENED, notification.getExtras())
                .putExtra(EXTRA_ALERT, notification.getContent());
        builder.setContentIntent(PendingIntent.getBroadcast(context, (int) notification.getNotificationId(),
                opened, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify((int) notification.getNotificationId(), builder.build());
        // Only EXTRA_EXTRA and EXTRA_ALERT go with these broadcasts, whereas the real SDK also
        // adds the notification id and title (EXTRA_NOTIFICATION_ID, EXTRA_NOTIFICATION_TITLE).
        context.sendBroadcast(broadcast(context, ACTION_NOTIFICATION_RECEIVED, notification.getExtras())
                .putExtra(EXTRA_ALERT, notification.getContent()));
    }
}
