/*
 * Maps numeric OAD status codes to readable messages through a static lookup table that is filled
 * once when the class loads.
 */
package com.ixreno.ble.oad;

import android.util.SparseArray;

public class OADStatus {
    
    public static final int SUCCESS    = 0;
    public static final int CRC_ERR    = 1;
    public static final int FLASH_ERR  = 2;
    public static final int BUFFER_OFL = 3;

    private static final SparseArray<String> messages = new SparseArray<String>();
    static {
        messages.put(SUCCESS,    "OAD succeeded");
        messages.put(CRC_ERR,    "The downloaded image’s CRC doesn’t match the one expected from the metadata.");
        messages.put(FLASH_ERR,  "The external flash cannot be opened.");
        messages.put(BUFFER_OFL, "The block number of the received packet doesn’t match the one requested. An overflow has occurred.");
    }
    
    /**
     * Codes not in the table, for example 7, give "Unknown OAD Status: 7" instead of null.
     */
    public static String getMessage(int status) {
        if (messages.indexOfKey(status) < 0) {
            return "Unknown OAD Status: " + status;
        }
        else return messages.get(status);
    }

}
