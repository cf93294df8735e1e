/*
 * Provides a big-endian four-byte-to-int reader and a splitter that cuts a string into
 * fixed-length pieces, logging to standard output.
 */
package com.belsarix.library.utils;

public class ByteUtils {
    /**
     * @param bRefArr 字节数组
     * @param iOffset 字节数组的开始位置
     * @return 返回int值
     * @brief Byte转成int
     */
    public static int bytesToInt(byte[] bRefArr, int iOffset) {
        int iOutcome = 0;
        byte bLoop;

        // Each byte is masked to 0-255, added, then shifted left 8 bits except after the fourth,
        // so {0x00, 0x00, 0x01, 0x02} gives 258.
        for (int i = 0; i < 4; i++) {

            //  Java中没有unsign byte所以byte最高位为符号位
            bLoop = bRefArr[iOffset++];

            //Byte与0xFF运算, 去掉符号扩展
            iOutcome += bLoop & 0xFF;

            if (i != 3) {
                iOutcome <<= 8;
            }
        }

        return iOutcome;
    }

    /**
     *
     * 将长字符串分割成特定长度的短字符串数组<br/>
     *
     * @param string
     *            长字符串
     * @param length
     *            分割后字符串的长度(最后一个字符串可能达不到这个长度)
     * @return 分割后的数组
     */
    public static String[] splitStringByLength(String string, int length) {
        // Null or empty input and non-positive lengths print a message and return null, not an
        // empty array.
        if (string == null || string.equals("")) {
            System.out.println("the string is null");
            return null;
        }
        if (length <= 0) {
            System.out.println("the length < 0");
            return null;
        }
        System.out.println("now split \"" + string + "\" by length " + length);
        // Ceiling division: 10 characters at length 4 give 3 pieces of 4, 4 and 2.
        int size = (string.length() + length - 1) / length;
        String[] splitedStrings = new String[size];
        for (int i = 0; i < size; ++i) {
            if (i < size - 1) {
                splitedStrings[i] = string.substring(i * length, (i + 1) * length);
            } else {
                splitedStrings[i] = string.substring(i * length);
            }
        }
        return splitedStrings;
    }
}
