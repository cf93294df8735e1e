/*
 * Holds the shared OpenDoorInfoDataModel in a static field and clears its caches on request.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.model;

public class OpenDoorInfoDataManager {

    public static OpenDoorInfoDataModel sOpenDoorInfoDataModel = new OpenDoorInfoDataModel();

    public static void destroyAllCache() {
        sOpenDoorInfoDataModel.destroyAllCache();
    }
}
