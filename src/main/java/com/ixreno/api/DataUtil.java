/*
 * Converts between bytes and hex text and cuts byte arrays into pieces, all as static methods with
 * no shared state.
 */
package com.ixreno.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hex and packet helpers: hex text is upper case with a space between bytes ("82 10 0A"); the
 * parsers ignore spaces and colons.
 */
public final class DataUtil {

    private DataUtil() {
    }

    public static String byteArrayToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        // Three characters per byte, two digits and a space, is enough room; for {0x82, 0x10,
        // 0x0A} the result is "82 10 0A".
        StringBuilder out = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                out.append(' ');
            }
            // Masking with 0xFF keeps negative bytes from printing as signed values, so (byte)
            // 0x82 prints as 82.
            out.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
        }
        return out.toString();
    }

    public static byte[] hexToByteArray(String hex) {
        // Null becomes an empty string, which gives an empty array.
        String clean = hex == null ? "" : hex.replace(" ", "").replace(":", "");
        // A lone leftover digit cannot form a byte, so the whole input is refused.
        if (clean.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        byte[] data = new byte[clean.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Integer.parseInt throws NumberFormatException on any non-hex character; values above
            // 7F wrap to negative bytes, so "FF" becomes -1.
            data[i] = (byte) Integer.parseInt(clean.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /** The bytes of the hex text, last byte first ("0A0B0C" gives {0x0C, 0x0B, 0x0A}). */
    public static byte[] hexToReversedByteArray(String hex) {
        byte[] data = hexToByteArray(hex);
        // Swaps from both ends toward the middle, in place on the freshly parsed array.
        for (int i = 0, j = data.length - 1; i < j; i++, j--) {
            byte b = data[i];
            data[i] = data[j];
            data[j] = b;
        }
        return data;
    }

    /** Cuts the data into pieces of at most size bytes, in order; the last may be shorter. */
    public static List<byte[]> splitData(byte[] data, int size) {
        List<byte[]> pieces = new ArrayList<>();
        // For 45 bytes and size 20 this yields pieces of 20, 20 and 5; empty data gives an empty
        // list, and size must be greater than zero.
        for (int start = 0; start < data.length; start += size) {
            int length = Math.min(size, data.length - start);
            byte[] piece = new byte[length];
            System.arraycopy(data, start, piece, 0, length);
            pieces.add(piece);
        }
        return pieces;
    }
}
