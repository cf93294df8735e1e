/*
 * On a DhLockPub.MSG_DISCONNECT message, disconnects the owning DhLockPub's peripheral and ignores
 * every other message code.
 */
package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

import com.dh.bluelock.util.PacketUtil;

final class DisconnectHandler extends Handler {
    final DhLockPub lockPub;

    DisconnectHandler(DhLockPub dhLockPub) {
        this.lockPub = dhLockPub;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        if (msg.what == DhLockPub.MSG_DISCONNECT) {
            // Skips the disconnect when no peripheral is held.
            if (this.lockPub.peripheral != null) {
                PacketUtil.logDebug("====disconnectDevHandler=====");
                this.lockPub.peripheral.disconnect();
            }
        }
    }
}
