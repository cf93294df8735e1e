/*
 * Static final constants are inlined where they are used, so changing one needs a full rebuild.
 */
package com.dh.bluelock.util;

/**
 * Build switches of the lock SDK.
 */
public final class Constants {

    /** Debug logging of PacketUtil.logDebug; off in a release build. */
    public static final boolean DEBUGGABLE = false;

    private Constants() {
    }
}
