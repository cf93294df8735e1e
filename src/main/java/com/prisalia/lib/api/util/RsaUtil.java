/*
 * Signs and verifies with SHA1WithRSA, and encrypts or decrypts with RSA in ECB mode and PKCS1
 * padding, by handing fixed parameters to CryptoUtils.
 */
package com.prisalia.lib.api.util;

import com.prisalia.crypto.CryptoUtils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

public class RsaUtil {

	private static Map<String, PublicKey> publicKeys = new HashMap<String, PublicKey>();
	private static Map<String, PrivateKey> privateKeys = new HashMap<String, PrivateKey>();

	public static boolean verify(byte[] data, byte[] sign, PublicKey key) throws Exception {
		return CryptoUtils.verify(data, sign, key, "SHA1WithRSA");
	}

	public static byte[] sign(byte[] data, PrivateKey key) throws Exception {
		return CryptoUtils.sign(data, key, "SHA1WithRSA");
	}

	public static byte[] encryptRsa(byte[] plaintext, PublicKey key) throws
			Exception {
		// With a 2048-bit key one RSA block is 256 bytes, and PKCS#1 v1.5 padding takes 11 of
		// them, so a block can hold at most 256 − 11 = 245 plaintext bytes.
		return CryptoUtils.encryptByPublicKey(plaintext, key, 2048,
				11, "RSA/ECB/PKCS1Padding");
	}

	public static byte[] decryptRsa(byte[] encrypted, PrivateKey key) throws
			Exception {
		return CryptoUtils.decryptByPrivateKey(encrypted, key, 2048, 11,
				"RSA/ECB/PKCS1Padding");
	}


}
