/*
 * Computes MD5 or SHA-family digests of strings, byte arrays or input streams and renders them as
 * lowercase hex. A numeric type picks an entry in algorithmNames. getDigest creates each
 * MessageDigest lazily and caches it in the parallel digests array, so later calls reuse one
 * instance per algorithm. checkAndGetDigest validates the input and the type before hashing. The
 * stream and byte paths are synchronized and reset the shared instance, because a cached
 * MessageDigest keeps state between calls.
 */
package com.prisalia.lib.willcommon.codec;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lombok.SneakyThrows;

public abstract class Digests {
    /**
     * Index-aligned with digests, so type n uses algorithmNames[n]. Slot 0, NONE, is never looked
     * up because getDigest accepts only types 1 to 6.
     */
    static String[] algorithmNames;
    static MessageDigest[] digests;
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    static {
        algorithmNames = new String[] { "NONE", "MD5", "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512" };
        digests = new MessageDigest[] { null, null, null, null, null, null, null };
    }
    
	/**
	 * Widens the signed byte to 0..255 and splits it into two hex digits. For example, (byte) -1
	 * becomes 255, high 15 and low 15, giving "ff"; 10 gives "0a".
	 */
	private static String byteToHex(byte b) {
		int value = b;

        if (value < 0) {
            value += 256;
        }

        int high = value / 16;
        int low = value % 16;

        return hexDigits[high] + hexDigits[low];
    }

	public static String digestObject(Object piece, int type) throws Exception {
		byte[] digest = null;

        // Fails early on null input or an unknown type, before the instanceof dispatch.
        checkAndGetDigest(piece, type);

        if (piece instanceof String) {
            digest = digestString((String) piece, type);
        } else if (piece instanceof byte[]) {
            digest = digestBytes((byte[]) piece, type);
        } else if (piece instanceof InputStream) {
            digest = digestStream((InputStream) piece, type);
        } else {
			throw new Exception("Unidentified data type");
		}

        return toHexString(digest);
    }

    /**
     * This creates a hex string for the given byte array
     * @param digest A byte array containing a message digest
     * @return Returns a string containing the Hex data of the byte data
     */
    public static String toHexString(byte[] digest) {
		StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; ++i) {
			sb.append(byteToHex(digest[i]));
        }
        return sb.toString();
    }

    static MessageDigest getDigest(int type) {
        MessageDigest retDigest = null;

		// Types outside 1..6 return null, which checkAndGetDigest turns into an exception.
		if (type > 0 && type <= 6) {
            retDigest = digests[type];

            if (retDigest == null) {
                try {
                    retDigest = MessageDigest.getInstance(algorithmNames[type]);
                    digests[type] = retDigest;
                } catch (NoSuchAlgorithmException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return retDigest;
    }

	@SneakyThrows
	public static synchronized byte[] digestStream(InputStream piece, int type) {
		MessageDigest digest = checkAndGetDigest(piece, type);

        try {
            byte[] buffer = new byte[1024];
            int read;
            // The cached instance may hold state from an earlier call, so it is cleared first;
            // synchronization keeps two threads from interleaving updates on it.
            digest.reset();
            while ((read = piece.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return digest.digest();
		} catch (IOException e) {
            throw (new IOException("MPCM013"));
        }
    }

	public static byte[] digestString(String piece, int type) {
		checkAndGetDigest(piece, type);
        try {
        	// Encoding explicitly as UTF-8 keeps the digest independent of the platform default
        	// charset.
        	return digestBytes(piece.getBytes("UTF-8"), type);
        } catch (Exception e) {
			return "".getBytes();
        }
    }

	public static synchronized byte[] digestBytes(byte[] piece, int type) {
		byte[] ret = null;
		MessageDigest digest = checkAndGetDigest(piece, type);
        try {
            digest.reset();
            digest.update(piece);
            ret = digest.digest();
		} catch (Exception e) {
			ret = "".getBytes();
        }
        return ret;
    }

    /**
     * Tests to see that the input data is valid and gets the digest
     * @param piece The object containing the data to be digested
     * @param type The type of digest to create
     * @return Returns the digest for the type selected
     */
    @SneakyThrows
    static MessageDigest checkAndGetDigest(Object piece, int type) {
        MessageDigest digest = null;
        if (piece == null) {
            // SneakyThrows lets these checked exceptions escape although the method declares none.
            throw (new Exception("The data to be signed is blank"));
        }
        digest = getDigest(type);
        if (digest == null) {
            throw (new Exception("Unknown signature type"));
        }
        return digest;
    }

}
