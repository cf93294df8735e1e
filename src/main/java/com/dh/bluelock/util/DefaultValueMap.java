/*
 * Behaves as a HashMap whose get never returns null.
 */
package com.dh.bluelock.util;

import java.util.HashMap;

/**
 * A map that answers 0 for a key it does not hold, so PacketUtil.getDefaultValue always has an
 * Integer to unbox.
 */
final class DefaultValueMap extends HashMap<Object, Object> {

    @Override
    public Object get(Object key) {
        Object value = super.get(key);
        // A key mapped to null also reads as 0, while containsKey still reports absent keys as
        // missing.
        return value != null ? value : Integer.valueOf(0);
    }
}
