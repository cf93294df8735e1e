/*
 * Reduces a hex string to a fixed seven-digit code through HashUtil.
 */
package com.dh.bluelock.util;

/**
 * Short digests for PacketUtil's numeric codes: the first seven hex digits of the MD5 of the hex
 * string, so the value always fits an int.
 */
final class ByteCodec {

    private ByteCodec() {
    }

    static String digestHex(String hex) {
        // For example, "0a 1b" is hashed as the bytes 0x0A, 0x1B. Seven digits give at most
        // 0xFFFFFFF, which is 268435455.
        return HashUtil.hash(HashUtil.encode(hex)).substring(0, 7);
    }
}
