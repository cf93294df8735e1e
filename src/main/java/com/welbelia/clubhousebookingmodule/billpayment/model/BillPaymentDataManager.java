/*
 * Holds one process-wide BillPaymentDataModel and lets callers wipe all of its caches with one
 * static call.
 */
package com.welbelia.clubhousebookingmodule.billpayment.model;

public class BillPaymentDataManager {
    public  static BillPaymentDataModel sBillPaymentDataModel = new BillPaymentDataModel();

    public static void destroyAllCache() {
        sBillPaymentDataModel.destroyAllCache();
    }
}
