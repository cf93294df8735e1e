package com.dh.bluelock.util;

import java.util.HashMap;

/**
 * The lookup table PacketUtil keeps beside its default values; it starts empty.
 */
final class LookupMap extends HashMap<Object, Object> {
}
