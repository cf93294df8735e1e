package com.belsarix.library.data;

/**
 * Fields of a response packet; header and end default to the frame markers 0xFE and 0x0a, and the
 * rest start at zero.
 */
public class BaseResp {
    /**
     * 包头 0xFE
     */
    public byte header = (byte)0xFE;

    /**
     * 包长度
     */
    public byte length;
    /**
     * 包类型
     */
    public byte type;

    /**
     * ACK
     */
    public byte ack;
    /**
     * 标志
     */
    public byte flag;

    public byte cmd;

    /**
     * 错误标志
     */
    public byte error;

    /**
     * Check sum
     */
    public byte cs;

    /**
     * 包尾 0x0a
     */
    public byte end = (byte)0x0a;
}
