/*
 * Holds one shared static time-slot data model and clears all of its caches on demand.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model;

public class OtTimeSlotModuleDataManager {
    public static OtTimeSlotModuleDataModel sOtTimeSlotModuleDataModel = new OtTimeSlotModuleDataModel();

    public static void destroyAllCache() {
        sOtTimeSlotModuleDataModel.destroyAllCache();
    }
}
