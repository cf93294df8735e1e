/*
 * A checked exception that carries two read-only strings for the open-door record besides the
 * message the user sees; all three are set once, in the constructor.
 */
package com.welbelia.access.util.exception;

/**
 * The user may not open this particular door: the message is shown to the user, the door name and
 * the fail information go to the open-door record.
 */
public class NoAccessForSpecificDeviceException extends Exception {

    private final String deviceName;
    private final String failInfo;

    public NoAccessForSpecificDeviceException(String message, String deviceName, String failInfo) {
        super(message);
        // Neither string is checked for null, so the getters return whatever was passed in.
        this.deviceName = deviceName;
        this.failInfo = failInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFailInfo() {
        return failInfo;
    }
}
