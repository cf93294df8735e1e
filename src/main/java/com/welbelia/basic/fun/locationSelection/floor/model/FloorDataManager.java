/*
 * Exposes one shared static FloorDataModel and a static call that clears all its caches.
 */
package com.welbelia.basic.fun.locationSelection.floor.model;

public class FloorDataManager {
    public static           FloorDataModel  sFloorDataModel = new FloorDataModel();

    public static void destroyAllCache(){
        sFloorDataModel.destroyAllCache();
    }
}
