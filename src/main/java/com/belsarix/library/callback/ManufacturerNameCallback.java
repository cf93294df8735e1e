/*
 * Receives the manufacturer name string that ManufacturerNameDataCallback builds from each
 * non-null received value.
 */
package com.belsarix.library.callback;

import android.bluetooth.BluetoothDevice;

@SuppressWarnings("unused")
public interface ManufacturerNameCallback {

    void onManufacturerNameCallback(final BluetoothDevice device, final String manufacturerName);
}
