/*
 * Broadcast receiver whose onReceive takes no action on any intent it receives.
 */
package com.prisalia.lib.api.front.comm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommConfigLoadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
