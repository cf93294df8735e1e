/*
 * Builds lock frames with DhLockPub and checks their byte layout, then feeds replies to parseFrame
 * to show which ones it accepts. A frame is a length byte, a command, a payload and an XOR
 * checksum. parseFrame returns the command and payload as unsigned ints, or null.
 */
package com.dh.bluelock.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/**
 * The lock frames: length, checksum and the packed time of the open command, and the checks a
 * reply must pass.
 */
public class DhLockFrameTest {

    @Test
    public void theOpenFrameIsLengthCommandIdPasswordTimeAndChecksum() {
        Calendar time = Calendar.getInstance();
        // Milliseconds stay at the current time, which does not matter because the packed time
        // stops at seconds.
        time.set(2024, Calendar.MAY, 17, 9, 30, 45);

        byte[] frame = DhLockPub.buildOpenFrame("0A0B0C0D0E0F", "12", time.getTime());

        // The length byte counts every byte after itself.
        assertEquals(frame.length - 1, frame[0]);
        assertEquals(DhLockPub.CMD_OPEN, frame[1]);
        assertArrayEquals(new byte[]{0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F}, java.util.Arrays.copyOfRange(frame, 2, 8));
        assertEquals(2, frame[8]);
        assertEquals('1', frame[9]);
        // Bytes 11 to 14, big-endian: 2024 packed as 24 in the top six bits, then month
        // (Calendar.MAY is 4, packed as 5), day, hour, minute and second.
        int packed = ((frame[11] & 0xFF) << 24) | ((frame[12] & 0xFF) << 16) | ((frame[13] & 0xFF) << 8) | (frame[14] & 0xFF);
        assertEquals(24, packed >>> 26);
        assertEquals(5, (packed >>> 22) & 0xF);
        assertEquals(17, (packed >>> 17) & 0x1F);
        assertEquals(9, (packed >>> 12) & 0x1F);
        assertEquals(30, (packed >>> 6) & 0x3F);
        assertEquals(45, packed & 0x3F);
        byte xor = 0;
        // The checksum is the XOR of every byte before it.
        for (int i = 0; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        assertEquals(xor, frame[frame.length - 1]);
    }

    @Test
    public void aReplyIsReadOnlyWithTheRightLengthAndChecksum() {
        byte[] good = DhLockPub.buildFrame(DhLockPub.CMD_OPEN_REPLY, new byte[]{0});
        assertArrayEquals(new int[]{0x81, 0}, DhLockPub.parseFrame(good));

        byte[] badChecksum = good.clone();
        badChecksum[badChecksum.length - 1] ^= 0x01;
        assertNull(DhLockPub.parseFrame(badChecksum));

        byte[] badLength = good.clone();
        badLength[0] = 7;
        assertNull(DhLockPub.parseFrame(badLength));
        // A length byte of 2 followed by only one byte is rejected.
        assertNull(DhLockPub.parseFrame(new byte[]{2, 1}));
    }
}
