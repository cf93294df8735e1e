/*
 * Adds an unlock count and a six-field timestamp to the response frame, declaring the time fields
 * itself rather than extending DeviceTime.
 */
package com.belsarix.library.data;

public class Unlock extends BaseResp{
    /**
     * 开锁计数
     */
    public int cnt;

    /**
     * 时间
     */
    public int hour;
    /**
     * 分钟
     */
    public int minute;
    /**
     * 秒数
     */
    public int second;
    /**
     * 日
     */
    public int day;
    /**
     * 月
     */
    public int month;
    /**
     * 年
     */
    public int year;
}
