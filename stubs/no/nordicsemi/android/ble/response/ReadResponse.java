// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): a data callback that keeps the device and the last value it received.
package no.nordicsemi.android.ble.response;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

public class ReadResponse implements DataReceivedCallback, Parcelable {

    private BluetoothDevice device;
    private Data data;

    public ReadResponse() {
    }

    protected ReadResponse(final Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        byte[] value = in.createByteArray();
        data = value == null ? null : new Data(value);
    }

    @Override
    public void onDataReceived(final BluetoothDevice device, final Data data) {
        this.device = device;
        this.data = data;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public Data getRawData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeByteArray(data == null ? null : data.getValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
