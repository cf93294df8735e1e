/*
 * Holds the service and characteristic UUIDs a PHY download driver looks up on the connected
 * device; all four differ only in the first group.
 */
package com.ixreno.ble.oad.phy;

import java.util.UUID;

/**
 * The PHY62xx OTA service: commands are written to COMMAND, image packets to DATA, and the
 * device's responses arrive as notifications on NOTIFY.
 */
final class PhyUuids {

    static final UUID SERVICE = UUID.fromString("5833ff01-9b8b-5191-6142-22a4536ef123");
    static final UUID COMMAND = UUID.fromString("5833ff02-9b8b-5191-6142-22a4536ef123");
    static final UUID NOTIFY = UUID.fromString("5833ff03-9b8b-5191-6142-22a4536ef123");
    static final UUID DATA = UUID.fromString("5833ff04-9b8b-5191-6142-22a4536ef123");

    /**
     * Private, so the class serves only as a holder for these constants.
     */
    private PhyUuids() {
    }
}
