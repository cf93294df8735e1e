/*
 * Holds one shared CICCoinDataModel in a public static field and passes cache clearing on to it.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model;

public class CICCoinDataManager {

    public static CICCoinDataModel sCICCoinDataModel = new CICCoinDataModel();
    public static void destroyAllCache() {
        sCICCoinDataModel.destroyAllCache();
    }
}
