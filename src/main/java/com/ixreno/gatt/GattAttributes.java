/*
 * Holds the client characteristic configuration descriptor UUID, which BleService writes to switch
 * notifications and matches in descriptor write events.
 */
package com.ixreno.gatt;

import java.util.UUID;

/**
 * Standard GATT attributes used by the BLE service.
 */
public final class GattAttributes {

    public static final UUID Client_Characteristic_Configuration = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private GattAttributes() {
    }
}
