/*
 * Contract for an activity hosting coupon fragments: it supplies the container id fragments go
 * into, the coupon title bar, and a setter for the current fragment.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponBaseFragment;

public interface CouponContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    int mContainerResID = R.id.container_fl_ecard_member_card_activity_main;
    /**
     * Warning text stating that the hosting activity must extend FragmentActivity and implement
     * this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
            "且实现CouponContainerView接口";

    CouponTitleBarView getCouponToolBarView();

    void setCurrentFragment(CouponBaseFragment fragment);
}
