/*
 * Receives the hardware revision string that HardwareRevisionDataCallback builds from each
 * non-null received value.
 */
package com.belsarix.library.callback;

import android.bluetooth.BluetoothDevice;

@SuppressWarnings("unused")
public interface HardwareRevisionCallback {

    void onHardwareRevisionCallback(final BluetoothDevice device, final String hardwareRevision);
}
