/*
 * Holds a date and time split into six integer fields on top of the response frame; Record
 * inherits these fields.
 */
package com.belsarix.library.data;

public class DeviceTime extends BaseResp {
    /**
     * 时:
     */
    public int hour;
    /**
     * 分:
     */
    public int minute;
    /**
     * 秒:
     */
    public int second;
    /**
     * 日:
     */
    public int day;
    /**
     * 月:
     */
    public int month;
    /**
     * 年:
     */
    public int year;
}
