/*
 * Turns hex text into an MD5 digest in two steps that must run in order: encode normalises the
 * text, then hash parses it into bytes and formats the digest as hex.
 */
package com.dh.bluelock.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The digest behind PacketUtil's codes: encode turns a hex string into the canonical form that is
 * hashed (no spaces, upper case), hash gives the MD5 of those bytes as 32 upper-case hex digits.
 */
final class HashUtil {

    private HashUtil() {
    }

    static String encode(String hex) {
        return hex == null ? "" : hex.replace(" ", "").toUpperCase(Locale.US);
    }

    static String hash(String hex) {
        // An odd count of digits drops the last one. A pair that is not hex throws
        // NumberFormatException, so spaces must already be gone.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps leading zeros, so every digest is exactly 32 characters.
                out.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this only wraps a checked exception that
            // should not occur.
            throw new IllegalStateException(e);
        }
    }
}
