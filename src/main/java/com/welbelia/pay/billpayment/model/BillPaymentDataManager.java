/*
 * Holds one shared static bill payment model and lets callers clear its caches.
 */
package com.welbelia.pay.billpayment.model;

public class BillPaymentDataManager {
    public static BillPaymentDataModel sBillPaymentDataModel = new BillPaymentDataModel();

    public static void destroyAllCache() {
        sBillPaymentDataModel.destroyAllCache();
    }


}
