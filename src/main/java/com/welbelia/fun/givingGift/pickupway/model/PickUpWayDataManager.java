/*
 * Holds one shared PickUpWayDataModel in a static field and forwards cache clearing to it.
 */
package com.welbelia.fun.givingGift.pickupway.model;

public class PickUpWayDataManager {

    public static PickUpWayDataModel sPickUpWayDataModel = new PickUpWayDataModel();

    public static void destroyAllCache() {
        sPickUpWayDataModel.destroyAllCache();
    }
}
