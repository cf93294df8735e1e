/*
 * Holds one process-wide HotMalClassDataModel in a static field and lets callers clear its caches
 * through it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model;

public class HotMalClassDataManager {
    public static HotMalClassDataModel sHotMalClassDataModel = new HotMalClassDataModel();

    /**
     * Delegates to the shared model, which clears the base caches and replaces its multi-page
     * cache.
     */
    public static void destroyAllCache() {
        sHotMalClassDataModel.destroyAllCache();
    }
}
