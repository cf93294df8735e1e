/*
 * Payable order that also reports its creation time as a string.
 */
package com.welbelia.pay.bean;

public interface PayOrderV2 extends PayOrder {
    public String getCreateTime();
}
