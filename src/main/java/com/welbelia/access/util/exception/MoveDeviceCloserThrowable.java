/*
 * Signals a scan with no door in range; it extends Throwable directly, so catch (Exception) misses
 * it.
 */
package com.welbelia.access.util.exception;

/**
 * A scan ended without finding a door in range: the user should move the phone closer.
 */
public class MoveDeviceCloserThrowable extends Throwable {

    public MoveDeviceCloserThrowable(String message) {
        super(message);
    }
}
