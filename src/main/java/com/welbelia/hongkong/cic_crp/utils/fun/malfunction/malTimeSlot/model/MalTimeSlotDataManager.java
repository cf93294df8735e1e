/*
 * Holds one shared time-slot data model in a static field and clears all its caches on request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model;

public class MalTimeSlotDataManager {

    public static MalTimeSlotDataModel sMalTimeSlotDataModel = new MalTimeSlotDataModel();

    public static void destroyAllCache() {
        sMalTimeSlotDataModel.destroyAllCache();
    }
}
