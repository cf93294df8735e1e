/*
 * Extends the time fields of DeviceTime with an unlock count and method.
 */
package com.belsarix.library.data;

public class Record extends DeviceTime {
    /**
     * 开锁计数
     */
    public int cnt;
    /**
     * 开锁方式
     */
    public int openWay;
}
