/*
 * When run, asks the owning DhLockPub's bluetoothAdapter to enable Bluetooth.
 */
package com.dh.bluelock.pub;

final class EnableRunnable implements Runnable {
    final DhLockPub lockPub;

    EnableRunnable(DhLockPub dhLockPub) {
        this.lockPub = dhLockPub;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.lockPub.bluetoothAdapter.enable();
    }
}
