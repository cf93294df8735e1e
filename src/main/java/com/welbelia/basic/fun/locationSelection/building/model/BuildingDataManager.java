/*
 * Keeps one static BuildingDataModel, created when the class loads, and clears its caches on
 * request.
 */
package com.welbelia.basic.fun.locationSelection.building.model;

public class BuildingDataManager {
    public static BuildingDataModel sBuildingDataModel = new BuildingDataModel();

    public static void destroyAllCache() {
        sBuildingDataModel.destroyAllCache();
    }
}
