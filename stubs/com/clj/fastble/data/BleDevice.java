// Stand-in for FastBle's BleDevice (FastBle 2.3.x, not served by any registry): one device seen by
// a scan, with its signal strength and advertising record.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Not Parcelable in this stub, unlike FastBle's BleDevice, so it cannot be put into an Intent or
 * Bundle.
 */
public class BleDevice {

    private final BluetoothDevice mDevice;
    private final int mRssi;
    private final byte[] mScanRecord;
    private final long mTimestampNanos;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
        mTimestampNanos = timestampNanos;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mDevice == null ? null : mDevice.getName();
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    /** Name and address together, so two devices with one address but other names differ. */
    public String getKey() {
        return mDevice == null ? "" : mDevice.getName() + mDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public long getTimestampNanos() {
        return mTimestampNanos;
    }
}
