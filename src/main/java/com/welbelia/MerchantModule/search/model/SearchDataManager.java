/*
 * Holds one process-wide SearchDataModel, created when the class loads, and forwards cache
 * clearing to it.
 */
package com.welbelia.MerchantModule.search.model;

public class SearchDataManager {

    public static SearchDataModel sSearchDataModel;

    static {
        sSearchDataModel = new SearchDataModel();
    }

    public static void destroyAllCache(){
        sSearchDataModel.destroyAllCache();
    }
}
