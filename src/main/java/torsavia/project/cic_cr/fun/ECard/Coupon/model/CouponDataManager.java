/*
 * Keeps one coupon data model and one QR code data model in static fields for the whole process;
 * destroyAllCache passes the reset on to the coupon model.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.model;

/**
 * Holds the shared coupon data model and the QR code model for the whole process.
 */
public class CouponDataManager {
    public static CouponDataModel sCouponDataModel = new CouponDataModel();
    public static QrCodeDataModel sQrCodeDataModel = new QrCodeDataModel();

    public static void destroyAllCache() {
        sCouponDataModel.destroyAllCache();
    }
}
