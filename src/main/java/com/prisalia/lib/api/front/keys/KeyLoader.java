/*
 * Manages RSA key pairs in the Android key store and parses the server's public keys. Every store
 * call opens a fresh "AndroidKeyStore" instance through keyStore(), so a pair written by
 * generateKeyPair is found by the later lookups under the same alias. getPrivateKey, getPublicKey
 * and deleteKey all address that entry by alias. They catch every failure and return null, an
 * empty string or nothing, so callers must check the result rather than catch exceptions.
 */
package com.prisalia.lib.api.front.keys;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.lib.willcommon.codec.Base64Codec;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * The merchant's RSA key pairs, kept in the Android key store under an alias, and the server's
 * Base64 public keys.
 */
public class KeyLoader {

    static final String KEY_STORE = "AndroidKeyStore";

    /**
     * The Android key store must be loaded before use, and it takes no input stream or password,
     * hence load(null).
     */
    private static KeyStore keyStore() throws Exception {
        KeyStore store = KeyStore.getInstance(KEY_STORE);
        store.load(null);
        return store;
    }

    /**
     * A new 2048-bit pair under alias, for SHA1withRSA signing and PKCS#1 decryption.
     */
    public static KeyPair generateKeyPair(Context context, String alias)
            throws InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException {
        // Naming the key store as provider makes the pair be created inside it and stored under
        // the alias, so the private key stays in the store.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE);
        // The purposes and paddings set here limit what the key can do later: signing with SHA-1
        // or SHA-256 digests and PKCS#1 padding, and decryption with PKCS#1 only. The key store
        // refuses any other use.
        generator.initialize(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(2048)
                .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
        return generator.generateKeyPair();
    }

    /**
     * The private key under alias, or null.
     */
    public static PrivateKey getPrivateKey(String alias) {
        try {
            // Entries have no password here, hence null. getKey returns null for an alias that is
            // not in the store.
            return (PrivateKey) keyStore().getKey(alias, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The Base64 public key under alias, or "" when there is none.
     */
    public static String getPublicKey(String alias) {
        try {
            Certificate certificate = keyStore().getCertificate(alias);
            // The public key is taken from the entry's certificate. getEncoded gives the X.509
            // form, which is the form loadPublicKey reads back.
            return certificate == null ? "" : Base64Codec.encode(certificate.getPublicKey().getEncoded());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Removes the pair under the alias. A failure is only printed, so the caller cannot tell
     * whether anything was removed.
     */
    public static void deleteKey(String alias) {
        try {
            keyStore().deleteEntry(alias);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Base64 X.509 RSA public key, or null when it is not one.
     */
    public static PublicKey loadPublicKey(String base64Key) {
        return CryptoUtils.getPublicKey(base64Key, "RSA");
    }
}
