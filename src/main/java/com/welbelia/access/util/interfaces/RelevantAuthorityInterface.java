package com.welbelia.access.util.interfaces;

/**
 * What an access page does when a setting that the Bluetooth scan depends on is off.
 */
public interface RelevantAuthorityInterface {

    /** Location services are off, so a Bluetooth scan finds nothing: let the user turn them on. */
    void showSettingLocationUi();
}
