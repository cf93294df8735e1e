/*
 * Static holder of one shared OpenDoorUserDataModel, with a shortcut that clears its caches.
 */
package com.welbelia.access.fun.accessControl.opendooruser.model;

public class OpenDoorUserDataManager {

    public static OpenDoorUserDataModel sOpenDoorUserDataModel = new OpenDoorUserDataModel();

    public static void destroyAllCache() {
        sOpenDoorUserDataModel.destroyAllCache();

    }
}
