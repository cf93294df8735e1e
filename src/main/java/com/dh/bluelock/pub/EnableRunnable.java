package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;

/**
 * Turns on the Bluetooth adapter held by the given DhLockPub when run.
 */
final class EnableRunnable implements Runnable {
    final DhLockPub lockPub;

    EnableRunnable(DhLockPub dhLockPub) {
        this.lockPub = dhLockPub;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BluetoothAdapter bluetoothAdapter;
        bluetoothAdapter = this.lockPub.bluetoothAdapter;
        // No null check: fails if the DhLockPub has no adapter yet.
        bluetoothAdapter.enable();
    }
}
