/*
 * Holds one shared PaymentDataModel, created when the class loads, for static access.
 */
package torsavia.project.cic_cr.fun.PayModel.model;

public class MaDataManager {

	public static PaymentDataModel sPaymentDataModel = new PaymentDataModel();

}
