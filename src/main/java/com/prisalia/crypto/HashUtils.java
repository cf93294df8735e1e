/*
 * Computes MD5 and SHA-family digests of strings, byte arrays or input streams, and can render
 * them as lowercase hex. An int code picks the algorithm as an index into algorithmNames.
 * getDigest lazily creates one MessageDigest per code and caches it in the parallel digests array.
 * Each digest method first goes through getValidatedDigest, which rejects null data and unknown
 * codes.
 */
package com.prisalia.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lombok.SneakyThrows;

public abstract class HashUtils {

    /**
     * Slot i caches the instance for algorithmNames[i]; slot 0 stays null because getDigest
     * accepts only codes 1 to 6.
     */
    static MessageDigest[] digests = { null, null, null, null, null, null, null };

    static String[] algorithmNames = { "NONE", "MD5", "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512" };
    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    private static String byteToHex(byte b) {
        // Shifts the signed byte into the range 0..255 before splitting it into two nibbles; for
        // example, -1 becomes 255, which gives "f" and "f", so "ff".
        int value = b;
        if (value < 0)
            value += 256;
        int high = value / 16;
        int low = value % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    /**
     * @param data 需要散列的数据,可以是String、byte[]、InputStream类型
     * @param hashAlg 散列算法,有效算法SHA、MD5
     * @return Hex格式,可打印的散列数据
     */
    public static String digestToHex(Object data, int hashAlg) throws Exception {
        // Validation runs before the type dispatch, so null data reports the blank-data error
        // rather than the unidentified-type one.
        getValidatedDigest(data, hashAlg);
        byte[] digest;
        if(data instanceof String){
            digest = digestString((String)data, hashAlg);
        } else if (data instanceof byte[]) {
            digest = digestBytes((byte[])data, hashAlg);
        } else if (data instanceof InputStream) {
            digest = digestStream((InputStream)data, hashAlg);
        } else {
            throw new Exception("Unidentified data type");
        }
        return bytesToHex(digest);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            result.append(byteToHex(bytes[i]));
        }
        return result.toString();
    }

    static MessageDigest getDigest(int hashAlg) {
        MessageDigest result = null;
        // Code 0 and anything outside 1..6 yield null, as does an algorithm the platform lacks;
        // getValidatedDigest turns that null into an exception.
        if (hashAlg > 0 && hashAlg <= 6) {
            result = digests[hashAlg];
            if (result == null) {
                try {
                    // Instances are cached and shared, so concurrent use of the same algorithm
                    // from different threads can interleave updates; digestBytes and digestStream
                    // are synchronized.
                    result = MessageDigest.getInstance(algorithmNames[hashAlg]);
                    digests[hashAlg] = result;
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @SneakyThrows
    public synchronized static byte[] digestStream(InputStream stream, int hashAlg) {
        // The stream is read in 1 KB chunks until end of stream and is not closed here, so the
        // caller keeps ownership of it.
        byte[] buff = new byte[1024];
        MessageDigest md = getValidatedDigest(stream, hashAlg);
        try {
            // Clears any partial state left in the shared cached instance before this input is fed
            // in.
            md.reset();
            int byteRead;
            while ((byteRead = stream.read(buff)) != -1) {
                md.update(buff, 0, byteRead);
            }
            return md.digest();
        } catch (IOException e) {
            // Replaces the IOException with one carrying a fixed code message, which drops the
            // original cause.
            throw new IOException("MPCM013");
        }
    }

    public static byte[] digestString(String str, int hashAlg) {
        getValidatedDigest(str, hashAlg);
        try {
            // Hashes the UTF-8 encoding. This method is not synchronized, but it delegates to the
            // synchronized digestBytes and so shares its lock.
            return digestBytes(str.getBytes("UTF-8"), hashAlg);
        } catch (Exception e) {
            return "".getBytes();
        }
    }

    public synchronized static byte[] digestBytes(byte[] data, int hashAlg) {
        MessageDigest md = getValidatedDigest(data, hashAlg);
        try {
            md.reset();
            md.update(data);
            return md.digest();
        } catch (Exception e) {
            // Any failure while hashing gives an empty array rather than an exception.
            return "".getBytes();
        }
    }

    @SneakyThrows
    static MessageDigest getValidatedDigest(Object data, int hashAlg) {
        if (data == null)
            throw new Exception("The data to be signed is blank");
        MessageDigest md = getDigest(hashAlg);
        if (md == null)
            throw new Exception("Unknown signature type");
        return md;
    }

}
