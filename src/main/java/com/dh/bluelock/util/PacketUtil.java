/*
 * Builds and reads hex-text frames and derives short numeric codes from dates and ids. Most
 * builders join hex fields, usually behind keyPrefix's choice of payload. They then put in front
 * one byte holding the body's byte count plus one, and append computeChecksum's XOR byte over
 * everything before it. The List parsers strip spaces from a reply and append fixed-position
 * substrings, starting at character 12, to the list the caller passes in. The code generators hash
 * device and date fields through HashUtil, take bits from the first digest bytes and pack them
 * with time slots or counters into a decimal string; some rotate the bits first and write the
 * rotation count into the result. Date and time travel as 32-bit words built by packDateTime or
 * buildTimestampHex and read back by decodeDateTime through the shared static formatter.
 */
package com.dh.bluelock.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static: builders return new strings, and the List parsers append to the caller's
 * list and return that same list.
 */
public final class PacketUtil {
    /**
     * Read only by getDefaultValue, which unboxes one Integer entry from it.
     */
    private static final Map defaultValues = new DefaultValueMap();
    /**
     * A shared zero-length array; with no elements there is nothing a holder could change.
     */
    public static final byte[] emptyBytes = new byte[0];
    static final Map lookupTable = new LookupMap();
    /**
     * Each pattern field is declared before the formatter built from it because static
     * initializers run in textual order; moving a formatter above its pattern would hand
     * SimpleDateFormat a null pattern and fail class initialization.
     */
    private static String dateTimePattern = "";
    /**
     * decodeDateTime formats through this one shared instance. SimpleDateFormat is not
     * synchronized, so callers on other threads must coordinate their use of it.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimePattern, Locale.CHINA);
    private static String datePattern = "";
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);

    /**
     * Removes spaces, then appends characters 12–19 (the four bytes after the first six) and 20–21
     * as hex text. A short reply throws StringIndexOutOfBoundsException, possibly after the first
     * field was already added to the caller's list.
     */
    public static List parseCardRecord(List list, String hex) {
        String str = stripSpaces(hex);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Reads the same two leading fields as parseCardRecord, then a two-byte field at 22–25 and a
     * byte at 26–27.
     */
    public static List parseCardRecordWithTimes(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        list.add(str.substring(22, 26));
        list.add(str.substring(26, 28));
        // The two extra bytes at 28–31 are read only when the stripped reply has at least 34
        // characters; a 32-character reply yields four entries.
        if (str.length() >= 34) {
            list.add(str.substring(28, 30));
            list.add(str.substring(30, 32));
        }
        return list;
    }

    /**
     * Same two-field read as parseCardRecord; the caller's list grows by two entries.
     */
    public static List parseSignInRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * After the two leading fields it appends bytes at 22–23 and 24–25, then a count byte at
     * 26–27, followed by that many one-byte fields.
     */
    public static List parseLengthPrefixedRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        String field = str.substring(22, 24);
        list.add(field);
        field = str.substring(24, 26);
        list.add(field);
        field = str.substring(26, 28);
        int i = 28;
        // The count is parsed as hex: "03" reads characters 28–33 as three entries, and "0A" reads
        // ten. A count reaching past the end throws after the earlier entries were added.
        int count = Integer.parseInt(field, 16);
        list.add(field);
        for (int n = 0; n < count; n++) {
            int end = i + 2;
            list.add(str.substring(i, end));
            i = end;
        }
        return list;
    }

