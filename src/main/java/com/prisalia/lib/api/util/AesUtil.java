/*
 * Encrypts and decrypts bytes with AES in ECB mode and PKCS5 padding through CryptoUtils; ECB uses
 * no IV, so null is passed for it.
 */
package com.prisalia.lib.api.util;

import com.prisalia.crypto.CryptoUtils;

public class AesUtil {

	public static byte[] encrypt(byte[] bts, byte[] key) throws Exception {
		return CryptoUtils.aesEncrypt(bts, key,
				"AES", "AES/ECB/PKCS5Padding",
				null);
	}

	public static byte[] decrypt(byte[] encrypted, byte[] key) throws Exception {

		return CryptoUtils.aesDecrypt(encrypted, key,
				"AES", "AES/ECB/PKCS5Padding",
				null);
	}
}
