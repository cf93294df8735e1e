/*
 * Scans for BLE devices through the BluetoothLeScanner API. The base constructor runs initScanner,
 * which fetches the scanner and creates the callback. startScan records the continuous flag and
 * hands off to toggleScan, which sets up a timed stop on the shared handler before starting the
 * scan. The scanning flag blocks repeated starts, and stopScan clears it together with continuous.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

/**
 * Bluetooth Low Energy Scanner for API level 21+.
 */

public class LeScanner extends BleScanner {
    private final String className = LeScanner.class.getName();
    /**
     * LE Scanner.
     */
    BluetoothLeScanner leScanner;

    /**
     * LE Callback.
     */
    ScanCallback scanCallback;

    /**
     * Stop task of the current timed scan.
     */
    Runnable stopScanTask;

    protected LeScanner(Context context) {
        super(context);
    }


    /**
     * Scan settings.
     *
     * @param adapter Bluetooth Adapter
     * @return Scan settings
     */
    ScanSettings buildScanSettings(BluetoothAdapter adapter) {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // A report delay of zero delivers each result at once rather than in batches; it is set
        // only where the adapter supports offloaded batching.
        if (adapter.isOffloadedScanBatchingSupported()) {
            builder.setReportDelay(0);
        }
        return builder.build();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void initScanner() {
        leScanner = adapter.getBluetoothLeScanner();
        scanCallback = new LeScanCallback(this);
    }

    @Override
    public void startScan(int timeout, boolean continuous) {
        this.continuous = continuous;
        toggleScan(true, timeout);
    }

    @Override
    public void toggleScan(boolean start, int timeout) {
        try {

            // While the adapter is enabled and a scan is already marked as running, the call
            // returns with no change, for start and stop requests alike.
            if (adapter.isEnabled() && scanning) {

                return;
            }
            if (start) {
                // Only one stop timer is ever pending: any earlier one is removed before a new one
                // is posted to run after timeout milliseconds.
                if (stopScanTask != null) {
                    handler.removeCallbacks(stopScanTask);
                }
                stopScanTask = new StopScanTask(this);
                handler.postDelayed(stopScanTask, timeout);
                scanning = true;
                // The scanner is null if it was fetched while Bluetooth was off, so it is fetched
                // again here.
                if (leScanner == null) {
                    leScanner = adapter.getBluetoothLeScanner();
                }
                if (null == leScanner) {
                    return;
                }
                leScanner.startScan(null, buildScanSettings(adapter), scanCallback);

            } else {
                scanning = false;
                leScanner.stopScan(scanCallback);

            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void stopScan() {
        try {
            scanning = false;
            continuous = false;
            if (adapter.isEnabled()) {
                leScanner.stopScan(scanCallback);
            }
        } catch (Exception ex) {
        }
    }

}
