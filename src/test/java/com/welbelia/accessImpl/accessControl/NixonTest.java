/*
 * Plays the reader's side of the Nixon exchange against the static state of Nixon, which holds the
 * card number and the random values. getHandShakeRequest must come first, then setRandB, then
 * getOpenDoorRequest before getOpenDoorRequestBytes is read. The reader rebuilds the session key
 * from the handshake and a fixed randB, reads the card from the open request, and returns an
 * encrypted answer that nixonOpenDoorDecrypt must turn back into 32 hex zeros. Because that state
 * is static, it carries over between tests.
 */
package com.welbelia.accessImpl.accessControl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The Nixon reader exchange, with the reader's side done here: the handshake hides randA under the
 * reader key, the open request carries the card under the session key, and the reader's masked
 * answer decrypts to zeros for an opened door.
 */
public class NixonTest {

    /**
     * The reader's fixed randB; only its first 8 bytes go into the session key.
     */
    private static final byte[] RAND_B = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    private static byte[] readerSessionKey(byte[] handshake) {
        // Bytes 2 to 17, after the 2-byte header, hold randA encrypted under READER_KEY.
        byte[] randA = Encryptor.decrypt(Arrays.copyOfRange(handshake, 2, 18), Nixon.READER_KEY);
        byte[] key = new byte[16];
        // The session key is the first 8 bytes of randA followed by the first 8 bytes of randB.
        System.arraycopy(randA, 0, key, 0, 8);
        System.arraycopy(RAND_B, 0, key, 8, 8);
        return key;
    }

    @Test
    public void theReaderReadsTheCardFromTheOpenRequestAndItsAnswerDecryptsToZeros() {
        // With card 0x01020304, the first four plaintext bytes of the open request are expected to
        // be 1, 2, 3, 4, most significant first.
        Nixon.mCardNumber = 0x01020304;
        byte[] handshake = Nixon.getHandShakeRequest();
        assertArrayEquals(new byte[]{(byte) 0x82, 0x10}, Arrays.copyOfRange(handshake, 0, 2));
        byte[] key = readerSessionKey(handshake);

        Nixon.setRandB(Encryptor.parseByte2HexStr(RAND_B));
        // getOpenDoorRequest builds and keeps the request that getOpenDoorRequestBytes then
        // returns, so this call must come first.
        Nixon.getOpenDoorRequest();
        byte[] request = Nixon.getOpenDoorRequestBytes();
        assertArrayEquals(new byte[]{0x03, 0x10}, Arrays.copyOfRange(request, 0, 2));
        byte[] plain = Encryptor.decrypt(Arrays.copyOfRange(request, 2, 18), key);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Arrays.copyOfRange(plain, 0, 4));

        // The answer is 16 zero bytes encrypted and passed once through frameCodec; the test
        // passes it through frameCodec again before decrypting and expects the zeros back.
        byte[] answer = Nixon.frameCodec(Encryptor.encrypt(new byte[16], key));
        String reply = Nixon.nixonOpenDoorDecrypt(Encryptor.parseByte2HexStr(Nixon.frameCodec(answer)));
        assertEquals("00000000000000000000000000000000", reply);
    }

    @Test
    public void eachHandshakeHasItsOwnRandomSoAnOldAnswerDoesNotOpen() {
        byte[] first = Nixon.getHandShakeRequest();
        byte[] oldKey = readerSessionKey(first);
        // A second handshake replaces randA, so a key built from the first one no longer matches.
        Nixon.getHandShakeRequest();
        Nixon.setRandB(Encryptor.parseByte2HexStr(RAND_B));

        byte[] oldAnswer = Nixon.frameCodec(Encryptor.encrypt(new byte[16], oldKey));
        String reply = Nixon.nixonOpenDoorDecrypt(Encryptor.parseByte2HexStr(Nixon.frameCodec(oldAnswer)));
        // An answer made under the old key must not decrypt to zeros.
        assertNotEquals("00000000000000000000000000000000", reply);
    }
}
