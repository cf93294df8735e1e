/*
 * Shares one ECardDataModel through a static field and forwards cache destruction to it.
 */
package com.welbelia.fun.ecard.model;

// DataManager {
public class ECardDataManager {

    public static ECardDataModel sECardDataModel = new ECardDataModel();

    public static void destroyAllCache() {
        sECardDataModel.destroyAllCache();
    }
}
// } DataManager
