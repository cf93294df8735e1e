/*
 * Reads two device facts from Android settings and configuration: the ANDROID_ID text, never null,
 * and whether the screen's size class counts as a tablet.
 */
package com.prisalia.lib.api.front.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout, so the comparison works on the size
        // class alone (small, normal, large, xlarge).
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
