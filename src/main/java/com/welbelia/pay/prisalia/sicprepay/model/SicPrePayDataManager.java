/*
 * Gives static access to one shared SicPrePayDataModel and clears its caches on demand.
 */
package com.welbelia.pay.prisalia.sicprepay.model;

public class SicPrePayDataManager {
    
    public static SicPrePayDataModel sSicPrePayDataModel = new SicPrePayDataModel();

    public static void destroyAllCache(){
        sSicPrePayDataModel.destroyAllCache();
    }
}
