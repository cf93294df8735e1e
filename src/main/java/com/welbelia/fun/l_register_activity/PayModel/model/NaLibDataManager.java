/*
 * Shares one payment data model instance across the app through a static field.
 */
package com.welbelia.fun.l_register_activity.PayModel.model;

public class NaLibDataManager {

    public static NaLibPaymentDataModel sNaLibPaymentDataModel = new NaLibPaymentDataModel();

}
