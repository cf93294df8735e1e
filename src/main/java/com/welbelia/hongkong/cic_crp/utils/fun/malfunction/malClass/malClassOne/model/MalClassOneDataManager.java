/*
 * Exposes one shared MalClassOneDataModel instance and a static call that clears its caches.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model;

public class MalClassOneDataManager {
    public static MalClassOneDataModel sMalClassOneDataModel = new MalClassOneDataModel();

    public static void destroyAllCache() {
        sMalClassOneDataModel.destroyAllCache();
    }
}
