/*
 * encrypt builds a new cipher from the key on every call, so nothing is shared between calls or
 * threads. cipher() turns the key text into the eight bytes that serve as both key and IV.
 */
package com.welbelia.utils.resource;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES encryption of the request master secret, in the form the .NET server reads: DES/CBC with
 * PKCS5 padding, the first eight bytes of the key as both key and IV, the UTF-8 text in and Base64
 * out.
 */
public final class CaDESHelper {

    private CaDESHelper() {
    }

    public static String encrypt(String message, String key) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
        // PKCS5 padding rounds the output up to the next multiple of eight bytes and always adds
        // at least one byte, so a 10-byte message gives 16 bytes, or 24 Base64 characters.
        byte[] out = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = new byte[8];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        // Keys shorter than eight bytes are padded with zero bytes and longer ones are cut, so
        // "abcde" gives a b c d e 0 0 0. The count is in UTF-8 bytes, so a key of three Chinese
        // characters (nine bytes) loses the last byte of its third character.
        System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
