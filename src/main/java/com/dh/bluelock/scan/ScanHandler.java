/*
 * Carries scan events from scan threads to the main looper. deviceFound stores each result in the
 * scanner's map and posts it, and handleMessage turns the two message kinds into calls on the
 * scanner's callback.
 */
package com.dh.bluelock.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dh.bluelock.object.LEDevice;

/**
 * Hands scan results and the scan end to the scanner's callback on the main thread.
 */
final class ScanHandler extends Handler {

    static final int MSG_DEVICE = 1;
    static final int MSG_SCAN_END = 2;

    private final BleScanner scanner;

    ScanHandler(BleScanner scanner) {
        super(Looper.getMainLooper());
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Without a callback, messages are dropped, not kept for later.
        if (scanner.callback == null) {
            return;
        }
        if (msg.what == MSG_DEVICE) {
            LEDevice device = (LEDevice) msg.obj;
            // Scanned devices never get a type, so the type reported here is always 0.
            scanner.callback.scanDeviceCallBack(device, device.getRssi(), device.getDeviceType());
        } else if (msg.what == MSG_SCAN_END) {
            scanner.callback.scanDeviceEndCallBack(msg.arg1);
        }
    }

    /**
     * Records the device in the result map (by address, the newest signal strength wins) and
     * reports it.
     */
    @SuppressWarnings("unchecked")
    static void deviceFound(BleScanner scanner, String address, String name, int rssi) {
        if (address == null) {
            return;
        }
        // The map key is the raw address, while the LEDevice id is the upper-cased address without
        // colons.
        LEDevice device = new LEDevice(address, name);
        device.setRssi(rssi);
        if (scanner.deviceMap != null) {
            // A repeat sighting replaces the earlier entry but is still posted, so the callback
            // sees every advertisement.
            scanner.deviceMap.put(address, device);
        }
        scanner.callbackHandler.obtainMessage(MSG_DEVICE, device).sendToTarget();
    }
}
