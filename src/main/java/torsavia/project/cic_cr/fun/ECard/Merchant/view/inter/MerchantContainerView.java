/*
 * The contract a merchant host activity must meet. It supplies the single title bar and tracks
 * which MerchantBaseFragment is current. It also carries the map-opening and base container
 * behaviour.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.MapOpenView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantBaseFragment;

/**
 * 优惠活动主容器
 */

public interface MerchantContainerView extends CaBaseContainerView, MapOpenView {
    /**
     * The text states the host requirement that MerchantBaseFragment relies on: the activity must
     * be a FragmentActivity and implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现MerchantContainerView接口";

    /**
     * As an interface field this is a static final constant, despite the m prefix. It is the same
     * ID that MerchantFragmentBuilder returns as its container.
     */
    int mContainerResID = R.id.container_fl_ecard_member_card_activity_main;

    /**
     * 设置当前页签
     * 用于管理
     * 1、标题栏
     */
    void setCurrentFragment(MerchantBaseFragment merchantBaseFragment);

    //    activity必须有且只有一个标题栏
//    可以由activity继承，也可自己实现
    MerchantTitleBarView getCRPMerchantToolBarView();
}
