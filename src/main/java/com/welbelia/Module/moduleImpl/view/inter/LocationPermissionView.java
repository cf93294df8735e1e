/*
 * Exposes the location permission state as an rx Observable of Boolean.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import rx.Observable;

public interface LocationPermissionView {
    Observable<Boolean> getLocationPermissionObservable();
}
