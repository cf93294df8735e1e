/*
 * Builds and reads the frames of the reader exchange and keeps its state in static fields. The
 * calls must run in order: getHandShakeRequest first, then setRandB with the reader's answer, then
 * getOpenDoorRequest or getOpenDoorRequestBytes, and for the reply frameCodec and then
 * nixonOpenDoorDecrypt. sessionKey links the steps by joining halves of randA and randB, so
 * building the open frame or decrypting the reply throws IllegalStateException until randB is set.
 * Because the fields are static, a handshake started midway replaces the randA of the exchange
 * already running.
 */
package com.welbelia.accessImpl.accessControl;

import java.security.SecureRandom;
import java.util.Calendar;

/**
 * The Nixon reader's door-opening exchange, two frames each way:
 * <ol>
 * <li>handshake: the app sends 82 10 and its random randA encrypted with the reader key; the
 * reader answers 82 10 and its own random randB (16 bytes);</li>
 * <li>open: the app sends 03 10 and, encrypted with the session key (first 8 bytes of randA, then
 * the first 8 of randB), the card number (4 bytes, big-endian), the time (4 bytes: year-2000:6,
 * month:4, day:5, hour:5, minute:6, second:6 bits) and 8 zero bytes; the reader answers 03 10 and
 * 16 bytes masked with randB (frameCodec), which decrypt with the session key to all zeros when
 * the door opened.</li>
 * </ol>
 * The state (card number, randA, randB) is that of the one exchange running at a time.
 */
public final class Nixon {

    static final byte[] HANDSHAKE_HEAD = {(byte) 0x82, 0x10};
    static final byte[] OPEN_HEAD = {0x03, 0x10};
    /** The key the readers and the app share for the handshake. */
    static final byte[] READER_KEY = {
            0x34, 0x5F, 0x12, 0x4E, 0x39, 0x1F, 0x4E, 0x38, 0x32, 0x4B, 0x2F, 0x02, 0x0A, 0x78, 0x56, 0x66};

    /**
     * Written big-endian into the first four plain bytes of the open frame, so it must be set
     * before getOpenDoorRequest runs.
     */
    public static int mCardNumber;
    public static String mCardNumberString;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static byte[] sRandA = new byte[16];
    private static String sRandB = "";
    /**
     * Hex text of the last open frame; each handshake clears it, so getOpenDoorRequestBytes then
     * builds a new frame.
     */
    private static String sOpenDoorRequest = "";

    private Nixon() {
    }

    /** Starts an exchange: a new randA, and the handshake frame carrying it. */
    public static byte[] getHandShakeRequest() {
        // randA is refilled in place, and sessionKey reads this same array, so a new handshake
        // changes the key of any exchange still running.
        RANDOM.nextBytes(sRandA);
        sRandB = "";
        sOpenDoorRequest = "";
        // 2 head bytes plus the 16 encrypted bytes of randA make an 18-byte handshake frame.
        return concat(HANDSHAKE_HEAD, Encryptor.encrypt(sRandA, READER_KEY));
    }

    public static void setRandB(String randBHex) {
        sRandB = randBHex;
    }

    public static String getRandB() {
        return sRandB;
    }

    /** Builds the open frame for the current card at the current time; its hex text is returned. */
    public static String getOpenDoorRequest() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The fields sit at bits 26+ (year offset), 22
        // (month), 17 (day), 12 (hour), 6 (minute) and 0 (second); for example, minute 5 and
        // second 7 pack to 5<<6|7 = 327.
        int packed = ((c.get(Calendar.YEAR) - 2000) << 26) | ((c.get(Calendar.MONTH) + 1) << 22)
                | (c.get(Calendar.DAY_OF_MONTH) << 17) | (c.get(Calendar.HOUR_OF_DAY) << 12)
                | (c.get(Calendar.MINUTE) << 6) | c.get(Calendar.SECOND);
        // Bytes 8 to 15 stay zero because Java zero-fills new arrays.
        byte[] plain = new byte[16];
        putInt(plain, 0, mCardNumber);
        putInt(plain, 4, packed);
        byte[] cipher = Encryptor.encrypt(plain, sessionKey());
        // Stored as hex, so that getOpenDoorRequestBytes returns this same frame, timestamp
        // included, and does not build a new one.
        sOpenDoorRequest = Encryptor.parseByte2HexStr(concat(OPEN_HEAD, cipher));
        return sOpenDoorRequest;
    }

    /** The open frame built by getOpenDoorRequest. */
    public static byte[] getOpenDoorRequestBytes() {
        // A frame is built here only if none has been built since the last handshake.
        if (sOpenDoorRequest.isEmpty()) {
            getOpenDoorRequest();
        }
        return Encryptor.parseHexStr2Byte(sOpenDoorRequest);
    }

    /** Masks (or unmasks: the mask is its own inverse) a reply with randB, byte by byte. */
    public static byte[] frameCodec(byte[] data) {
        byte[] randB = Encryptor.parseHexStr2Byte(sRandB);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The mask repeats every randB.length bytes, so with 16 bytes of randB the data byte
            // at index 16 uses randB[0] again. XORing twice with the same byte restores the
            // original.
            out[i] = (byte) (data[i] ^ (randB.length == 0 ? 0 : randB[i % randB.length]));
        }
        return out;
    }

    /** The open reply (unmasked, as hex) decrypted with the session key, as hex. */
    public static String nixonOpenDoorDecrypt(String replyHex) {
        // The reply must already be unmasked by frameCodec and cut to whole 16-byte blocks,
        // because the decryption uses no padding.
        return Encryptor.parseByte2HexStr(Encryptor.decrypt(Encryptor.parseHexStr2Byte(replyHex), sessionKey()));
    }

    static byte[] sessionKey() {
        byte[] randB = Encryptor.parseHexStr2Byte(sRandB);
        // Fewer than 8 bytes means setRandB has not supplied a full answer since the handshake
        // cleared randB.
        if (randB.length < 8) {
            throw new IllegalStateException("no randB: the handshake has not been answered");
        }
        byte[] key = new byte[16];
        // Only the first halves of randA and randB are used; their last eight bytes never enter
        // the key.
        System.arraycopy(sRandA, 0, key, 0, 8);
        System.arraycopy(randB, 0, key, 8, 8);
        return key;
    }

    private static void putInt(byte[] data, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            // Shifts go from 24 down to 0, so byte 0 is the highest: 0x01020304 becomes 01 02 03
            // 04.
            data[offset + i] = (byte) (value >>> (24 - 8 * i));
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
