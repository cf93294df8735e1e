/*
 * Receives the push SDK's broadcasts and hands each to the JpushManager singleton as its action,
 * its extras string and one text; the receiver keeps no state.
 */
package com.welbelia.utils.thirdParty.jPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's receiver of the push SDK's broadcasts (a message, a shown notification, a tapped
 * notification): hands each to {@link JpushManager} with its extras and its text.
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A custom message carries its text in EXTRA_MESSAGE; every other action, a notification
        // shown or tapped, sends the notification's alert text instead.
        String text = JpushManager.ACTION_MESSAGE_RECEIVED.equals(action)
                ? intent.getStringExtra(JPushInterface.EXTRA_MESSAGE) : intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        JpushManager.getInstance().onReceiveJpushMessage(action, intent.getStringExtra(JPushInterface.EXTRA_EXTRA), text);
    }
}
