/*
 * Contract for an activity that hosts this module's fragments. It records which SampleBaseFragment
 * is current and supplies the shared title bar view. WARM_NEED_TO_IN_FRAGMENT_ACTIVITY is the
 * message stating that the host must extend FragmentActivity and implement this interface.
 */
package com.welbelia.fun.l_register_activity.sample.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.fun.l_register_activity.sample.view.base.SampleBaseFragment;

/**
 * 功能描述：本地view与model层的交互标准（本模块直接包含一级页面）
 */
public interface SampleContainerView extends CaBaseContainerView {

    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";

    void setCurrentFragment(SampleBaseFragment currentFragment);

    SampleTitleBarView getSampleToolBarView();
}
