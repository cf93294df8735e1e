/*
 * Feeds hand-built lock frames to BleParser.parser and checks the typed object it returns for each
 * command byte. Every frame starts 0xFE 0x01 and carries its command in the fifth byte. The result
 * is cast to the class that command produces, and an unknown command yields null.
 */
package com.belsarix.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsarix.library.data.Code;
import com.belsarix.library.data.DeviceInfo;
import com.belsarix.library.data.DeviceTime;
import com.belsarix.library.data.Unlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import no.nordicsemi.android.ble.data.Data;

/**
 * The lock's answers as the Bluetooth lock page reads them: the command byte picks the layout,
 * dates are BCD (a two-byte year in the clock's answer, one byte in an unlock), counters are
 * big-endian, signal and channel bytes unsigned.
 */
@RunWith(RobolectricTestRunner.class)
public class BleParserTest {

    /**
     * Narrows each int to a byte so frames can be written with literals above 0x7F, e.g. 0xFE is
     * stored as -2.
     */
    private static Data frame(int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        return new Data(value);
    }

    @Test
    public void eachAnswerIsReadByItsCommand() {
        Unlock unlock = (Unlock) BleParser.parser(frame(0xFE, 0x01, 0x12, 0x02, 0x30,
                0x26, 0x12, 0x14, 0x15, 0x07, 0x59, 0x00, 0x00, 0x01, 0x02, 0x00, 0x00, 0x5A));
        // BCD bytes 0x26 0x12 0x14 0x15 0x07 0x59 read as 26, 12, 14, 15, 7, 59; %02d restores the
        // minute's leading zero.
        assertEquals("26-12-14 15:07:59", String.format("%d-%d-%d %d:%02d:%d",
                unlock.year, unlock.month, unlock.day, unlock.hour, unlock.minute, unlock.second));
        // The counter's bytes 0x01 0x02, read big-endian, give 1 × 256 + 2 = 258.
        assertEquals(258, unlock.cnt);
        assertEquals(0x5A, unlock.cs);

        DeviceTime clock = (DeviceTime) BleParser.parser(frame(0xFE, 0x01, 0x0F, 0x02, 0x11,
                0x20, 0x26, 0x01, 0x31, 0x23, 0x59, 0x58, 0x00, 0x03, 0x00));
        assertEquals(2026, clock.year);
        // 0x31 is BCD 31, not its binary value 49; the year comes from the two bytes 0x20 0x26.
        assertEquals(31, clock.day);
        assertEquals(0x03, clock.error);

        DeviceInfo info = (DeviceInfo) BleParser.parser(frame(0xFE, 0x01, 0x11, 0x02, 0x16,
                0x12, 0x34, 0x56, 0x78, 0x90, 0x12, 0xC8, 0x01, 0xB5, 0x00, 0x00, 0x00));
        assertEquals("123456789012", info.sn);
        // 0xC8 and 0xB5 read unsigned give 200 and 181; read signed they would be -56 and -75.
        assertEquals(200, info.channel);
        assertEquals(181, info.rssi);

        assertTrue(BleParser.parser(frame(0xFE, 0x01, 0x07, 0x02, 0x10, 0x01, 0x00, 0x00)).ack == 0x01);
        // Same frame as the one above but with command 0x7F, which no layout claims.
        assertNull(BleParser.parser(frame(0xFE, 0x01, 0x07, 0x02, 0x7F, 0x01, 0x00, 0x00)));
    }

    @Test
    public void activationCodeKeepsTwoDigitsPerByte() {
        Code code = (Code) BleParser.parser(frame(0xFE, 0x01, 0x0A, 0x02, 0x24,
                0x05, 0x09, 0x00, 0x00, 0x5A));
        // Each byte becomes two digits, so 0x05 0x09 keeps its leading zero as "0509" instead of
        // the number 509.
        assertEquals("0509", code.activationCode);
    }
}
