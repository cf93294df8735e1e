/*
 * Decodes one BLE notification frame, wrapped in a Nordic Data object, into a typed response
 * object chosen by the command byte at offset 4. Every branch reads the same header (flag at 1,
 * length at 2, type at 3, command at 4), then a command-specific payload, then ack, error and
 * checksum bytes whose offsets shift with the payload size. Byte 0 is never read. Date, time and
 * serial fields arrive as BCD and go through the BCD helpers, and four-byte counters go through
 * ByteUtils. A null frame and an unknown command both yield null.
 */
package com.belsarix.library;

import android.util.Log;

import com.belsarix.library.data.BaseResp;
import com.belsarix.library.data.Code;
import com.belsarix.library.data.DeviceInfo;
import com.belsarix.library.data.DeviceStatus;
import com.belsarix.library.data.DeviceTime;
import com.belsarix.library.data.Record;
import com.belsarix.library.data.Unlock;
import com.belsarix.library.utils.BCD;
import com.belsarix.library.utils.ByteUtils;

import no.nordicsemi.android.ble.data.Data;

public class BleParser {
    /**
     * Command codes as they appear at offset 4 of a frame, grouped by range: 0x1x for time and
     * device control, 0x2x for configuration and activation, 0x3x for sound, unlock and records.
     */
    public static final byte CMD_SYNC_TIME = 0x10;
    public static final byte CMD_QUERY_TIME = 0x11;
    public static final byte CMD_DEVICE_INIT = 0x12;
    public static final byte CMD_DEVICE_RESTART = 0x13;

    public static final byte CMD_DEVICE_INFO = 0x16;
    public static final byte CMD_DEVICE_STATUS = 0x15;

    public static final byte CMD_SN_CONFIG = 0x20;
    public static final byte CMD_CHANNEL_CONFIG = 0x21;
    public static final byte CMD_ACTIVATION_CODE = 0x23;
    public static final byte CMD_QUERY_ACTIVATION_CODE = 0x24;

    public static final byte CMD_DEVICE_SOUND = 0x31;
    public static final byte CMD_OPEN_DEVICE = 0x30;
    public static final byte CMD_DEVICE_RECORD = 0x32;

