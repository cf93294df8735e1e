package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.utils.fragment.BaseFragment;

/**
 * 功能：该 Activity 模块的Activity 需要实现此接口；
 * 该 Activity 中所有 Fragment 的容器标准由此生成；
 * <p>同时为该 Activity 模块的下所有 Fragment 提供快速访问入口;
 */

public interface NaContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        ActivityRegisterPageStarterView {

    /**
     * Message thrown by NaBaseFragment.onAttach when the host activity does not implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现 NaContainerView 接口";

    /**
     * Layout id that every NaFragmentBuilder uses as the fragment container.
     */
    int mContainerResID = R.id.container_fl_na_activity_main;

    /*在生命周期中对于 Fragment 的保存与切换操作*/
    void setCurrentFragment(BaseFragment fragment);

    /**
     * May return null. Callers check for null before renewing.
     */
    NaTitleBarView getNaToolBarView();
}
