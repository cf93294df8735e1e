package com.prisalia.lib.willcommon.codec;

/**
 * Utility class for Base64 encoding/decoding.
 */
final public class Base64Codec {
    /**
     * Index is a 6-bit value from 0 to 63; the entry is its Base64 character.
     */
    private static final char[] encodeTable = new char[64];

    /**
     * Indexed by an ASCII char from 0 to 127; -1 marks a char outside the alphabet, including '='.
     */
    private static final byte[] decodeTable = new byte[128];

    // static block to initialize the decode table
    static {

        // Every slot starts at -1, so only the 64 alphabet chars get a value from 0 to 63.
        int i;
        // Fill with -1
        for (i = 0; i < 128; i++)
            decodeTable[i] = -1;

        // Special meaning of A to Z, a to z, 0 to 9,+ and / defined by RFC 3548
        // They are replaced with 0x00 to 0x3F.  (The A, a, 0 normally should be 0x41, 0x61, 0x30).
        for (i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // Also encode table
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (i = 0; i <= 25; i++) {
            encodeTable[i + 26] = (char) ('a' + i);
        }
        for (i = 0; i <= 9; i++) {
            encodeTable[i + 52] = (char) ('0' + i);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Remove whitespace characters such as space, carriage return, and linefeed.
     *
     * @param chars Characters to compact in place.
     * @return Number of remaining non-whitespace characters.
     */
    final private static int stripWhitespace(char[] chars) {
        // Compacts in place. Chars after the returned count are left over and must be ignored.
        if (chars == null)
            return 0;

        int count, i;
        for (i = 0, count = 0; i < chars.length; i++) {
            if (!isWhitespace(chars[i]))
                chars[count++] = chars[i];
        }
        return count;
    }

    /**
     * Encode a byte array to Base64 string.
     *
     * @param input Byte array to be encoded.
     * @return String of encoded text.
     */
    public static String encode(byte[] input) {
        // check parameter
        if (input == null)
            return null;

        // container for returned buffer
        int inputBitLength, remainBitCount, blockCount, tripletCount;
        char[] output;

        // Example: 5 bytes give 40 bits, so one full triplet and 16 bits left over, which makes 2
        // blocks and 8 chars ending in one '='.
        inputBitLength = input.length * 8;
        if (inputBitLength == 0)
            return "";

        remainBitCount = inputBitLength % 24;
        tripletCount = inputBitLength / 24;
        blockCount = tripletCount;
        if (remainBitCount != 0)
            blockCount += 1;

        output = new char[4 * blockCount];

        int p1, p2, p3;
        int inputIdx = 0, outputIdx = 0;

        byte b1, b2, b3, b4, l1, l2, l3, l4, h1, h2, h3;

        // complete 3-byte groups
        for (int j = 0; j < tripletCount; j++) {
            p1 = inputIdx++;
            p2 = inputIdx++;
            p3 = inputIdx++;

            b1 = input[p1];
            b2 = input[p2];
            b3 = input[p3];

            l1 = (byte) (b2 & 0x0F);
            l2 = (byte) (b1 & 0x03);
            // Java's >> sign-extends a negative byte. The XOR clears the copied sign bits so the
            // index stays in 0..63. Example: 0xFF >> 2 gives 0xFF, and XOR 0xC0 gives 0x3F.
            h1 = (byte) (b1 >> 2);
            h1 = (byte) ((b1 & 0x80) != 0 ? h1 ^ 0xC0 : h1);
            h2 = (byte) (b2 >> 4);
            h2 = (byte) ((b2 & 0x80) != 0 ? h2 ^ 0xF0 : h2);
            h3 = (byte) (b3 >> 6);
            h3 = (byte) ((b3 & 0x80) != 0 ? h3 ^ 0xFC : h3);
            l3 = (byte) (b3 & 0x3F);

            output[outputIdx++] = encodeTable[h1];
            // l2 is 0..3 and h2 is 0..15, so the combined index is 0..63.
            output[outputIdx++] = encodeTable[(l2 << 4) | h2];
            output[outputIdx++] = encodeTable[(l1 << 2) | h3];
            output[outputIdx++] = encodeTable[l3];
        }

        // the last chunk
        if (remainBitCount == 8) {
            p1 = inputIdx;
            b1 = input[p1];
            l2 = (byte) (b1 & 0x03);
            h1 = (byte) (b1 >> 2);
            h1 = (byte) ((b1 & 0x80) != 0 ? h1 ^ 0xC0 : h1);
            output[outputIdx++] = encodeTable[h1];
            // The unused low four bits are zero, as standard padding requires.
            output[outputIdx++] = encodeTable[(l2 << 4)];
            output[outputIdx++] = '=';
            // This is the last slot of output, so the index is not advanced.
            output[outputIdx] = '=';
        } else if (remainBitCount == 16) {
            p1 = inputIdx++;
            b1 = input[p1];
            p2 = inputIdx;
            b2 = input[p2];
            l1 = (byte) (b2 & 0x0F);
            l2 = (byte) (b1 & 0x03);
            h1 = (byte) (b1 >> 2);
            h1 = (byte) ((b1 & 0x80) != 0 ? h1 ^ 0xC0 : h1);
            h2 = (byte) (b2 >> 4);
            h2 = (byte) ((b2 & 0x80) != 0 ? h2 ^ 0xF0 : h2);
            output[outputIdx++] = encodeTable[h1];
            output[outputIdx++] = encodeTable[(l2 << 4) | h2];
            output[outputIdx++] = encodeTable[(l1 << 2)];
            output[outputIdx] = '=';
        }

        return new String(output);
    }

    /**
     * An utility method to test whether a character is white space or not
     * <p/>
     * according to RFC2045 which is <chars>space\ CR\ LF\TAB</chars>
     *
     * @return True if the character is a whitespace character such as space, newline, carriage return, etc.
     */
    private static boolean isWhitespace(char ch) {
        return ((ch == ' ') || (ch == '\r') || (ch == '\n') || (ch == '\t'));
    }

    /**
     * An utility method to test whether a character is equal sign or not
     *
     * @return True if the character is "="
     */
    private static boolean isPadding(char ch) {
        return (ch == '=');
    }

    /**
     * An utility method to test whether a character is a Base64 character
     *
     * @return True if the input character belongs to Base64 encoding set.
     */
    private static boolean isBase64Char(char ch) {
        // The ch < 128 check keeps chars outside ASCII from indexing past decodeTable.
        return (ch < 128 && decodeTable[ch] != -1);
    }

    /**
     * Decode a Base64-encoded String to bytes.
     *
     * @param encoded Base64 encoded input.
     * @return Decoded byte array.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null)
            return null;

        char[] inputChars = encoded.toCharArray();
        int inputLength = stripWhitespace(inputChars);

        // The length counts only after whitespace is stripped. Any length that is not a multiple
        // of 4 gives null.
        if (inputLength % 4 != 0) {
            return null;
        }

        int blockCount = inputLength / 4;
        // Empty or all-whitespace input decodes to an empty array, not null.
        if (blockCount == 0)
            return new byte[0];

        byte[] result = new byte[3 * blockCount];

        char p1, p2, p3, p4;
        int inputIdx = 0, outputIdx = 0;

        byte b1, b2, b3, b4;
        int cnt = 0;
        //
        // The first step is to decode each 4-byte Base64 block to a 3-byte buffer
        // and leave the last block to the last step.
        //
        for (cnt = 0; cnt < blockCount - 1; cnt++) {
            p1 = inputChars[inputIdx++];
            p2 = inputChars[inputIdx++];
            p3 = inputChars[inputIdx++];
            p4 = inputChars[inputIdx++];

            // '=' is rejected here, so padding is only accepted in the final block.
            if (!isBase64Char(p1) || !isBase64Char(p2) || !isBase64Char(p3) || !isBase64Char(p4)) {
                return null; // invalid Base64 character
            }

            b1 = decodeTable[p1];
            b2 = decodeTable[p2];
            b3 = decodeTable[p3];
            b4 = decodeTable[p4];

            result[outputIdx++] = (byte) ((b1 << 2) | (b2 >> 4));
            // Table values are 0..63 and never negative, so the shift does not sign-extend. The
            // mask keeps 4 bits of b3.
            result[outputIdx++] = (byte) (((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));
            // The byte cast drops the bits of b3 that shift past bit 7.
            result[outputIdx++] = (byte) ((b3 << 6) | b4);
        }

        // The last step to process the last block.  The checking process is strict to avoid any ambiguity.
        p1 = inputChars[inputIdx++];
        p2 = inputChars[inputIdx++];
        p3 = inputChars[inputIdx++];
        p4 = inputChars[inputIdx++];

        byte[] shortresult = null;

        if (isBase64Char(p1) && isBase64Char(p2)) {
            b1 = decodeTable[p1];
            b2 = decodeTable[p2];

            if (isBase64Char(p3) && isBase64Char(p4)) {
                b3 = decodeTable[p3];
                b4 = decodeTable[p4];

                result[outputIdx++] = (byte) ((b1 << 2) | (b2 >> 4));
                result[outputIdx++] = (byte) (((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));
                result[outputIdx] = (byte) ((b3 << 6) | b4);

                shortresult = result;
            } else if (isPadding(p3) && isPadding(p4) && ((b2 & 0x0F) == 0)) {

                shortresult = new byte[cnt * 3 + 1];
                System.arraycopy(result, 0, shortresult, 0, cnt * 3);
                shortresult[outputIdx] = (byte) ((b1 << 2) | (b2 >> 4));

            } else if (isBase64Char(p3) && isPadding(p4) && ((decodeTable[p3] & 0x03) == 0)) {
                b3 = decodeTable[p3];

                shortresult = new byte[cnt * 3 + 2];
                System.arraycopy(result, 0, shortresult, 0, cnt * 3);
                shortresult[outputIdx++] = (byte) ((b1 << 2) | (b2 >> 4));
                shortresult[outputIdx] = (byte) (((b3 >> 2) & 0x0F) | ((b2 & 0x0F) << 4));

            }
        }

        // Null means the last block fit none of the three allowed forms.
        return shortresult;
    }

}
