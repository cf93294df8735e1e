package com.prisalia.lib.api.util;

import com.prisalia.lib.willcommon.crypto.CipherUtil;

public class AesUtil {

	public static byte[] encrypt(byte[] bts, byte[] key) throws Exception {
		return CipherUtil.encrypt(bts, key,
				"AES", "AES/ECB/PKCS5Padding",
				null);
	}

	public static byte[] decrypt(byte[] encrypted, byte[] key) throws Exception {

		return CipherUtil.decrypt(encrypted, key,
				"AES", "AES/ECB/PKCS5Padding",
				null);
	}
}
