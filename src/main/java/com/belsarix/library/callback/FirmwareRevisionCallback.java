/*
 * Receives the firmware revision string that FirmwareRevisionDataCallback builds from each
 * non-null received value.
 */
package com.belsarix.library.callback;

import android.bluetooth.BluetoothDevice;

@SuppressWarnings("unused")
public interface FirmwareRevisionCallback {

    void onFirmwareRevisionCallback(final BluetoothDevice device, final String firmwareRevision);
}
