/*
 * Holds a single AccessControlLockerBean reference that the constructor sets and nothing
 * reassigns.
 */
package com.welbelia.access.fun.accesslocker.model.bean;

import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlLockerBean;

public class OpenLockDoorResultBean {
    public OpenLockDoorResultBean(AccessControlLockerBean lockerDoor8Addr) {
        mLockerDoor8Addr = lockerDoor8Addr;
    }

    /**
     * Final, so the constructor's assignment is the only one this field ever gets.
     */
    private final AccessControlLockerBean mLockerDoor8Addr;
}
