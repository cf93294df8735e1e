/*
 * Shares one second-level data model across the process and clears all of its caches with one
 * static call.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model;

public class MalClassTwoDataManager {
    public static MalClassTwoDataModel sMalClassTwoDataModel = new MalClassTwoDataModel();

    public static void destroyAllCache() {
        sMalClassTwoDataModel.destroyAllCache();
    }
}
