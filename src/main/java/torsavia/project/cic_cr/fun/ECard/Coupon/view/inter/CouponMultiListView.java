/*
 * Like the single list contract, but loading takes three flags, named for unused, never and used
 * coupons, telling which of these lists are loading.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;

public interface CouponMultiListView extends BaseView {
    void showCouponListUi();

    void showSelectedCouponUiAction(CouponBean couponBean);

    void showLoadingCouponListUi(boolean loadingUnusedFlag, boolean loadingNeverFlag, boolean loadingUsedFlag);

    void showEmptyCouponListUi();

    void showFailCouponListUi();
}
