/*
 * Joins two arrays: copyOf stretches the first to the joint length, keeping its element type, then
 * arraycopy fills the tail from the second.
 */
package com.welbelia.mainland.publibs.helper;

import java.util.Arrays;

/**
 * Array helpers.
 */
public class Helper_Array {

    /**
     * The elements of first followed by those of second, in a new array of first's type.
     */
    public static <T> T[] concatenate(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
