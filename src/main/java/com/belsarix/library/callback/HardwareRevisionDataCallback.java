package com.belsarix.library.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse;
import no.nordicsemi.android.ble.data.Data;

/**
 * Hardware revision data callback is used to parse data received from device as String devices.
 */
@SuppressWarnings("unused")
public abstract class HardwareRevisionDataCallback extends ProfileReadResponse implements HardwareRevisionCallback {

    /**
     * Subclasses supply onHardwareRevisionCallback, and this class turns each read response into a
     * string.
     */
    public HardwareRevisionDataCallback() {
        // empty default constructor
    }

    protected HardwareRevisionDataCallback(final Parcel in) {
        super(in);
    }

    /**
     * Callback reporting the device's Hardware Revision as a string.
     *
     * @param data 消息通知
     */
    @Override
    public void onDataReceived(final BluetoothDevice device, final Data data) {
        // The parent keeps the raw Data before it is decoded.
        super.onDataReceived(device, data);
        if (null != data) {
            // The bytes are decoded with the platform default charset and nothing is trimmed, so a
            // trailing NUL byte stays in the string. When data is null, no callback is made at
            // all.
            onHardwareRevisionCallback(device, new String(data.getValue()));
        }
    }
}
