/*
 * Entry points that start the SDK flow by constructing PrisaliaSDKPre with the caller's activity,
 * parameters and title. The shorter overload takes its title from a string resource.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;

import com.prisalia.R;

import org.json.JSONObject;

public class PrisaliaCenter {

    /**
     * Request code under which PayCashierFragment starts its result-check screen.
     */
    public static final int PRISALIA_REQUST_PAY = 0xff01;

    public static void startPrisalia(Activity act, JSONObject myParams) {
        new PrisaliaSDKPre(act, myParams, act.getString(R.string.prisalia_cashier_title_receive));
    }

    public static void startPrisalia(Activity act, JSONObject myParams, String title) {
        new PrisaliaSDKPre(act, myParams, title);
    }
}
