/*
 * Holds one shared access-locker data model in a static field and clears its caches.
 */
package com.welbelia.access.fun.accesslocker.model;

public class AccessLockerDataManager {

    public static AccessLockerDataModel sAccessLockerDataModel = new AccessLockerDataModel();

    public static void destroyAllCache() {
        sAccessLockerDataModel.destroyAllCache();
    }

}
