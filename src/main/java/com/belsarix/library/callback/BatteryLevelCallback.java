package com.belsarix.library.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Battery Level data callback is used to notify you when a new value has been sent with a
 * Battery Level notification or received using Battery Level read request.
 */
@SuppressWarnings("unused")
public interface BatteryLevelCallback {

    /**
     * Method called when the new value of battery level has been obtained from the device or
     * notification was received.
     *
     * @param device device that sent the data.
     * @param batteryLevel the current battery level in percentage.
     */
    void onBatteryLevelChanged(final BluetoothDevice device, final int batteryLevel);

}
