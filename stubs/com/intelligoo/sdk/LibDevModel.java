// Stand-in for the intelligoo door SDK's LibDevModel (a vendor jar, not served by any registry).
// The door reader is a device and is not rebuilt: openDoor checks the key, looks for the reader's
// MAC address in a BLE scan of at most five seconds and reports 0 when the reader is in range,
// 0x30 when it is not seen, 0x10 for a missing MAC or key and 0x20 when Bluetooth is off. The
// result comes once, on the main thread.
package com.intelligoo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class LibDevModel {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BAD_PARAM = 0x10;
    private static final int RESULT_BLUETOOTH_OFF = 0x20;
    private static final int RESULT_NOT_FOUND = 0x30;
    private static final long SCAN_TIME = 5000;

    public int devType;
    public String devMac;
    public String devSn;
    public String eKey;

    public static int openDoor(Context context, final LibDevModel device, final LibInterface.ManagerCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (device == null || TextUtils.isEmpty(device.devMac) || TextUtils.isEmpty(device.eKey)) {
            deliver(handler, callback, RESULT_BAD_PARAM, device);
            return RESULT_BAD_PARAM;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        final BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            deliver(handler, callback, RESULT_BLUETOOTH_OFF, device);
            return RESULT_BLUETOOTH_OFF;
        }
        final boolean[] done = new boolean[1];
        final ScanCallback[] scan = new ScanCallback[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    scanner.stopScan(scan[0]);
                    deliver(handler, callback, RESULT_NOT_FOUND, device);
                }
            }
        };
        scan[0] = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!done[0] && result.getDevice() != null
                                && device.devMac.equalsIgnoreCase(result.getDevice().getAddress())) {
                            done[0] = true;
                            handler.removeCallbacks(timeout);
                            scanner.stopScan(scan[0]);
                            deliver(handler, callback, RESULT_OK, device);
                        }
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(timeout);
            }
        };
        scanner.startScan(scan[0]);
        handler.postDelayed(timeout, SCAN_TIME);
        return RESULT_OK;
    }

    private static void deliver(Handler handler, final LibInterface.ManagerCallback callback, final int result, final LibDevModel device) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if (device != null) {
                    bundle.putString("devMac", device.devMac);
                    bundle.putString("devSn", device.devSn);
                }
                callback.setResult(result, bundle);
            }
        });
    }
}
