/*
 * Contract for a view that places a phone call to a given number.
 */
package com.welbelia.hkUtils.base.inter;

public interface PhoneCallView {
    /**
     * 拨打电话号码.
     *
     */
    void callPhone(String phoneNumber);
}
