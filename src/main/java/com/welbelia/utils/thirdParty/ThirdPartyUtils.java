/*
 * Tests whether a package is installed by asking the package manager for its application info.
 */
package com.welbelia.utils.thirdParty;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for the outside apps that pages hand on to.
 */
public class ThirdPartyUtils {

    public static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo(GOOGLE_MAPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The package manager throws NameNotFoundException for a package that is not
            // installed, and that is read as false.
            return false;
        }
    }
}
