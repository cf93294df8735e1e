/*
 * Both helpers build a tel: URI from the number and start the matching intent. A failure to start,
 * such as no app to handle it, is thrown to the caller.
 */
package com.welbelia.utils.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls: {@link #callPhone} places the call (it needs the CALL_PHONE permission and throws
 * SecurityException without it), {@link #dialPhone} only opens the dialer with the number.
 */
public final class PhoneHelper {

    private PhoneHelper() {
    }

    public static void callPhone(Context context, String phoneNumber) {
        start(context, new Intent(Intent.ACTION_CALL, telUri(phoneNumber)));
    }

    public static void dialPhone(Context context, String phoneNumber) {
        start(context, new Intent(Intent.ACTION_DIAL, telUri(phoneNumber)));
    }

    private static Uri telUri(String phoneNumber) {
        // A null number gives just "tel:"; spaces around the number are trimmed, while inner ones
        // are kept.
        return Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber.trim()));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
