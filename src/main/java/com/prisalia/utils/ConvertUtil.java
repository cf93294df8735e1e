/*
 * Lenient text-to-int conversion. Surrounding spaces are trimmed, and null, empty, malformed or
 * out-of-range text all give 0, so a result of 0 cannot tell a failure from a real zero.
 */
package com.prisalia.utils;

import android.text.TextUtils;

/**
 * 类型转换
 */
public class ConvertUtil {

    /**
     * Parses a decimal integer; an empty or malformed text gives 0.
     */
    public static int string2Int(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
