/*
 * Holds one process-wide PropertyDataModel, created when the class loads, and lets callers discard
 * all of its caches at once.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model;

public class PropertyDataManager {

    public static PropertyDataModel sPropertyDataModel;

    static {
        sPropertyDataModel = new PropertyDataModel();
    }

    public static void destroyAllCache() {
        sPropertyDataModel.destroyAllCache();
    }

}
