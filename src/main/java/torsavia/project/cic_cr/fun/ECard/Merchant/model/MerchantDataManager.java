/*
 * Keeps one process-wide MerchantDataModel and lets callers reset its caches.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.model;

public class MerchantDataManager {
    public static MerchantDataModel sMerchantDataModel = new MerchantDataModel();

    public static void destroyAllCache() {
        sMerchantDataModel.destroyAllCache();
    }
}