    /**
     * Appends only the two leading fields; the rest of the reply is not read.
     */
    public static List parseStatusRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Appends characters 12–19 and 20–21; any further bytes of the reply are ignored.
     */
    public static List parseReplyRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * After the two leading fields and two-byte fields at 22–25 and 26–29, it reads fixed
     * 28-character entries from character 30 onward.
     */
    public static List parseRepeatedEntriesRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        list.add(str.substring(22, 26));
        int i = 30;
        list.add(str.substring(26, 30));
        // Integer division drops a partial tail: a 90-character reply gives (90 − 30) / 28 = 2
        // entries and its last 4 characters are ignored.
        int entryCount = (str.length() - 30) / 28;
        for (int n = 0; n < entryCount; n++) {
            // Each entry appends four items: a byte, an eight-byte field, a byte, and a packed
            // 32-bit date-time turned into text by decodeDateTime.
            int end = i + 2;
            list.add(str.substring(i, end));
            i = end + 16;
            list.add(str.substring(end, i));
            end = i + 2;
            list.add(str.substring(i, end));
            i = end + 8;
            // decodeDateTime catches its own failures and returns its fallback literal, so a bad
            // date does not stop the loop.
            list.add(decodeDateTime(str.substring(end, i)));
        }
        return list;
    }

    /**
     * Two leading fields only, read as in parseCardRecord.
     */
    public static List parseAckRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Reads the two leading fields and a length byte at 22–23, then turns that many bytes,
     * starting at character 24, into text.
     */
    public static List parseEncryptedTextRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        String lengthHex = str.substring(22, 24);
        list.add(lengthHex);
        try {
            // The length counts bytes, so "05" takes ten hex characters (24–33). A substring, hex
            // or charset failure is swallowed, and the list then ends after the length entry.
            list.add(new String(hexToBytes(str.substring(24, 24 + Integer.parseInt(lengthHex, 16) * 2)), ""));
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Two leading fields; nothing after character 21 is read.
     */
    public static List parseQueryRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Two leading fields followed by five consecutive one-byte fields at 22–31; a reply shorter
     * than 32 characters throws partway through.
     */
    public static List parseSevenFieldRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        list.add(str.substring(22, 24));
        list.add(str.substring(24, 26));
        list.add(str.substring(26, 28));
        list.add(str.substring(28, 30));
        list.add(str.substring(30, 32));
        return list;
    }

    /**
     * Adds only the eight characters at 12–19, but the reply must still be at least 22 characters
     * long or the next substring throws.
     */
    public static List parseSingleFieldRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        str.substring(20, 22);
        return list;
    }

    /**
     * Two-field read, as parseCardRecord.
     */
    public static List parseMeterRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Appends the leading four-byte field and the byte after it.
     */
    public static List parseNoticeRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Casts one entry of defaultValues to Integer and unboxes it; a null entry throws
     * NullPointerException and a non-Integer one ClassCastException.
     */
    public static final int getDefaultValue() {
        return ((Integer) defaultValues.get("")).intValue();
    }

    /**
     * Formats value as uppercase hex fitted to exactly padding digits: a value that is too long
     * keeps its rightmost digits, and one that is too short gets leading zeros.
     */
    public static String toPaddedHex(int value, int padding) {
        String str = Integer.toHexString(value).toUpperCase();
        int length = str.length();
        // Truncation keeps the low-order digits: toPaddedHex(0x1ABC, 2) gives "BC", and
        // toPaddedHex(-1, 2) cuts "FFFFFFFF" to "FF", which is how negative values end up as one
        // byte.
        if (length > padding) {
            return str.substring(length - padding, length);
        }
        if (length == padding) {
            return str;
        }
        StringBuffer buffer = new StringBuffer(str);
        // Zero-padding on the left: toPaddedHex(5, 4) inserts three '0's to give "0005".
        for (int i = 0; i < padding - length; i++) {
            buffer.insert(0, '0');
        }
        return buffer.toString();
    }

    /**
     * Packs a timestamp into one 32-bit word written as eight hex digits: year offset in bits
     * 26–31, month 22–25, day 17–21, hour 12–16, minute 6–11, second 0–5. decodeDateTime reverses
     * this.
     */
    private static String packDateTime(int year, int month, int day, int hour, int minute, int second) {
        int y = year;
        // Only years above 2000 are offset, so 24 and 2024 both become 24; exactly 2000 is kept,
        // and only its low six bits (16) survive the mask.
        if (y > 2000) {
            y -= 2000;
        }
        // Each part is masked to its own bits, so the additions never carry into a neighbour:
        // 2024-03-15 10:30:45 gives 0x60000000 + 0xC00000 + 0x1E0000 + 0xA000 + 0x780 + 0x2D =
        // "60DEA7AD".
        return toPaddedHex(((y << 26) & 0xfc000000) + ((month << 22) & 0x3c00000) + ((day << 17) & 0x3e0000) + ((hour << 12) & 0x1f000) + ((minute << 6) & 0xfc0) + (second & 0x3f), 8);
    }

    /**
     * Derives a numeric code from head, channel, a day, and a start and end time of day. A digest
     * of head, channel and the date supplies a key byte whose nibbles are interleaved with
     * half-hour slot numbers.
     */
    public static String buildTimeSlotCode(int head, int channel, Date date, Date startTime, Date endTime) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(1) - 2000;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        // The digest input is head as four hex digits, channel as two, then the two-digit year
        // offset, month and day: head 0x12 and channel 1 on 2024-03-15 give "00120118030F".
        String str = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(toPaddedHex(head, 4))).append(toPaddedHex(channel, 2)).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).toString()));
        // A 32-character digest is cut to its first 16 characters; only the first byte of the
        // result is used as the key.
        byte keyByte = (byte) (hexToBytes(str.length() == 32 ? str.substring(0, 16) : str)[0] & 0xff);
        instance.setTime(startTime);
        // The slot is the half hour of the day, 0–47: 09:15 gives (9·60 + 15) / 30 = 18.
        int startSlot = (instance.get(11) * 60 + instance.get(12)) / 30 & 0x3f;
        instance.setTime(endTime);
        int endSlot = (instance.get(11) * 60 + instance.get(12)) / 30 & 0x3f;
        // Five nibbles, from high to low: start slot >> 2, key low nibble, end slot low nibble,
        // key high nibble, then end-slot bits 4–5 under start-slot bits 0–1. Key 0x5A, start 18
        // and end 35 give 0x4A35A = 303962. The top nibble is at most 11, so the value stays
        // within six decimal digits.
        String num = String.valueOf(((keyByte & 0xf0) >> 4 & 0xf) << 4
                | (((startSlot & 0xfc) >> 2 & 0xf) << 16 | (keyByte & 0xf) << 12 | (endSlot & 0xf) << 8)
                | ((endSlot & 0x30) >> 4 | (startSlot & 3) << 2) & 0xf);
        while (num.length() < 6) {
            num = new StringBuilder("").append(num).toString();
        }
        return num.length() > 6 ? "" : num;
    }

    /**
     * Uses the same digest and key byte as buildTimeSlotCode, but packs a ten-bit suffix and one
     * bit of poolIndex instead of time slots.
     */
    public static String buildDeviceCode(Date date, int head, int channel, int suffix, int poolIndex) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(1) - 2000;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        String hash = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(toPaddedHex(head, 4))).append(toPaddedHex(channel, 2)).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).toString()));
        byte keyByte = (byte) (hexToBytes(hash.length() == 32 ? hash.substring(0, 16) : hash)[0] & 0xff);
        // Only the low ten bits of suffix are encoded, so 1025 and 1 give the same code.
        suffix &= 1023;
        // Nibbles from high to low: suffix bits 7–9, key high nibble, suffix bits 3–6, suffix bits
        // 0–2 above poolIndex bit 0, key low nibble. The top nibble is at most 7, so the result is
        // at most 524287.
        String numStr = String.valueOf(((1 & poolIndex | (suffix & 7) << 1) & 0xf) << 4
                | (((suffix & 0x380) >> 7 & 0xf) << 16 | (keyByte & 0xf0) >> 4 << 12 | ((suffix & 0x78) >> 3 & 0xf) << 8) | keyByte & 0xf);
        while (numStr.length() < 6) {
            numStr = new StringBuilder("").append(numStr).toString();
        }
        return numStr.length() > 6 ? "" : numStr;
    }

    /**
     * Frames a prefix chosen by headByte, a literal, part of the digest of keyHex and the current
     * packed timestamp.
     */
    public static String buildSignedMessage(String keyHex, int headByte) {
        String prefix;
        // headByte 2 selects the first literal prefix; every other value takes the second.
        if (2 == headByte) {
            prefix = "";
        } else {
            prefix = "";
        }
        String hash = HashUtil.hash(HashUtil.encode(keyHex));
        // A 32-character digest contributes its second 16 characters; a digest of any other length
        // is used whole.
        if (hash.length() == 32) {
            hash = hash.substring(16, 32);
        }
        String raw = new StringBuilder(prefix).append("").append(hash).append(buildTimestampHex()).toString();
        // Most builders below frame the same way. The first byte holds the raw byte count plus one
        // for the trailing checksum: raw "0102" is two bytes, so the length byte is "03".
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        // The checksum covers the length byte as well as the raw bytes: 03, 01 and 02 XOR to 00,
        // giving "03010200".
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Frames keyPrefix's choice for payload followed by suffix, with nothing else in the body.
     */
    public static String buildPlainMessage(String payload, String suffix) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Adds value as one byte after suffix; toPaddedHex keeps only its low byte, so 0x1A3 is sent
     * as "A3".
     */
    public static String buildMessageWithInt(String payload, String suffix, int value) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(value, 2)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Unlike most builders here, payload is always included rather than passed through keyPrefix;
     * valA follows as one byte and valB as two.
     */
    public static String buildMessageWithTwoInts(String payload, String suffix, int valA, int valB) {
        String raw = new StringBuilder("").append(payload).append(suffix).append(toPaddedHex(valA, 2)).append(toPaddedHex(valB, 4)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * After suffix comes str as given, then valA as two bytes and valB as one. str must be hex
     * text of even length for the length byte to match.
     */
    public static String buildMessageWithString(String payload, String suffix, int valA, int valB, String str) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(str).append(toPaddedHex(valA, 4)).append(toPaddedHex(valB, 2)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Appends valA and valB as two bytes each, valC as one byte and valD as two.
     */
    public static String buildMessageWithFourInts(String payload, String suffix, int valA, int valB, int valC, int valD) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(valA, 4)).append(toPaddedHex(valB, 4)).append(toPaddedHex(valC, 2)).append(toPaddedHex(valD, 4)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * The four-int layout of buildMessageWithFourInts, plus valE as a trailing single byte.
     */
    public static String buildMessageWithFiveInts(String payload, String suffix, int valA, int valB, int valC, int valD, int valE) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(valA, 4)).append(toPaddedHex(valB, 4)).append(toPaddedHex(valC, 2)).append(toPaddedHex(valD, 4)).append(toPaddedHex(valE, 2)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Sends a date and time as six single bytes: year offset, month, day, dayOfWeek, hour and
     * minute, in that order.
     */
    public static String buildMessageWithDateParts(String payload, String suffix, int year, int month, int day, int dayOfWeek, int hour, int minute) {
        String raw;
        int y = year;
        if (y > 2000) {
            y -= 2000;
        }
        // The minute wraps modulo 60, so 75 is sent as 15. Hour and the date fields are not
        // range-checked, only cut to one byte by toPaddedHex.
        int m = minute % 60;
        raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(y, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).append(toPaddedHex(dayOfWeek, 2)).append(toPaddedHex(hour, 2)).append(toPaddedHex(m, 2)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Same layout as buildMessageWithString, with up to two optional bytes after valB.
     */
    public static String buildMessageWithStringAndInts(String payload, String suffix, int valA, int valB, String str, int valC, int valD) {
        String prefix = keyPrefix(payload, suffix);
        String extra;
        // -1 means leave the byte out: valC = -1 with valD = 7 sends only "07", and two -1 values
        // send neither byte.
        if (-1 != valC) {
            extra = toPaddedHex(valC, 2);
        } else {
            extra = "";
        }
        String tail = -1 != valD ? new StringBuilder(String.valueOf(extra)).append(toPaddedHex(valD, 2)).toString() : extra;
        String raw = new StringBuilder("").append(prefix).append(suffix).append(str).append(toPaddedHex(valA, 4)).append(toPaddedHex(valB, 2)).append(tail).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Appends valA as one byte, then str as given.
     */
    public static String buildMessageWithIntAndString(String payload, String suffix, int valA, String str) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(valA, 2)).append(str).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Frames valA, two caller strings, and a packed date-time fixed at 23:59:59 on the given day.
     */
    public static String buildMessageWithEndOfDay(String payload, String suffix, int valA, String str, String str2, int year, int month, int day) {
        // The year is offset here; packDateTime then sees the reduced value and leaves it alone,
        // because it is not above 2000.
        int y = year > 2000 ? year - 2000 : year;
        // The packed time is the last second of the given day.
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(valA, 2)).append(str).append(str2).append(packDateTime(y, month, day, 23, 59, 59)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Appends valA, two caller strings and up to two packed date-times; a null date adds nothing
     * and makes the frame four bytes shorter.
     */
    public static String buildMessageWithDates(String payload, String suffix, int valA, String str, String str2, Date date, Date date2) {
        String act = "";
        String exp = "";
        // date2 is packed into the field written first and date into the one after it, so the
        // field order is the reverse of the argument order.
        if (date2 != null) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date2);
            act = packDateTime(instance.get(1), instance.get(2) + 1, instance.get(5), instance.get(11), instance.get(12), instance.get(13));
        }
        if (date != null) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            exp = packDateTime(instance.get(1), instance.get(2) + 1, instance.get(5), instance.get(11), instance.get(12), instance.get(13));
        }
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(valA, 2)).append(str).append(str2).append(act).append(exp).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Frames a list: valA, an entry count taken from times, each time string with its packed
     * expiration, then, if given, all activations packed in one block after them.
     */
    public static String buildListMessage(String payload, String suffix, int valA, List times, List activations, List expirations) {
        int count = times.size();
        String activationsHex = "";
        String expirationsHex = "";
        int i = 0;
        // expirations needs at least as many elements as times, or get throws
        // IndexOutOfBoundsException; a null element fails inside Calendar.setTime.
        while (i < count) {
            Date exp = (Date) expirations.get(i);
            Calendar instance = Calendar.getInstance();
            instance.setTime(exp);
            expirationsHex = new StringBuilder(String.valueOf(expirationsHex)).append((String) times.get(i)).append(packDateTime(instance.get(1), instance.get(2) + 1, instance.get(5), instance.get(11), instance.get(12), instance.get(13))).toString();
            i++;
        }
        // A null or empty activations list is skipped; a non-empty one also needs at least count
        // elements.
        if (!(activations == null || activations.isEmpty())) {
            i = 0;
            while (i < count) {
                Date act = (Date) activations.get(i);
                Calendar instance = Calendar.getInstance();
                instance.setTime(act);
                activationsHex = new StringBuilder(String.valueOf(activationsHex)).append(packDateTime(instance.get(1), instance.get(2) + 1, instance.get(5), instance.get(11), instance.get(12), instance.get(13))).toString();
                i++;
            }
        }
        // payload is used directly here rather than through keyPrefix. The count byte is
        // times.size() cut to one byte, so 256 entries would be announced as 00.
        String raw = new StringBuilder("").append(payload).append(suffix).append(toPaddedHex(valA, 2)).append(toPaddedHex(count, 2)).append(expirationsHex).append(activationsHex).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Frames keyPrefix's choice, then suffix, then str as given.
     */
    public static String buildTextMessage(String payload, String suffix, String str) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(str).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * The body is code, valA as two bytes, str, a literal, then text as hex preceded by its byte
     * count.
     */
    public static String buildHexPayloadMessage(String payload, String code, String str, int valA, String text) {
        // The count comes from the encoded bytes, so a character that the default charset (UTF-8
        // on Android) encodes as two bytes counts twice, and more than 255 bytes wrap in the
        // one-byte count.
        String raw = new StringBuilder("").append(keyPrefix(payload, code)).append(code).append(toPaddedHex(valA, 4)).append(str).append("").append(toPaddedHex(toHexString(text.getBytes()).length() / 2, 2)).append(toHexString(text.getBytes())).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Makes a six-digit code from the hour, the minute and a duration in quarter hours, keyed by a
     * digest of payload, suffix, the date and the hour.
     */
    public static String buildShortTimeCode(String payload, String suffix, Date date, int expiryMonths) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(1) - 2000;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        int hour = instance.get(11);
        int minute = instance.get(12);
        // f1 is the ten-minute block of the hour, 0–5: minute 25 gives 2.
        int f1 = (int) ((((double) instance.get(12)) + 0.0d) / 10.0d);
        // expiryMonths is rounded to the nearest multiple of 15 and counted in fifteens: 60 gives
        // (60 + 7.5) / 15 = 4.
        int f2 = (int) ((((double) expiryMonths) + 7.5d) / 15.0d);
        // f3 counts the quarter hours left in the day, plus three: at 14:25 it is (1440 − 865 +
        // 45) / 15 = 41.
        int f3 = (int) ((((double) (1440 - ((hour * 60) + minute))) + 45.0d) / 15.0d);
        // The smaller count wins: at 14:25 with 60, the value 4 beats 41.
        if (f2 <= f3) {
            f3 = f2;
        }
        // payload is read from its fifth character and suffix up to its fourth, so both need at
        // least four characters. The hour is part of the digest input.
        String hash = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(payload.substring(4, payload.length()))).append(suffix.substring(0, 4)).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).append(toPaddedHex(hour, 2)).toString()));
        if (hash.length() == 32) {
            hash = hash.substring(0, 16);
        }
        // Nibbles from high to low: hour >> 2, digest low nibble, f1 bit 0 above f3 bits 4–6, f3
        // low nibble, then hour bits 0–1 above f1 bits 1–2. 14:25 with count 4 gives 0x3h049, with
        // h the digest nibble.
        int hourHigh = (hour & 0x1f) >> 2;
        int hourLow = (hour & 3) << 2 | (f1 & 7) >> 1;
        int mixed = (f1 & 1) << 3 | (f3 & 0x7f) >> 4;
        int slotLow = f3 & 0xf;
        String lower = String.valueOf(mixed << 8 | ((hexToBytes(hash)[0] & 0xf) << 12 | hourHigh << 16) | slotLow << 4 | hourLow);
        while (lower.length() < 6) {
            lower = new StringBuilder("").append(lower).toString();
        }
        return lower.length() > 6 ? "" : lower;
    }

    /**
     * Seven-digit code packing day, month and three state values with seven digest bits; the
     * digest depends on payload, suffix, the date and stateA.
     */
    public static String buildDateCode(String payload, String suffix, Date date, int stateA, int stateB, int stateC) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Years count from 2016 here, not 2000. The year feeds only the digest and is not packed
        // into the code.
        int year = instance.get(1) - 2016;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        String hash = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(payload.substring(4, payload.length()))).append(suffix.substring(0, 4)).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).append(toPaddedHex(stateA, 2)).toString()));
        byte keyByte = hexToBytes(hash.length() == 32 ? hash.substring(0, 16) : hash)[0];
        // From bit 20 down: digest bits 4–6, stateA low nibble, stateB << 3 | stateC << 2 | month
        // bits 2–3, month bits 0–1 above day bits 3–4, day bits 0–2 above stateA bit 4, then the
        // digest low nibble. Month 11 and day 27 put 2 and 0xF into the third and fourth nibbles.
        String hex = String.valueOf(keyByte & 0xf | ((keyByte >> 4 & 7) << 20 | (stateA & 0xf) << 16
                | (stateB << 3 | stateC << 2 | month >> 2 & 3) << 12 | ((month & 3) << 2 | day >> 3 & 3) << 8
                | (1 & stateA >> 4 | (day & 7) << 1) << 4));
        while (hex.length() < 7) {
            hex = new StringBuilder("").append(hex).toString();
        }
        return hex.length() > 7 ? "" : hex;
    }

    /**
     * A variant of buildDateCode that adds stateD and puts six digest bits at 16–21; the digest
     * input is the same.
     */
    public static String buildDateCodeExtended(String payload, String suffix, Date date, int stateA, int stateB, int stateC, int stateD) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(1) - 2016;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        String hash = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(payload.substring(4, payload.length()))).append(suffix.substring(0, 4)).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).append(toPaddedHex(stateA, 2)).toString()));
        String keyHex = hash.length() == 32 ? hash.substring(0, 16) : hash;
        // stateB keeps three bits; flagBits holds stateC and stateD bits above month bits 2–3.
        int stateBits = stateB & 7 & 0xf;
        int flagBits = ((stateC & 1) << 3 | (stateD & 1) << 2 | (month & 0xf) >> 2) & 0xf;
        // Month and day are split across nibbles as in buildDateCode: month bits 0–1 above day
        // bits 3–4, then day bits 0–2 above stateA bit 4.
        int monthBits = ((month & 3) << 2 | (day & 0x1f) >> 3) & 0xf;
        int dayBits = ((day & 7) << 1 | (stateA & 0x1f) >> 4) & 0xf;
        int stateLow = stateA & 0xf;
        // stateBits << 20 is OR-ed onto the digest bits at 16–21, so bits 20–21 carry both;
        // stateA's low nibble sits at bits 4–7 and flagBits at 0–3.
        String lower = String.valueOf((hexToBytes(keyHex)[0] & 0x3f) << 16 | stateBits << 20 | monthBits << 12 | dayBits << 8 | stateLow << 4 | flagBits);
        while (lower.length() < 7) {
            lower = new StringBuilder("").append(lower).toString();
        }
        return lower.length() > 7 ? "" : lower;
    }

    /**
     * Eight-digit code packing year, day, month, state and an enabled flag with digest bits. The
     * digest is keyed by the current month, not the month of date.
     */
    public static String buildFlagCode(String payload, String suffix, Date date, int state, boolean enabled) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(1) - 2016;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        // This reads the clock, not date, so the same arguments give different codes when called
        // in different months.
        String monthHex = toPaddedHex(Calendar.getInstance().get(2) + 1, 2);
        // The key input replaces the first two characters of payload with the current month as two
        // hex digits; in March that is "03" + payload.substring(2).
        String keyPart = new StringBuilder(String.valueOf(monthHex)).append(payload.substring(2, payload.length())).toString();
        String hash = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(keyPart)).append(suffix).toString()));
        if (hash.length() == 32) {
            hash = hash.substring(0, 16);
        }
        byte keyByte = (byte) (hexToBytes(hash)[0] & 0xff);
        // Only the lowest bit of the second digest byte is used.
        byte keyBit = (byte) (hexToBytes(hash)[1] & 1);
        // The year offset from 2016 keeps four bits. state is split: bit 0 goes above day bits
        // 2–4, and bits 1–4 get their own nibble.
        int yearBits = year & 0xf;
        int stateBits = state >> 1 & 0xf;
        int dayHigh = ((state & 1) << 3 | day >> 2) & 0xf;
        int dayLow = ((day & 3) << 2 | month >> 2) & 0xf;
        int flagBits = (keyBit & 1 | (((enabled ? 1 : 0) & 1) << 1 | (month & 3) << 2)) & 0xf;
        int keyHigh = (keyByte & 0xf0) >> 4 & 0xf;
        int keyLow = keyByte & 0xf;
        // Logs the seven parts, joined with literals, only when Constants.DEBUGGABLE is set.
        logDebug("" + yearBits + "" + stateBits + "" + dayHigh + "" + dayLow + "" + flagBits + "" + keyHigh + "" + keyLow);
        // Nibbles from bit 24 down: year, state bit 0 above day bits 2–4, digest low nibble, state
        // bits 1–4, day bits 0–1 above month bits 2–3, digest high nibble, then month bits 0–1,
        // enabled and the digest bit.
        int code = flagBits | (keyLow << 16 | (dayHigh << 20 | yearBits << 24) | stateBits << 12 | dayLow << 8 | keyHigh << 4);
        logDebug("" + code);
        String lower = String.valueOf(code);
        while (lower.length() < 8) {
            lower = new StringBuilder("").append(lower).toString();
        }
        return lower.length() > 8 ? "" : lower;
    }

    /**
     * Seven-digit code for a span ending at end. It packs end day and hour, whether the span
     * crosses into a later month or year, whether it starts after noon, and stateE, mixed with
     * nine digest bits and then rotated.
     */
    public static String buildRangeCode(String payload, String suffix, Date start, Date end, int stateE) {
        Calendar startInstance = Calendar.getInstance();
        Calendar endInstance = Calendar.getInstance();
        endInstance.setTime(end);
        startInstance.setTime(start);
        int endYear = endInstance.get(1);
        int startYear = startInstance.get(1);
        // Gives 2 when end is in a later calendar year, otherwise 1 when its month index is
        // higher, else 0. 2024-12-20 to 2025-01-05 gives 2; 2024-03-10 to 2024-04-02 gives 1.
        int spanFlag = endYear > startYear ? 2 : endInstance.get(2) > startInstance.get(2) ? 1 : 0;
        int endDay = endInstance.get(5);
        int endHour = endInstance.get(11);
        // Only start hours 13–23 count; a start at 12:30 gives 0.
        int afternoon = startInstance.get(11) > 12 ? 1 : 0;
        // The digest is keyed by the start's date and hour, not the end's.
        String hash = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(payload.substring(4, payload.length()))).append(suffix.substring(0, 4)).append(toPaddedHex(startInstance.get(1) - 2000, 2)).append(toPaddedHex(startInstance.get(2) + 1, 2)).append(toPaddedHex(startInstance.get(5), 2)).append(toPaddedHex(startInstance.get(11), 2)).toString()));
        if (hash.length() == 32) {
            hash = hash.substring(0, 16);
        }
        byte keyFirst = hexToBytes(hash)[0];
        // Nine key bits: bit 8 is the second digest byte's lowest bit, and bits 0–7 are the first
        // byte.
        int key = (hexToBytes(hash)[1] & 1) << 8 | keyFirst & 0xff;
        // The end day keeps bits 0, 3 and 4; key bits 0 and 1 overwrite day bits 1 and 2, and the
        // displaced day bits move into mixed.
        int dayBits = (key & 1) << 1 | (endDay & 0x1f & 0x19 | (key & 2) >> 1 << 2);
        // The end hour gets the same swap: bits 0, 3 and 4 stay, key bit 3 goes to bit 2 and key
        // bit 2 to bit 1.
        int hourBits = endHour & 0x1f & 0x19 | (key & 8) >> 3 << 2 | (key & 4) >> 2 << 1;
        // mixed holds key bits 4–8 above the displaced hour bits 2 and 1 and day bits 2 and 1; its
        // low nibble doubles as the rotation count.
        int mixed = key & 0x1f0 | ((endHour & 4) >> 2 << 3 | (endHour & 2) >> 1 << 2 | (endDay & 4) >> 2 << 1 | (endDay & 2) >> 1);
        int shift = mixed & 0xf;
        // The 19-bit value, from high to low: spanFlag and stateE (bits 16–18), dayBits >> 1,
        // dayBits bit 0 with afternoon and hour bits 3–4, hour bits 0–2 above key bit 8, then key
        // bits 4–7.
        int packed = ((hourBits & 7) << 1 | (mixed & 0x100) >> 8 & 1) << 4 | ((spanFlag & 3 | (stateE & 1) << 2) << 16 | (dayBits >> 1 & 0xf) << 12
                | ((dayBits & 1) << 3 | (afternoon & 1) << 2 | hourBits >> 3 & 3) << 8) | (mixed & 0xf0) >> 4;
        // Builds a mask of the low shift bits: shift 4 gives 0b1111, and shift 0 leaves 0, so the
        // rotation returns packed unchanged.
        int mask = 0;
        for (int bit = 0; bit < shift; bit++) {
            mask += 1 << bit;
        }
        // Rotate the 19-bit value right by the key-derived shift.
        int rotated = (packed & mask) << 19 - shift | packed >> shift;
        // The shift goes into the plain low nibble, and each nibble of the rotated value moves up
        // one place, its top three bits landing at 20–22; the rotation count travels with the
        // code.
        String str = String.valueOf(shift | ((rotated & 0xf) << 4 | ((0xf0000 & rotated) >> 16 << 20 | (0xf000 & rotated) >> 12 << 16
                | (rotated & 0xf00) >> 8 << 12 | (rotated & 0xf0) >> 4 << 8)));
        while (str.length() < 7) {
            str = new StringBuilder("").append(str).toString();
        }
        return str.length() > 7 ? "" : str;
    }

    /**
     * Frames a count byte, then each Integer as one byte. An element that is not an Integer throws
     * ClassCastException, and values above 255 keep only their low byte.
     */
    public static String buildListMessage(String payload, String suffix, List list) {
        String prefix = keyPrefix(payload, suffix);
        String countHex = toPaddedHex(list.size(), 2);
        String joined = "";
        for (int i = 0; i < list.size(); i++) {
            joined = new StringBuilder(String.valueOf(joined)).append(toPaddedHex(((Integer) list.get(i)).intValue(), 2)).toString();
        }
        String raw = new StringBuilder("").append(prefix).append(suffix).append(countHex).append(joined).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Concatenates the bytes as uppercase hex, in array order.
     */
    public static String toHexString(byte[] data) {
        String hex = "";
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xff makes a negative byte print as a value from 80 to FF, not in
            // sign-extended form.
            String part = Integer.toHexString(data[i] & 0xff);
            if (part.length() == 1) {
                part = new StringBuilder("").append(part).toString();
            }
            hex = new StringBuilder(String.valueOf(hex)).append(part.toUpperCase()).toString();
        }
        return hex;
    }

    /**
     * Two leading fields plus a result byte at 22–23.
     */
    public static List parseResultRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(code.substring(22, 24));
        return list;
    }

    /**
     * Turns hex text into bytes, two characters per byte. Each character is decoded on its own
     * with Byte.decode, and the pair is combined as the high value shifted left four bits, XOR the
     * low value.
     */
    public static byte[] hexToBytes(String hex) {
        // An odd-length string drops its last character: "123" yields one byte.
        byte[] result = new byte[hex.length() / 2];
        byte[] chars = hex.getBytes();
        for (int i = 0; i < chars.length / 2; i++) {
            int pos = i * 2;
            byte high = chars[pos];
            byte low = chars[pos + 1];
            // The cast to byte keeps the low eight bits of the shifted value, so "9" becomes 0x90
            // (−112 as a byte).
            byte shifted = (byte) (Byte.decode("" + new String(new byte[]{high})).byteValue() << 4);
            // The shifted value has a clear low nibble, so XOR acts as OR: "93" gives 0x93.
            result[i] = (byte) (Byte.decode("" + new String(new byte[]{low})).byteValue() ^ shifted);
        }
        return result;
    }

    /**
     * Frames the fixed body "ffffffff": four bytes plus the checksum make the length byte "05".
     */
    public static String buildDefaultMessage() {
        String raw = new StringBuilder("").append("ffffffff").toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * A variant of buildDeviceCode: the digest input starts with suffix's low byte and orders the
     * date as day, month, year, and the 15 packed bits are rotated by the key byte's low nibble.
     */
    public static String buildDeviceCodeAlt(Date date, int head, int channel, int suffix, int poolIndex) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(1) - 2000;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        String suffixHex = toPaddedHex(suffix & 0xff, 2);
        // Digest input: suffix low byte, a literal, head as four digits, channel, then day, month
        // and the two-digit year.
        String hash = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(suffixHex)).append("").append(toPaddedHex(head, 4)).append(toPaddedHex(channel, 2)).append(toPaddedHex(day, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(year, 2)).toString()));
        byte keyByte = (byte) (hexToBytes(hash.length() == 32 ? hash.substring(0, 16) : hash)[0] & 0xff);
        int masked = suffix & 0x3ff;
        int shift = keyByte & 0xf;
        // From high to low: suffix bits 7–9 (at 12–14), suffix bits 3–6, suffix bits 0–2 above
        // poolIndex bit 0, then the key's high nibble.
        int packed = (((masked & 7) << 1 | poolIndex & 1) & 0xf) << 4
                | (((masked & 0x380) >> 7 & 0xf) << 12 | ((masked & 0x78) >> 3 & 0xf & 0xf) << 8) | (keyByte & 0xf0) >> 4 & 0xf;
        int mask = 0;
        for (int bit = 0; bit < shift; bit++) {
            mask += 1 << bit;
        }
        // Rotate the 15-bit value right by the key-derived shift.
        int rotated = packed >> shift | (packed & mask) << 15 - shift;
        // The shift sits in the plain low nibble and the rotated nibbles one place higher, so the
        // value stays below 0x80000 and within six digits.
        String numStr = String.valueOf((rotated & 0xf) << 4
                | ((0xf000 & rotated) >> 12 << 16 | (rotated & 0xf00) >> 8 << 12 | (rotated & 0xf0) >> 4 << 8) | shift & 0xf);
        while (numStr.length() < 6) {
            numStr = new StringBuilder("").append(numStr).toString();
        }
        return numStr.length() > 6 ? "" : numStr;
    }

    /**
     * Shares the digest, key byte and half-hour slots of buildTimeSlotCode but packs them into 15
     * bits, rotated by the key's low nibble.
     */
    public static String buildTimeSlotCodeAlt(int head, int channel, Date date, Date startTime, Date endTime) {
        // Similar to buildTimeSlotCode but with a different slot ordering/mapping.
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(1) - 2000;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        String str = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(toPaddedHex(head, 4))).append(toPaddedHex(channel, 2)).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).toString()));
        byte keyByte = (byte) (hexToBytes(str.length() == 32 ? str.substring(0, 16) : str)[0] & 0xff);
        instance.setTime(startTime);
        int startSlot = (instance.get(11) * 60 + instance.get(12)) / 30 & 0x3f;
        instance.setTime(endTime);
        int endSlot = (instance.get(11) * 60 + instance.get(12)) / 30 & 0x3f;
        int shift = keyByte & 0xf;
        // From high to low: start-slot bits 3–5, start bits 0–2 above end bit 5, end bits 1–4,
        // then end bit 0 above key bits 4–6.
        int packed = (endSlot & 1) << 3 | keyByte >> 4 & 7
                | (((startSlot & 7) << 1 | endSlot >> 5 & 1) << 8 | (startSlot >> 3 & 7) << 12 | (endSlot >> 1 & 0xf) << 4);
        int mask = 0;
        for (int bit = 0; bit < shift; bit++) {
            mask += 1 << bit;
        }
        // A right rotation inside 15 bits, as in buildDeviceCodeAlt; shift 0 leaves packed as it
        // is.
        int rotated = (packed & mask) << 15 - shift | packed >> shift;
        // The shift goes into the plain low nibble with the rotated value one nibble above it,
        // which keeps the code within six digits.
        String num = String.valueOf(shift & 0xf
                | ((rotated & 0xf) << 4 | ((0xf000 & rotated) >> 12 << 16 | (rotated & 0xf00) >> 8 << 12 | (rotated & 0xf0) >> 4 << 8)));
        while (num.length() < 6) {
            num = new StringBuilder("").append(num).toString();
        }
        return num.length() > 6 ? "" : num;
    }

    /**
     * Returns characters 6–7 of a space-stripped frame when it has at least eight characters and
     * its first four match a literal; otherwise it returns the fallback literal.
     */
    public static String extractSuffix(String code) {
        String trimmed = code.replace(" ", "");
        return 8 <= trimmed.length() && "".equals(trimmed.substring(0, 4)) ? trimmed.substring(6, 8) : "";
    }

    /**
     * Frames keyPrefix's choice plus code, with no other body.
     */
    public static String buildPrefixedMessage(String payload, String code) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * Appends the current packed timestamp after code, then value as two bytes.
     */
    public static String buildMessageWithTimestamp(String payload, String code, int value) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).append(buildTimestampHex()).append(toPaddedHex(value, 4)).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * Builds a seven-digit code from how far date moves when shifted by amount days or months: the
     * flags and sizes of the year, month and day differences, stateA and digest bits.
     */
    public static String buildTimedCode(String payload, String suffix, Date date, int amount, int stateA, int stateB) {
        // Generates a 7-character code from a date and an offset.
        Calendar startInstance = Calendar.getInstance();
        Calendar shiftedInstance = Calendar.getInstance();
        shiftedInstance.setTime(date);
        startInstance.setTime(date);
        // stateB 0 adds days, and any other value adds months, using Calendar's own roll-over
        // across month and year ends.
        if (stateB == 0) {
            shiftedInstance.add(5, amount);
        } else {
            shiftedInstance.add(2, amount);
        }
        // The differences are between calendar fields, not the length of the span: 2024-01-30 plus
        // 5 days is 2024-02-04, so monthDiff is 1 and dayDiff is 4 − 30 = −26.
        int yearDiff = shiftedInstance.get(1) - startInstance.get(1);
        int yearFlag = yearDiff > 0 ? 1 : 0;
        int monthDiff = shiftedInstance.get(2) - startInstance.get(2);
        int dayDiff = shiftedInstance.get(5) - startInstance.get(5);
        // The digest uses payload from its fifth character, suffix up to its sixth, and the start
        // date only, so the same start gives the same key whatever amount is.
        String str = HashUtil.encode(new StringBuilder(String.valueOf(payload.substring(4, payload.length()))).append(suffix.substring(0, 6)).append(toPaddedHex(startInstance.get(1) - 2000, 2)).append(toPaddedHex(startInstance.get(2) + 1, 2)).append(toPaddedHex(startInstance.get(5), 2)).toString());
        str = HashUtil.hash(str);
        if (str.length() == 32) {
            str = str.substring(0, 16);
        }
        byte keyFirst = hexToBytes(str)[0];
        byte keySecond = hexToBytes(str)[1];
        // The flags record only whether a difference is positive; sizes are stored without sign,
        // so −26 is stored as 26 with dayFlag 0.
        int monthFlag = monthDiff > 0 ? 1 : 0;
        int dayFlag = dayDiff > 0 ? 1 : 0;
        int absMonth = Math.abs(monthDiff);
        int absDay = Math.abs(dayDiff);
        // From bit 20: monthFlag, yearFlag, then stateA; then key low nibble; dayFlag above absDay
        // bits 2–4; absDay bits 0–1 above second-byte bits 0–1; key high nibble; absMonth low
        // nibble. absDay 26 puts 6 and 2 in its two slots.
        String lower = String.valueOf((keySecond & 3 | (absDay & 3) << 2) << 8 | ((keyFirst & 0xf) << 16
                | (monthFlag & 1 | (stateA << 2 | (yearFlag & 1) << 1)) << 20 | ((1 & dayFlag) << 3 | (absDay & 0x1f) >> 2) << 12)
                | (keyFirst & 0xf0) >> 4 << 4 | absMonth & 0xf);
        while (lower.length() < 7) {
            lower = new StringBuilder("").append(lower).toString();
        }
        return lower.length() > 7 ? "" : lower;
    }

    /**
     * Frames a count byte, then the strings of tokens joined in order; each token must be hex text
     * of even length for the length byte to match.
     */
    public static String buildTokenListMessage(String payload, String suffix, List tokens) {
        String prefix = keyPrefix(payload, suffix);
        int count = tokens.size();
        String joined = "";
        for (int i = 0; i < tokens.size(); i++) {
            joined = new StringBuilder(String.valueOf(joined)).append((String) tokens.get(i)).toString();
        }
        String raw = new StringBuilder("").append(prefix).append(suffix).append(toPaddedHex(count, 2)).append(joined).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Same layout as buildTextMessage: keyPrefix's choice, suffix, str.
     */
    public static String buildTaggedTextMessage(String payload, String suffix, String str) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(str).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }


    /**
     * payload is always included here; offset follows as one byte, then str.
     */
    public static String buildMessageWithRawText(String payload, String suffix, int offset, String str) {
        String raw = new StringBuilder("").append(payload).append(suffix).append(toPaddedHex(offset, 2)).append(str).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Two single bytes after suffix.
     */
    public static String buildMessageWithTwoByteInts(String payload, String suffix, int valA, int valB) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(valA, 2)).append(toPaddedHex(valB, 2)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * payload is always included; valA is two bytes, valB one, and valC and valD two each.
     */
    public static String buildMessageWithRawHeaderInts(String payload, String suffix, int valA, int valB, int valC, int valD) {
        String raw = new StringBuilder("").append(payload).append(suffix).append(toPaddedHex(valA, 4)).append(toPaddedHex(valB, 2)).append(toPaddedHex(valC, 4)).append(toPaddedHex(valD, 4)).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Converts only the first three bytes to uppercase hex; an array shorter than three throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String toHexHead(byte[] head) {
        String hex = "";
        for (int i = 0; i < 3; i++) {
            String part = Integer.toHexString(head[i] & 255);
            if (part.length() == 1) {
                part = new StringBuilder("").append(part).toString();
            }
            hex = new StringBuilder(String.valueOf(hex)).append(part.toUpperCase()).toString();
        }
        return hex;
    }

    /**
     * Two leading fields, as parseCardRecord.
     */
    public static List parseAddressRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Reads the byte at characters 4–5 of a space-stripped frame as hex: "AABB0CDD" gives 12.
     */
    public static int parseByteAt4(String s) {
        s = s.replace(" ", "");
        String code = "";
        if (s.length() >= 8) {
            code = s.substring(4, 6);
        }
        return Integer.parseInt(code, 16);
    }

    /**
     * Fixed algorithm name, paired with the fixed mode from getCipherMode.
     */
    public static String getCipherAlgorithm() {
        return "AES";
    }

    /**
     * keyPrefix's choice, code and the current packed timestamp.
     */
    public static String buildIdMessage(String payload, String code) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).append(buildTimestampHex()).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * One byte after suffix; the same output as buildMessageWithInt.
     */
    public static String buildMessageWithCount(String payload, String suffix, int valA) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(toPaddedHex(valA, 2)).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Uses the same date shift, differences and digest as buildTimedCode, but lays the bits out
     * differently and rotates them right inside 19 bits.
     */
    public static String buildScheduleCode(String payload, String suffix, Date date, int amount, int stateA, int stateB) {
        Calendar startInstance = Calendar.getInstance();
        Calendar shiftedInstance = Calendar.getInstance();
        shiftedInstance.setTime(date);
        startInstance.setTime(date);
        if (stateB == 0) {
            shiftedInstance.add(5, amount);
        } else {
            shiftedInstance.add(2, amount);
        }
        int yearFlag = shiftedInstance.get(1) - startInstance.get(1) > 0 ? 1 : 0;
        int monthDiff = shiftedInstance.get(2) - startInstance.get(2);
        int dayDiff = shiftedInstance.get(5) - startInstance.get(5);
        String hash = HashUtil.hash(HashUtil.encode(new StringBuilder(String.valueOf(payload.substring(4, payload.length()))).append(suffix.substring(0, 6)).append(toPaddedHex(startInstance.get(1) - 2000, 2)).append(toPaddedHex(startInstance.get(2) + 1, 2)).append(toPaddedHex(startInstance.get(5), 2)).toString()));
        if (hash.length() == 32) {
            hash = hash.substring(0, 16);
        }
        byte keyFirst = hexToBytes(hash)[0];
        byte keySecond = hexToBytes(hash)[1];
        int monthFlag = monthDiff > 0 ? 1 : 0;
        int dayFlag = dayDiff > 0 ? 1 : 0;
        int abs = Math.abs(monthDiff);
        int abs2 = Math.abs(dayDiff);
        int keyLow = keyFirst & 0xf;
        // The rotation count is built from absDay bits 0–1 and absMonth bits 0–1, so absDay 26 and
        // absMonth 1 give 0b1001 = 9; in the packed value those bits are replaced by key bits.
        int shift = (abs2 & 2) >> 1 << 3 | (abs2 & 1) << 2 | (abs & 2) >> 1 << 1 | abs & 1;
        // absDay keeps bits 2–4; its bits 1 and 0 are filled with key bits 3 and 2.
        int dayBits = abs2 >> 2 << 2 | (keyLow & 8) >> 3 << 1 | (keyLow & 4) >> 2;
        // From bit 16: monthFlag, yearFlag, stateA; absMonth bits 2–3 above key bits 1–0; dayFlag
        // above dayBits 2–4; dayBits 0–1 above second-byte bits 0–1; key high nibble.
        int packed = (keySecond & 3 | (dayBits & 3) << 2) << 4 | (((yearFlag & 1) << 1 | stateA << 2 | monthFlag & 1) << 16
                | ((abs >> 2 << 2 | (keyLow & 2) >> 1 << 1 | keyLow & 1) & 0xf) << 12 | ((dayFlag & 1) << 3 | (dayBits & 0x1f) >> 2) << 8)
                | (keyFirst & 0xf0) >> 4;
        int mask = 0;
        for (int bit = 0; bit < shift; bit++) {
            mask += 1 << bit;
        }
        // A right rotation within 19 bits, as in buildRangeCode.
        int rotated = (packed & mask) << 19 - shift | packed >> shift;
        // The shift goes into the plain low nibble and the rotated nibbles one place up, so the
        // code stays within seven digits.
        String num = String.valueOf((rotated & 0xf) << 4 | ((0xf0000 & rotated) >> 16 << 20 | (0xf000 & rotated) >> 12 << 16
                | (rotated & 0xf00) >> 8 << 12 | (rotated & 0xf0) >> 4 << 8) | shift);
        while (num.length() < 7) {
            num = new StringBuilder("").append(num).toString();
        }
        return num.length() > 7 ? "" : num;
    }

    /**
     * Each Integer becomes one byte after suffix, with no count byte, unlike buildListMessage.
     */
    public static String buildValueListMessage(String payload, String suffix, List values) {
        String prefix = keyPrefix(payload, suffix);
        String joined = "";
        for (int i = 0; i < values.size(); i++) {
            joined = new StringBuilder(String.valueOf(joined)).append(toPaddedHex(((Integer) values.get(i)).intValue(), 2)).toString();
        }
        String raw = new StringBuilder("").append(prefix).append(suffix).append(joined).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Inserts keyPrefix's choice and code after the first four characters of body and appends a
     * checksum over the result. No length byte is computed, so body's first two bytes go out as
     * given.
     */
    public static String buildWrappedMessage(String payload, String code, String body) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).toString();
        String rawPayload = new StringBuilder("").append(body.substring(0, 4)).append(suffix).append(code).append(body.substring(4, body.length())).toString();
        return new StringBuilder("").append(rawPayload).append(computeChecksum(new StringBuilder("").append(rawPayload).toString()))
                .toString();
    }

    /**
     * Two leading fields, then two-byte fields at 22–25 and 26–29, a byte at 30–31 and two bytes
     * at 32–35.
     */
    public static List parseExtendedRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(code.substring(22, 26));
        list.add(code.substring(26, 30));
        list.add(code.substring(30, 32));
        list.add(code.substring(32, 36));
        // The byte at 36–37 is read only when the stripped length is 40 or more.
        if (36 <= code.length() - 4) {
            list.add(code.substring(36, 38));
        }
        return list;
    }

    public static String getCipherMode() {
        return "ECB";
    }

    /**
     * Returns the first four characters of a space-stripped frame of at least eight characters;
     * shorter input gives the fallback literal.
     */
    public static String extractPrefix4(String hex) {
        String code = hex.replace(" ", "");
        String prefix = code.length() >= 8 ? code.substring(0, 4) : "";
        return prefix;
    }

    /**
     * keyPrefix's choice, suffix and the current packed timestamp.
     */
    public static String buildTimestampMessage(String payload, String suffix) {
        String raw = new StringBuilder("").append(keyPrefix(payload, suffix)).append(suffix).append(buildTimestampHex()).toString();
        String lenHex = toPaddedHex(raw.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Joins the strings of list after code, with no count byte; a non-String element throws
     * ClassCastException.
     */
    public static String buildStringListMessage(String keyHex, String code, List list) {
        String keyPart = keyPrefix(keyHex, code);
        String joined = "";
        for (int i = 0; i < list.size(); i++) {
            joined = new StringBuilder(String.valueOf(joined)).append((String) list.get(i)).toString();
        }
        String rawPayload = new StringBuilder("").append(keyPart).append(code).append(joined).toString();
        String lenHex = toPaddedHex(rawPayload.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(rawPayload).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(rawPayload).toString())).toString();
    }

    /**
     * The body is code, a one-byte count of text's encoded bytes, then those bytes as hex: text
     * "AB" adds "02" and then "4142".
     */
    public static String buildHexMessage(String keyHex, String code, String text) {
        String keyPart = keyPrefix(keyHex, code);
        String hexPayload = toHexString(text.getBytes());
        String rawPayload = new StringBuilder("").append(keyPart).append(code).append(toPaddedHex(hexPayload.length() / 2, 2)).append(hexPayload).toString();
        String lenHex = toPaddedHex(rawPayload.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(rawPayload).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(rawPayload).toString())).toString();
    }

    /**
     * Makes a six-character code from today's date, a quarter-hour slot for now plus duration
     * minutes, and a digest of those fields; digest digits and the slot are shuffled together.
     */
    public static String buildPermutedCode(String payload, String suffix, int duration) {
        suffix.length();
        String keyPart = keyPrefix(payload, suffix);
        Calendar instance = Calendar.getInstance();
        int year = instance.get(1) - 2000;
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        // The −15 and +15 cancel, so total is minutes since midnight plus duration: 10:20 with 60
        // gives 680.
        int total = instance.get(11) * 60 + (instance.get(12) - 15) + (duration + 15);
        double capped = total <= 1440 ? total : 1440;
        // Capped at 1440, then rounded to the nearest quarter hour: 680 gives (680 + 7.5) / 15 =
        // 45, and the cap makes 96 the largest slot.
        int slot = (int) ((capped + 7.5d) / 15.0d);
        String raw = new StringBuilder(String.valueOf(keyPart)).append(suffix).append(toPaddedHex(year, 2)).append(toPaddedHex(month, 2)).append(toPaddedHex(day, 2)).append(toPaddedHex(slot, 2)).toString();
        // The digest text of raw is read as one hex number; it must fit an int or parseInt throws
        // NumberFormatException.
        int parseInt = Integer.parseInt(ByteCodec.digestHex(raw), 16);
        StringBuilder builder = new StringBuilder();
        // Only the last four decimal digits are kept: 1234567 gives 4567.
        builder.append(parseInt % 10000);
        while (true) {
            String digits = builder.toString();
            if (digits.length() >= 4) {
                String slotText = String.valueOf(slot);
                String slotPart = 1 == slotText.length() ? "" + slot : slotText;
                char[] chars = new StringBuilder(String.valueOf(digits)).append(slotPart).toString().toCharArray();
                char[] permuted = new char[chars.length];
                // Digits plus slot are reordered as positions 0, 4, 2, 3, 5, 1, so "1234" with
                // slot "56" becomes "153462".
                if (chars.length >= 6) {
                    permuted[0] = chars[0];
                    permuted[1] = chars[4];
                    permuted[2] = chars[2];
                    permuted[3] = chars[3];
                    permuted[4] = chars[5];
                    permuted[5] = chars[1];
                }
                return String.valueOf(permuted);
            }
            builder = new StringBuilder("");
            builder.append(digits);
        }
    }

    /**
     * Two leading fields only.
     */
    public static List parseTagRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Parses hex text into an int; values above 7FFFFFFF or any non-hex character throw
     * NumberFormatException.
     */
    public static int parseHexInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    public static String getEmptyPayload() {
        return "";
    }

    /**
     * Frames keyPrefix's choice and code, the same output as buildPrefixedMessage.
     */
    public static String buildSeparatedMessage(String payload, String code) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * code comes before prefix here, followed by the current timestamp and then terminal, which is
     * left out when null.
     */
    public static String buildNullableMessage(String prefix, String code, String terminal) {
        String timestamp = "";
        if (terminal != null) {
            timestamp = terminal;
        }
        String str = new StringBuilder("").append(code).append(prefix).append(buildTimestampHex()).append(timestamp).toString();
        String num = toPaddedHex(str.length() / 2 + 1, 2);
        return new StringBuilder("").append(num).append(str).append(computeChecksum(new StringBuilder(String.valueOf(num)).append(str).toString())).toString();
    }

    /**
     * One index byte after code.
     */
    public static String buildIndexedMessage(String payload, String code, int index) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).append(toPaddedHex(index, 2)).toString();
        String lenHex = toPaddedHex(suffix.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * Appends characters 12–19 and 20–21.
     */
    public static List parseShortCodeRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Packs the current local time as packDateTime does, except that the year is always reduced by
     * 2000, giving eight hex digits.
     */
    private static String buildTimestampHex() {
        Calendar instance = Calendar.getInstance();
        return toPaddedHex((((instance.get(1) - 2000) << 26) & 0xfc000000) + (((instance.get(2) + 1) << 22) & 0x3c00000) + ((instance.get(5) << 17) & 0x3e0000) + ((instance.get(11) << 12) & 0x1f000) + ((instance.get(12) << 6) & 0xfc0) + (instance.get(13) & 0x3f), 8);
    }

    /**
     * XORs every byte decoded from str and returns the result as two hex digits: for "0312" that
     * is 03 ^ 12 = 11.
     */
    public static String computeChecksum(String str) {
        byte[] bytes = hexToBytes(str);
        int i = 0;
        for (byte b : bytes) {
            // Sign-extended bytes can leave the upper bits set (a lone 0x80 gives −128), but
            // toPaddedHex keeps only the last two digits, so the result is still the low byte.
            i ^= b;
        }
        return toPaddedHex(i, 2);
    }

    /**
     * Same frame as buildPrefixedMessage.
     */
    public static String buildKeyedMessage(String payload, String code) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * No keyPrefix: payload, body and code are joined in that order and followed by the current
     * timestamp.
     */
    public static String buildTaggedMessage(String payload, String code, String body) {
        String keyPart = new StringBuilder("").append(payload).append(body).append(code).toString();
        String timestamp = buildTimestampHex();
        String str = new StringBuilder(String.valueOf(keyPart)).append(timestamp).toString();
        String lenHex = toPaddedHex((str.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(str).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(str).toString())).toString();
    }

    /**
     * payload and code, then amount as two bytes; amounts above 0xFFFF keep their low 16 bits.
     */
    public static String buildIntMessage(String payload, String code, int amount) {
        String payloadPart = new StringBuilder("").append(payload).append(code).toString();
        String amountPart = toPaddedHex(amount, 4);
        String str = new StringBuilder(String.valueOf(payloadPart)).append(amountPart).toString();
        String lenHex = toPaddedHex((str.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(str).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(str).toString())).toString();
    }

    /**
     * Two leading fields, as the other short parsers.
     */
    public static List parseCodeRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Frames payload followed by code, with no keyPrefix check.
     */
    public static String buildRawMessage(String payload, String code) {
        String raw = new StringBuilder("").append(payload).append(code).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * keyPrefix's choice, code, then body as given.
     */
    public static String buildCombinedMessage(String payload, String code, String body) {
        String raw = new StringBuilder("").append(keyPrefix(payload, code)).append(code).append(body).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * payload and code, followed by value as one byte.
     */
    public static String buildRawMessageWithInt(String payload, String code, int value) {
        String payloadPart = new StringBuilder("").append(payload).append(code).toString();
        String amountPart = toPaddedHex(value, 2);
        String raw = new StringBuilder(String.valueOf(payloadPart)).append(amountPart).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Reads the leading four-byte field and the byte after it.
     */
    public static List parseLoopedRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Writes message at error level, and only when Constants.DEBUGGABLE is true.
     */
    public static void logDebug(String message) {
        byte b = Constants.DEBUGGABLE ? (byte) 1 : (byte) 0;
        if (b != 0) {
            Log.e("", message);
        }
    }

    /**
     * Frames hex exactly as given: length byte, hex, checksum.
     */
    public static String buildLengthPrefixed(String hex) {
        String payload = new StringBuilder("").append(hex).toString();
        String lenHex = toPaddedHex(payload.length() / 2 + 1, 2);
        return new StringBuilder("").append(lenHex).append(payload).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(payload).toString())).toString();
    }


    /**
     * Same output as buildRawMessage.
     */
    public static String buildRawPrefixedMessage(String payload, String code) {
        String raw = new StringBuilder("").append(payload).append(code).toString();
        String lenHex = toPaddedHex((raw.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(raw).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(raw).toString())).toString();
    }

    /**
     * Like buildHexMessage, with two zero bytes, "0000", between code and the byte count.
     */
    public static String buildHashedMessage(String keyHex, String code, String body) {
        String keyPart = keyPrefix(keyHex, code);
        String hexPayload = toHexString(body.getBytes());
        String rawPayload = new StringBuilder("").append(keyPart).append(code).append("0000").append(toPaddedHex(hexPayload.length() / 2, 2)).append(hexPayload).toString();
        String lenHex = toPaddedHex((rawPayload.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(rawPayload).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(rawPayload).toString())).toString();
    }

    /**
     * Two leading fields only.
     */
    public static List parseCommandRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Reverses packDateTime: splits the hex word into year (plus 2000), month, day, hour, minute
     * and second, then formats them with dateTimeFormat.
     */
    private static String decodeDateTime(String hex) {
        int year;
        int month;
        int day;
        int hour;
        int minute;
        int second;
        try {
            long value = Long.parseLong(hex, 16);
            // Everything from bit 26 up is the year offset: "60DEA7AD" gives 24, so 2024-03-15
            // 10:30:45.
            year = (int) ((~0x3ffffffL & value) >> 26) + 2000;
            month = (int) ((0x3c00000L & value) >> 22);
            day = (int) ((0x3e0000L & value) >> 17);
            hour = (int) ((0x1f000L & value) >> 12);
            minute = (int) ((0xfc0L & value) >> 6);
            second = (int) (value & 0x3fL);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        try {
            Calendar instance = Calendar.getInstance();
            // Calendar months are zero-based, hence month − 1; a packed month of 0 becomes −1, and
            // lenient Calendar rolls it to December of the previous year.
            instance.set(year, month - 1, day, hour, minute, second);
            Date time = instance.getTime();
            return dateTimeFormat.format(time);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same frame as buildPrefixedMessage.
     */
    public static String buildChecksumMessage(String keyHex, String code) {
        String suffix = new StringBuilder("").append(keyPrefix(keyHex, code)).append(code).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * Same as buildHexMessage, but with a literal between code and the byte count.
     */
    public static String buildEncodedMessage(String keyHex, String code, String text) {
        String keyPart = keyPrefix(keyHex, code);
        String hexPayload = toHexString(text.getBytes());
        String rawPayload = new StringBuilder("").append(keyPart).append(code).append("").append(toPaddedHex(hexPayload.length() / 2, 2)).append(hexPayload).toString();
        String lenHex = toPaddedHex((rawPayload.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(rawPayload).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(rawPayload).toString())).toString();
    }

    /**
     * Two leading fields plus the byte at 22–23 when the stripped reply is longer than 24
     * characters; otherwise the fallback literal keeps the list at three entries.
     */
    public static List parseDateRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(24 >= code.length() ? "" : code.substring(22, 24));
        return list;
    }

    /**
     * Removes only the space character; tabs and line breaks stay and would shift every fixed
     * offset.
     */
    private static String stripSpaces(String hex) {
        return hex.replace(" ", "");
    }

    /**
     * Same frame as buildPrefixedMessage.
     */
    public static String buildAdjustedMessage(String payload, String code) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * Frames keyHex, code and body joined directly, with no keyPrefix check.
     */
    public static String buildConcatMessage(String keyHex, String code, String body) {
        String prefix = new StringBuilder("").append(keyHex).append(code).toString();
        String payload = new StringBuilder("").append(prefix).append(body).toString();
        String lenHex = toPaddedHex((payload.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(payload).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(payload).toString())).toString();
    }

    /**
     * Two leading fields plus a byte at 22–23.
     */
    public static List parseCountRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(code.substring(22, 24));
        return list;
    }

    /**
     * Same frame as buildPrefixedMessage.
     */
    public static String buildSimpleChecked(String payload, String code) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * code, a one-byte count taken from text.getBytes().length, and those bytes as hex.
     */
    public static String buildBytesMessage(String payload, String code, String text) {
        String suffix = new StringBuilder("").append(keyPrefix(payload, code)).append(code).append(toPaddedHex(text.getBytes().length, 2)).append(toHexString(text.getBytes())).toString();
        String lenHex = toPaddedHex((suffix.length() / 2) + 1, 2);
        return new StringBuilder("").append(lenHex).append(suffix).append(computeChecksum(new StringBuilder(String.valueOf(lenHex)).append(suffix).toString())).toString();
    }

    /**
     * Two leading fields plus the byte at 22–23.
     */
    public static List parseAmountRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(code.substring(22, 24));
        return list;
    }

    /**
     * Chooses what goes before code in a frame: payload when code is exactly eight characters
     * long, such as "0A1B2C3D", and the fallback literal for any other length.
     */
    private static String keyPrefix(String payload, String code) {
        return code.length() == 8 ? payload : "";
    }

    /**
     * Three fields: the leading two and the byte at 22–23.
     */
    public static List parseLimitRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        list.add(str.substring(22, 24));
        return list;
    }

    /**
     * Two leading fields only.
     */
    public static List parseFlagRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Appends characters 12–19 and 20–21.
     */
    public static List parseIdRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Two leading fields, then six bytes at 22–33 merged into one text entry, then the byte at
     * 34–35.
     */
    public static List parseBlockRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        String first = code.substring(22, 24);
        String second = code.substring(24, 26);
        String third = code.substring(26, 28);
        String fourth = code.substring(28, 30);
        String fifth = code.substring(30, 32);
        String sixth = code.substring(32, 34);
        // The first two bytes stay as hex text and the last four are converted to decimal ("1C"
        // becomes 28); literals join the parts.
        list.add(new StringBuilder("").append(first).append("").append(second)
                .append("").append(Integer.parseInt(third, 16)).append("").append(Integer.parseInt(fourth, 16))
                .append("").append(Integer.parseInt(fifth, 16)).append("").append(Integer.parseInt(sixth, 16))
                .toString());
        list.add(code.substring(34, 36));
        return list;
    }

    /**
     * Two leading fields, bytes at 22–23 and 24–25, a four-byte field at 26–33 and a byte at
     * 34–35.
     */
    public static List parseSixFieldRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(code.substring(22, 24));
        list.add(code.substring(24, 26));
        String value = code.substring(26, 34);
        list.add(value);
        list.add(code.substring(34, 36));
        return list;
    }

    /**
     * Two leading fields plus single bytes at 22–23 and 24–25.
     */
    public static List parseQuadRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(code.substring(22, 24));
        list.add(code.substring(24, 26));
        return list;
    }

    /**
     * Two leading fields only.
     */
    public static List parsePairRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Two leading fields, then six single bytes at 22–33; a shorter reply throws partway and
     * leaves the earlier entries in the list.
     */
    public static List parseEightRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(code.substring(22, 24));
        list.add(code.substring(24, 26));
        list.add(code.substring(26, 28));
        list.add(code.substring(28, 30));
        list.add(code.substring(30, 32));
        list.add(code.substring(32, 34));
        return list;
    }

    /**
     * Reads the leading four-byte field and the byte after it.
     */
    public static List parseTokenRecord(List list, String str) {
        String code = stripSpaces(str);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }

    /**
     * Two leading fields, as parseCardRecord.
     */
    public static List parseSerialRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Appends characters 12–19 and 20–21.
     */
    public static List parseStationRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Two leading fields only.
     */
    public static List parseTicketRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Two leading fields; the rest is ignored.
     */
    public static List parseTypeRecord(List list, String str) {
        str = stripSpaces(str);
        list.add(str.substring(12, 20));
        list.add(str.substring(20, 22));
        return list;
    }

    /**
     * Nine fields of widths 8, 2, 4, 4, then five fields of 8 characters each, ending at character
     * 69, so the reply needs at least 70 characters.
     */
    public static List parseNineRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        list.add(code.substring(22, 26));
        list.add(code.substring(26, 30));
        list.add(code.substring(30, 38));
        list.add(code.substring(38, 46));
        list.add(code.substring(46, 54));
        list.add(code.substring(54, 62));
        list.add(code.substring(62, 70));
        return list;
    }

    /**
     * Two leading fields, read as in parseCardRecord.
     */
    public static List parseStateRecord(List list, String hex) {
        String code = stripSpaces(hex);
        list.add(code.substring(12, 20));
        list.add(code.substring(20, 22));
        return list;
    }
}
