/*
 * Hashes the UTF-8 bytes of the text with MD5 and writes each digest byte as two hex digits, high
 * half first; null text throws.
 */
package com.welbelia.utils.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as the server expects them: the UTF-8 bytes of the text, 32 lower-case hex digits.
 */
public class Helper_MD5 {

    public static String encryptToMD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking each half with 0xF drops the byte's sign: byte -1 (0xFF) gives "ff" and
                // byte 10 gives "0a", so the result always has 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
