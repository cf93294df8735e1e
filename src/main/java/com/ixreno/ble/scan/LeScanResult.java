/*
 * Carries one scan hit, the device, its signal strength and the raw advertisement bytes, from
 * either scan callback to OnLeScanListener.onLeScan; the fields are fixed at construction.
 */
package com.ixreno.ble.scan;

import android.bluetooth.BluetoothDevice;

/**
 * One advertisement seen by LeScanner.
 */
public class LeScanResult {

    private final BluetoothDevice device;
    private final int rssi;
    /**
     * May be null when the Lollipop callback gets no scan record; the array is stored and returned
     * as given.
     */
    private final byte[] scanRecord;

    public LeScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
