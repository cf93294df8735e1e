/*
 * Static helpers that convert between bytes and hex text and run AES over whole blocks in one
 * call; encrypt and decrypt share one private method that only picks the cipher mode.
 */
package com.welbelia.accessImpl.accessControl;

import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hex text and AES-128 (ECB, no padding: the data is whole 16-byte blocks) for the Bluetooth
 * readers' frames.
 */
public final class Encryptor {

    private Encryptor() {
    }

    /** Upper-case hex with no separators, e.g. {0x82, 0x10} gives "8210". */
    public static String parseByte2HexStr(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xFF stops a negative byte from sign-extending, so 0x82 prints as 82
            // and not FFFFFF82.
            out.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return out.toString();
    }

    public static byte[] parseHexStr2Byte(String hex) {
        // Each byte takes two hex digits, so an odd-length string loses its last character, and a
        // non-hex pair makes Integer.parseInt throw NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // "82" parses to 130, and the cast to byte keeps its low eight bits, giving 0x82
            // (-126).
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return aes(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return aes(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) {
        try {
            // With no padding, doFinal fails unless the data is a multiple of 16 bytes, and init
            // fails if the key length is not a valid AES length.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures, such as a bad key or a wrong block size, reach callers as
            // an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
