package com.welbelia.ecommerce.function.e_commerce.product_detail.view.base;

import android.util.Log;

public class SlideDebug {
    // set by adb shell setprop log.tag.slide VERBOSE (or DEBUG)
    public static final String TAG = "slide";
    /**
     * Evaluated once, when the class is loaded. Changing the log property later has no effect
     * until the process restarts.
     */
    public static final boolean DEBUG = Log.isLoggable(SlideDebug.TAG, Log.VERBOSE);
}
