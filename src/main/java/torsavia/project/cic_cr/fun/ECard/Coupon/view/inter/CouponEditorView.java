/*
 * Editor view reusing the detail states, adding add mode, edit mode filled from an upload
 * argument, and page closing.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.inter;

import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponServerInterface;

public interface CouponEditorView extends CouponDetailView {

    void showCouponAdditionUi();

    void showCouponModificationUi(CouponServerInterface.UploadCouponArg jsonObject);

    void closePage();
}
