// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): connects to a device, with retries and the auto-connect choice.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;

public class ConnectRequest extends Request {

    final BluetoothDevice device;
    int retries;
    int delay;
    boolean autoConnect;

    ConnectRequest(BleManager<?> manager, BluetoothDevice device) {
        super(manager, Type.CONNECT, null);
        this.device = device;
    }

    public ConnectRequest retry(int count, int delayMillis) {
        retries = Math.max(0, count);
        delay = Math.max(0, delayMillis);
        return this;
    }

    public ConnectRequest useAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    @Override
    public ConnectRequest done(SuccessCallback callback) {
        super.done(callback);
        return this;
    }

    @Override
    public ConnectRequest fail(FailCallback callback) {
        super.fail(callback);
        return this;
    }
}
