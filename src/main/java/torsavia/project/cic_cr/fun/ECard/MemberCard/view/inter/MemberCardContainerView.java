/*
 * Contract for the activity hosting member-card fragments: besides the shared container and
 * user-authority callbacks, it records the current fragment and hands out its title bar.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardBaseFragment;

/**
 * 承载membercard相关Fragment的母体应要实现接口
 */
public interface MemberCardContainerView extends
        CaBaseContainerView, UserBadAuthorityView<UserInterface> {

    /**
     * Message stating that the host must extend FragmentActivity and implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY =
            "该fragment所在的activity必须继承自FragmentActivity，且实现MemberCardContainerView接口";
    /**
     * Interface field, so implicitly public static final; same frame id that
     * MemberCardFragmentBuilder returns.
     */
    int mContainerResID = R.id.container_fl_ecard_member_card_activity_main;

    /**
     * 设置当前的Fragment
     */
    void setCurrentFragment(MemberCardBaseFragment f);

    /**
     * 获得容器所设置的titlebar
     */
    MemberCardTitleBarView getMemberCardToolBarView();
}
