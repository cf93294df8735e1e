/*
 * Extends the common response frame with a serial number and four integer status readings, all
 * kept as public fields.
 */
package com.belsarix.library.data;

public class DeviceStatus extends BaseResp {

    /**
     * 序列号
     */
    public String sn;
    /**
     * 磁场强度
     */
    public int mag;
    /**
     * 密码处理状态
     */
    public int key;
    /**
     * 电源电压状态
     */
    public int squ;
    /**
     * 扭矩值
     */
    public int ton;
}
