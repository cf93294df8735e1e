/*
 * Extends the library's BleManagerCallbacks with listeners for battery level, raw data sent and
 * received, and four device information strings, each delivered with the device it concerns.
 */
package com.belsarix.library.callback;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.data.Data;

/**
 * onBatteryLevelChanged has the same signature as in BatteryLevelCallback, so a class implementing
 * both interfaces needs only one method.
 */
@SuppressWarnings("unused")
public interface BleSdkManagerCallbacks extends BleManagerCallbacks {
    /**
     * 电池电量
     *
     * @param batteryLevel
     */
    void onBatteryLevelChanged(final BluetoothDevice device, final int batteryLevel);

    /**
     * 收到的数据，未能明确解析
     *
     * @param data
     */
    void onDataReceived(final BluetoothDevice device, final Data data);

    /**
     * 发送的数据
     *
     * @param data
     */
    void onDataSent(final BluetoothDevice device, final Data data);


    /** 硬件版本 */
    void onReadHardwareRevision(BluetoothDevice device, String number);

    /** 固件版本 */
    void onReadFirmRevision(BluetoothDevice device, String number);

    /** 序列号 */
    void onReadSerialNumber(BluetoothDevice device, String number);

    /** 制造商名称 */
    void onReadManufacturerName(BluetoothDevice device, String number);
}
