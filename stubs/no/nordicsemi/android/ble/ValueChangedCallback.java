// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): the handler of a characteristic's notifications.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

public class ValueChangedCallback {

    private DataReceivedCallback dataCallback;

    ValueChangedCallback() {
    }

    public ValueChangedCallback with(DataReceivedCallback callback) {
        dataCallback = callback;
        return this;
    }

    void notifyValueChanged(BluetoothDevice device, byte[] value) {
        if (dataCallback != null) {
            dataCallback.onDataReceived(device, new Data(value));
        }
    }
}
