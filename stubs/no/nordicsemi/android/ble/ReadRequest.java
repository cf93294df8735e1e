// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): reads a characteristic and hands the value to its data callback.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;

public class ReadRequest extends Request {

    DataReceivedCallback dataCallback;

    ReadRequest(BleManager<?> manager, BluetoothGattCharacteristic characteristic) {
        super(manager, Type.READ, characteristic);
    }

    public ReadRequest with(DataReceivedCallback callback) {
        dataCallback = callback;
        return this;
    }

    @Override
    public ReadRequest done(SuccessCallback callback) {
        super.done(callback);
        return this;
    }

    @Override
    public ReadRequest fail(FailCallback callback) {
        super.fail(callback);
        return this;
    }
}
