/*
 * Checks whether the home screen already has a shortcut with a given title. It tries the favorites
 * provider of several known launchers in order and stops at the first one that lists a matching
 * row.
 */
package com.welbelia.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Launcher shortcuts before Android O: whether the home screen already holds a shortcut with a
 * given title, read from the launcher's favorites provider.
 */
public class launcherUtil {

    private static final String[] LAUNCHER_AUTHORITIES = {
            "com.android.launcher3.settings",
            "com.android.launcher2.settings",
            "com.android.launcher.settings",
            "com.google.android.launcher.settings",
    };

    /**
     * True when a launcher lists a shortcut titled {@code title}; false when none does or no
     * launcher provider can be read.
     */
    public static boolean isShortCutExist(Context context, String title) {
        for (String authority : LAUNCHER_AUTHORITIES) {
            Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
            // Only the title column is read, and the title is passed as a selection argument, so
            // quotes in it cannot change the query.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"title"},
                    "title=?", new String[]{title}, null)) {
                // A null cursor means no provider answered for this authority, and the loop moves
                // on to the next one.
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (RuntimeException e) {
                // this launcher is not installed or does not share its favorites
            }
        }
        return false;
    }
}
