/*
 * Opens a door by its id and emits the result as an Observable.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import com.welbelia.access.fun.accesslocker.model.bean.OpenLockDoorResultBean;

import rx.Observable;

public interface LockerDeviceOperationView {
    Observable<OpenLockDoorResultBean> openLockDoor(String doorId);
}
