/*
 * View contract for the coupon detail page, whose presenter picks one of four states (content,
 * loading, empty or failure) and can report bad authority.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface CouponDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showCouponDetailUi();

    void showLoadingCouponDetailUi();

    void showEmptyCouponDetailUi();

    void showFailCouponDetailUi();

}
