// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): writes bytes to a characteristic (or the notification descriptor), split into
// MTU-3 byte packets when asked.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;

import java.util.Arrays;

public class WriteRequest extends Request {

    final byte[] data;
    DataSentCallback dataCallback;
    boolean split;
    private int offset;
    private boolean started;

    WriteRequest(BleManager<?> manager, Type type, BluetoothGattCharacteristic characteristic, byte[] data) {
        super(manager, type, characteristic);
        this.data = data == null ? new byte[0] : data;
    }

    public WriteRequest with(DataSentCallback callback) {
        dataCallback = callback;
        return this;
    }

    public WriteRequest split() {
        split = true;
        return this;
    }

    @Override
    public WriteRequest done(SuccessCallback callback) {
        super.done(callback);
        return this;
    }

    @Override
    public WriteRequest fail(FailCallback callback) {
        super.fail(callback);
        return this;
    }

    /** The next packet to write, or null when all were written (an empty value is one packet). */
    byte[] nextPacket(int mtu) {
        if (started && offset >= data.length) {
            return null;
        }
        started = true;
        int end = split ? Math.min(data.length, offset + mtu - 3) : data.length;
        byte[] packet = Arrays.copyOfRange(data, offset, end);
        offset = end;
        return packet;
    }

    boolean hasMore() {
        return offset < data.length;
    }
}
