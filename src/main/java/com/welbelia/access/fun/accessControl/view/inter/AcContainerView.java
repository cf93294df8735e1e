/*
 * Contract an activity implements to host this module's fragments. It combines the base container,
 * authority handling, page navigation and web-open contracts, and adds access to the title bar and
 * tracking of the current fragment.
 */
package com.welbelia.access.fun.accessControl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.view.base.AcBaseFragment;

/**
 * Description : 门禁模块的碎片页面纳入活动，都通过活动来加载。这里创建接口后，对应的活动实现本接口即可
 */
public interface AcContainerView extends CaBaseContainerView,UserBadAuthorityView<UserInterface>,AcPageView, WebOpenView {
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现AcContainerView接口";
    /**
     * Id of the container layout the fragments are loaded into; as an interface field it is
     * implicitly public static final.
     */
    int mContainerResID=R.id.container_fl_main_access_control;

    AcTitleBarView getAcToolBarView();
    void setCurrentFragment(AcBaseFragment fragment);
}
