/*
 * Single coupon list contract: a presenter switches among list, loading, empty and failure states
 * and reports a selected coupon.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;

public interface CouponListView extends BaseView {
    void showCouponListUi();

    void showSelectedCouponUiAction(CouponBean couponBean);

    void showLoadingCouponListUi();

    void showEmptyCouponListUi();

    void showFailCouponListUi();
}
