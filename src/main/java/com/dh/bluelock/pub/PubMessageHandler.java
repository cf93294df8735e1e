/*
 * On any message, whatever its what code, passes the static DhLockPub.instance and the owner's
 * pendingParam to DhLockPub.sendPending.
 */
package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

final class PubMessageHandler extends Handler {
    final DhLockPub lockPub;

    PubMessageHandler(DhLockPub dhLockPub) {
        this.lockPub = dhLockPub;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        DhLockPub.sendPending(DhLockPub.instance, this.lockPub.pendingParam);
    }
}
