/*
 * Drives the older scan API: startScan records whether the scan repeats and starts a scan bounded
 * by a StopScanTask, and that task's timer plus the shared scanning flag decide when results are
 * reported and when the scan ends.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Bluetooth Low Energy Scanner for API levels below 21, through BluetoothAdapter.startLeScan.
 */
@SuppressWarnings("deprecation")
public class LegacyScanner extends BleScanner {

    private BluetoothAdapter.LeScanCallback leScanCallback;

    /**
     * Holds the task of the last start so that a new start can cancel its timer. stopScan leaves
     * the task posted, and it returns at once because scanning is false.
     */
    private Runnable stopScanTask;

    protected LegacyScanner(Context context) {
        super(context);
    }

    @Override
    protected void initScanner() {
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (scanning && device != null) {
                    ScanHandler.deviceFound(LegacyScanner.this, device.getAddress(), device.getName(), rssi);
                }
            }
        };
    }

    @Override
    public void startScan(int timeout, boolean continuous) {
        this.continuous = continuous;
        toggleScan(true, timeout);
    }

    @Override
    public void toggleScan(boolean start, int timeout) {
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        if (start) {
            // A start during a running scan keeps that scan and its timer and ignores the new
            // timeout.
            if (scanning) {
                return;
            }
            if (stopScanTask != null) {
                handler.removeCallbacks(stopScanTask);
            }
            stopScanTask = new StopScanTask(this);
            // The timer is posted even if startLeScan fails. The task then sees scanning false and
            // does nothing, so no end is reported.
            handler.postDelayed(stopScanTask, timeout);
            scanning = adapter.startLeScan(leScanCallback);
        } else {
            // Unlike stopScan, this branch leaves continuous unchanged.
            scanning = false;
            adapter.stopLeScan(leScanCallback);
        }
    }

    @Override
    public void stopScan() {
        scanning = false;
        continuous = false;
        if (adapter != null && adapter.isEnabled()) {
            adapter.stopLeScan(leScanCallback);
        }
    }
}
