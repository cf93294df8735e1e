/*
 * Keeps one shared status data model in a public static field.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model;

public class OtWorkOrderStatusDataManager {
    public static OtWorkOrderStatusDataModel sOtWorkOrderStatusDataModel = new OtWorkOrderStatusDataModel();
}
