/*
 * Extends the response frame with a serial number and three integer values.
 */
package com.belsarix.library.data;

public class DeviceInfo extends BaseResp{
    /**
     * 序列号
     */
    public String sn;
    public int md;
    public int channel;
    public int rssi;
}
