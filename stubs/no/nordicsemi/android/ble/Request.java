// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): one GATT operation, run in turn from its manager's queue once enqueued.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;

public abstract class Request {

    enum Type { CONNECT, DISCONNECT, READ, WRITE, ENABLE_NOTIFICATIONS, REQUEST_MTU }

    final Type type;
    final BluetoothGattCharacteristic characteristic;
    final BleManager<?> manager;
    SuccessCallback successCallback;
    FailCallback failCallback;

    Request(BleManager<?> manager, Type type, BluetoothGattCharacteristic characteristic) {
        this.manager = manager;
        this.type = type;
        this.characteristic = characteristic;
    }

    public Request done(SuccessCallback callback) {
        successCallback = callback;
        return this;
    }

    public Request fail(FailCallback callback) {
        failCallback = callback;
        return this;
    }

    public void enqueue() {
        manager.enqueue(this);
    }

    void notifySuccess(BluetoothDevice device) {
        if (successCallback != null) {
            successCallback.onRequestCompleted(device);
        }
    }

    void notifyFail(BluetoothDevice device, int status) {
        if (failCallback != null) {
            failCallback.onRequestFailed(device, status);
        }
    }
}