    /**
     * The result's runtime type depends on the command, so callers must check its subclass before
     * reading payload fields, and must handle null.
     */
    public static BaseResp parser(Data data) {
        if (data == null) {
            return null;
        }

        // len is read unsigned (0–255) and is only logged; no branch uses it to bound its reads,
        // so each layout relies on fixed offsets.
        int len = data.getIntValue(Data.FORMAT_UINT8, 2);
        byte cmd = data.getByte(4);
        // Integer.toHexString sign-extends the byte, so a command of 0x80 or above would log as
        // ffffff80 and so on.
        Log.d("TAG", " cmd = 0x" + Integer.toHexString(cmd));
        Log.d("TAG", " length = " + len);

        // Every case constant is below 0x80, so comparing the signed byte against them matches as
        // expected.
        switch (cmd) {
            // These seven commands are plain acknowledgements with one eight-byte layout: the
            // header, then ack at 5, error at 6 and checksum at 7.
            case CMD_DEVICE_SOUND:          //应答
            case CMD_SN_CONFIG:
            case CMD_ACTIVATION_CODE:
            case CMD_CHANNEL_CONFIG:
            case CMD_SYNC_TIME:
            case CMD_DEVICE_INIT:
            case CMD_DEVICE_RESTART: { //应答
                BaseResp baseResp = new BaseResp();
                baseResp.flag = data.getByte(1);
                // This field stores the signed byte, so a length of 0x90 reads as -112 here even
                // though len above reads it as 144.
                baseResp.length = data.getByte(2);
                baseResp.type = data.getByte(3);
                baseResp.cmd = data.getByte(4);
                baseResp.ack = data.getByte(5);
                baseResp.error = data.getByte(6);
                baseResp.cs = data.getByte(7);
                return baseResp;
            }
            // The time reply carries the year in two BCD bytes at 5–6 and month through second in
            // one byte each at 7–11, which pushes ack, error and checksum to 12–14.
            case CMD_QUERY_TIME: {
                DeviceTime deviceTime = new DeviceTime();
                deviceTime.flag = data.getByte(1);
                deviceTime.length = data.getByte(2);
                deviceTime.type = data.getByte(3);
                deviceTime.cmd = data.getByte(4);
                byte[] yearBytes = {data.getByte(5), data.getByte(6)};
                deviceTime.year = (int) BCD.bcdToDec(yearBytes);
                deviceTime.month = (int) BCD.bcdToDec(data.getByte(7));
                deviceTime.day = (int) BCD.bcdToDec(data.getByte(8));
                deviceTime.hour = (int) BCD.bcdToDec(data.getByte(9));
                deviceTime.minute = (int) BCD.bcdToDec(data.getByte(10));
                deviceTime.second = (int) BCD.bcdToDec(data.getByte(11));
                deviceTime.ack = data.getByte(12);
                deviceTime.error = data.getByte(13);
                deviceTime.cs = data.getByte(14);
                return deviceTime;
            }
            // The info reply has six BCD bytes at 5–10 concatenated in order, so the first byte's
            // digits lead the serial. Channel, md and rssi are read unsigned, so rssi is 0–255
            // here and never negative.
            case CMD_DEVICE_INFO: {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.flag = data.getByte(1);
                deviceInfo.length = data.getByte(2);
                deviceInfo.type = data.getByte(3);
                deviceInfo.cmd = data.getByte(4);
                deviceInfo.sn = BCD.bcdToString(data.getByte(5)) + BCD.bcdToString(data.getByte(6))
                        + BCD.bcdToString(data.getByte(7)) + BCD.bcdToString(data.getByte(8))
                        + BCD.bcdToString(data.getByte(9)) + BCD.bcdToString(data.getByte(10));
                deviceInfo.channel = data.getIntValue(Data.FORMAT_UINT8, 11);
                deviceInfo.md = data.getIntValue(Data.FORMAT_UINT8, 12);
                deviceInfo.rssi = data.getIntValue(Data.FORMAT_UINT8, 13);
                deviceInfo.ack = data.getByte(14);
                deviceInfo.error = data.getByte(15);
                deviceInfo.cs = data.getByte(16);
                return deviceInfo;
            }
            // Status shares the info reply's serial layout but has four unsigned fields at 11–14,
            // so ack, error and checksum sit one byte later, at 15–17.
            case CMD_DEVICE_STATUS: {
                DeviceStatus deviceStatus = new DeviceStatus();
                deviceStatus.flag = data.getByte(1);
                deviceStatus.length = data.getByte(2);
                deviceStatus.type = data.getByte(3);
                deviceStatus.cmd = data.getByte(4);
                deviceStatus.sn = BCD.bcdToString(data.getByte(5)) + BCD.bcdToString(data.getByte(6))
                        + BCD.bcdToString(data.getByte(7)) + BCD.bcdToString(data.getByte(8))
                        + BCD.bcdToString(data.getByte(9)) + BCD.bcdToString(data.getByte(10));
                deviceStatus.mag = data.getIntValue(Data.FORMAT_UINT8, 11);
                deviceStatus.squ = data.getIntValue(Data.FORMAT_UINT8, 12);
                deviceStatus.ton = data.getIntValue(Data.FORMAT_UINT8, 13);
                deviceStatus.key = data.getIntValue(Data.FORMAT_UINT8, 14);
                deviceStatus.ack = data.getByte(15);
                deviceStatus.error = data.getByte(16);
                deviceStatus.cs = data.getByte(17);
                return deviceStatus;
            }
            // The activation code is only two BCD bytes, so this frame ends with its checksum at
            // offset 9.
            case CMD_QUERY_ACTIVATION_CODE: {
                Code code = new Code();
                code.flag = data.getByte(1);
                code.length = data.getByte(2);
                code.type = data.getByte(3);
                code.cmd = data.getByte(4);
                StringBuilder temp = new StringBuilder();
                // Each byte is appended as two fixed digits.
                temp.append(BCD.bcdToString(data.getByte(5))).append(BCD.bcdToString(data.getByte(6)));
                code.activationCode = temp.toString();
                Log.d("activation", "activation code = " + code.activationCode);
                code.ack = data.getByte(7);
                code.error = data.getByte(8);
                code.cs = data.getByte(9);
                return code;
            }
            case CMD_OPEN_DEVICE: {
                Unlock unlockRecord = new Unlock();
                unlockRecord.flag = data.getByte(1);
                unlockRecord.length = data.getByte(2);
                unlockRecord.type = data.getByte(3);
                unlockRecord.cmd = data.getByte(4);
                // Unlike the time reply, the unlock reply has a single-byte BCD year, so it holds
                // only two digits.
                unlockRecord.year = (int) BCD.bcdToDec(data.getByte(5));
                unlockRecord.month = (int) BCD.bcdToDec(data.getByte(6));
                unlockRecord.day = (int) BCD.bcdToDec(data.getByte(7));
                unlockRecord.hour = (int) BCD.bcdToDec(data.getByte(8));
                unlockRecord.minute = (int) BCD.bcdToDec(data.getByte(9));
                unlockRecord.second = (int) BCD.bcdToDec(data.getByte(10));
                // The counter spans bytes 11–14 and is decoded from index 0 of the copy, in
                // whatever byte order ByteUtils.bytesToInt uses.
                byte[] cntBytes = {data.getByte(11), data.getByte(12), data.getByte(13), data.getByte(14)};
                unlockRecord.cnt = ByteUtils.bytesToInt(cntBytes, 0);
                unlockRecord.ack = data.getByte(15);
                unlockRecord.error = data.getByte(16);
                unlockRecord.cs = data.getByte(17);
                return unlockRecord;
            }
            // The record reply has no year: month through second sit at 5–9, the counter at 10–13
            // and an unsigned open-way value at 14.
            case CMD_DEVICE_RECORD: {
                Record record = new Record();
                record.flag = data.getByte(1);
                record.length = data.getByte(2);
                record.type = data.getByte(3);
                record.cmd = data.getByte(4);
                record.month = (int) BCD.bcdToDec(data.getByte(5));
                record.day = (int) BCD.bcdToDec(data.getByte(6));
                record.hour = (int) BCD.bcdToDec(data.getByte(7));
                record.minute = (int) BCD.bcdToDec(data.getByte(8));
                record.second = (int) BCD.bcdToDec(data.getByte(9));
                byte[] cntBytes = {data.getByte(10), data.getByte(11), data.getByte(12), data.getByte(13)};
                record.cnt = ByteUtils.bytesToInt(cntBytes, 0);
                record.openWay = data.getIntValue(Data.FORMAT_UINT8, 14);
                record.ack = data.getByte(15);
                record.error = data.getByte(16);
                record.cs = data.getByte(17);
                return record;
            }
        }

        // Every one of the thirteen command constants has a case above, so only bytes outside them
        // reach this line.
        return null;
    }
}
