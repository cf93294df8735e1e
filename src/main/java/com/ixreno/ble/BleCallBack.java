/*
 * Receives the events BleService dispatches on the main thread, each tagged with the device
 * address except the notify-state event. The service calls every registered callback for each
 * event. Several events come in pairs, one with raw bytes and one with the characteristic, and the
 * byte-array onCharacteristicChanged is called only while the service's decode flag is on.
 */
package com.ixreno.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

/**
 * The events of BleService's connections, each named by the device address. Every method does
 * nothing here; users override the ones they need.
 */
public abstract class BleCallBack {

    public void onConnected(String address) {
    }

    public void onConnectTimeout(String address) {
    }

    /**
     * errorCode is 1 when the link failed while still connecting and 2 when a link in any other
     * state was lost; status is the GATT status.
     */
    public void onConnectionError(String address, int errorCode, int status) {
    }

    public void onDisconnected(String address) {
    }

    public void onServicesDiscovered(String address) {
    }

    public void onServicesUndiscovered(String address, int status) {
    }

    public void onCharacteristicRead(String address, byte[] value, int status) {
    }

    public void onCharacteristicRead(String address, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onRegRead(String address, String regName, int value, int status) {
    }

    public void onCharacteristicChanged(String address, byte[] value) {
    }

    public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicWrite(String address, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onDescriptorRead(String address, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onDescriptorWrite(String address, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onReadRemoteRssi(String address, int rssi, int status) {
    }

    /**
     * Called after a successful write of the client characteristic configuration descriptor;
     * enable is true when the written value's first byte is non-zero, and the service UUID may be
     * null.
     */
    public void onNotifyStateRead(UUID serviceUUID, UUID characUUID, boolean enable) {
    }

    public void onMtuChanged(String address, int mtu, int status) {
    }
}
