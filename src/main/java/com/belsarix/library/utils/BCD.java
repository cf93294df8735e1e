/*
 * Converts between packed BCD, where each 4-bit nibble holds one decimal digit, and decimal text
 * or numbers. The string methods do the decoding: every byte becomes its high-nibble digit then
 * its low-nibble digit, and the array form joins these in order, so {0x12, 0x34} reads "1234". The
 * bcdToDec overloads just parse that text with Long.valueOf, so an empty array throws
 * NumberFormatException. decToBcd packs the other way, most significant byte first.
 */
package com.belsarix.library.utils;

public class BCD {

    public static long bcdToDec(byte b){
        return Long.valueOf(bcdToString(b));
    }

    public static long bcdToDec(byte[] data){
        return Long.valueOf(bcdToString(data));
    }

    public static String bcdToString(byte b){
        // 用来将字节的高四位和低四位取出来合并成一个字节
        // 取出高四位的数据, 无符号右移四位, 高四位补零
        byte high = (byte) ((b & 0xf0) >>> 4);
        // 取出低四位的数据
        // 目的是防止零一的干扰, 所以进行了与运算
        byte low = (byte) (b & 0x0f);
        // 通过合并后转换成字符串
        return new StringBuffer().append(high).append(low).toString();
    }

    public static String bcdToString(byte[] data){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            sb.append(bcdToString(data[i]));
        }
        return sb.toString();

    }

    /**
     * For 1234 the loop stores 0x34 then 0x12 and the swap gives {0x12, 0x34}; 0 gives an empty
     * array.
     */
    public static byte[] decToBcd(int dec) {
     // 计算出该int值需要几个字节来存储, 个位数和十位数算一个字节
        int temp = dec;
        int c = 0;
        while (temp != 0) {
            temp = temp / 10;
            c++;
        }

        byte[] data;
        if (c % 2 == 0) {
            data = new byte[c / 2];
        } else {
            data = new byte[(c + 1) / 2];
        }

        for (int i = 0; i < c; i++) {
            // 获取个位数
            byte v = (byte) (dec % 10);
            // 计算应该放在第几个字节中
            int index = i / 2;
            // 如果是奇数位
            if (i % 2 == 0) {
                data[index] = v;
            } else {
                data[index] = (byte) (data[index] | (v << 4));
            }
            // 去掉个位数
            dec = dec / 10;
        }

        // 因为放的时候是反序, 所以又需要正序
        for (int i = 0; i < data.length / 2; i++) {
            byte b = data[i];
            data[i] = data[data.length - i - 1];
            data[data.length - i - 1] = b;
        }

        return data;
    }
}
