/*
 * Holds one shared OtDateModuleDataModel in a public static field and forwards destroyAllCache to
 * it, so callers can clear its caches without holding a reference.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model;

public class OtDateModuleDataManager {
    public static OtDateModuleDataModel sOtDateModuleDataModel = new OtDateModuleDataModel();

    public static void destroyAllCache() {
        sOtDateModuleDataModel.destroyAllCache();
    }
}
