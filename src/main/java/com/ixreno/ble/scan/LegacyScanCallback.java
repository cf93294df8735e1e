/*
 * Wraps each pre-Lollipop scan hit in a LeScanResult and hands it to the scanner's current
 * listener.
 */
package com.ixreno.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Scan callback for the adapter scan below Lollipop; results go to the scanner's listener.
 */
final class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {

    private final LeScanner scanner;

    LegacyScanCallback(LeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The listener is read on every hit, so a scanner without a listener just drops results.
        if (scanner.listener != null) {
            scanner.listener.onLeScan(new LeScanResult(device, rssi, scanRecord));
        }
    }
}
