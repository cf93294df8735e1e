/*
 * Receives the serial number string that SerialNumberDataCallback builds from each non-null value.
 */
package com.belsarix.library.callback;

import android.bluetooth.BluetoothDevice;

@SuppressWarnings("unused")
public interface SerialNumberCallback {

    void onSerialNumberCallback(final BluetoothDevice device, final String number);
}
