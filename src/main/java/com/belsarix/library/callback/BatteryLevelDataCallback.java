package com.belsarix.library.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse;
import no.nordicsemi.android.ble.data.Data;

/**
 * Battery level data callback is used to parse data received from device as Battery level devices.
 */
public abstract class BatteryLevelDataCallback extends ProfileReadResponse implements BatteryLevelCallback {

    /**
     * Creates the Battery level data callback that parses data received as battery level values.
     * The value can be received as notification or as read request response.
     */
    public BatteryLevelDataCallback() {
        // empty default constructor
    }

    /**
     * Needed so the callback can be rebuilt from a Parcel, since the parent ProfileReadResponse is
     * parcelable.
     */
    protected BatteryLevelDataCallback(final Parcel in) {
        super(in);
    }

    /**
     * Callback reporting an value of the device's Battery Level (when read or notification has been
     * received).
     *
     * @param data Battery Level read or notification value is wrapped in Data object in bytes.
     */
    @Override
    public void onDataReceived(final BluetoothDevice device, final Data data) {
        // The parent call keeps the raw Data so it can still be read after this method returns.
        super.onDataReceived(device, data);
        // Only a single-byte value is accepted. An empty payload or one of two or more bytes is
        // reported as invalid.
        if (data.size() == 1) {
            // The byte is read as unsigned, so 0xFF gives 255, not -1, and is then rejected by the
            // range check below.
            final int batteryLevel = data.getIntValue(Data.FORMAT_UINT8, 0);
            if (batteryLevel >= 0 && batteryLevel <= 100) {
                onBatteryLevelChanged(device, batteryLevel);
                return;
            }
        }
        // Reached for any wrong size or a level above 100. The device still gets a callback, just
        // not onBatteryLevelChanged.
        onInvalidDataReceived(device, data);
    }
}
