/*
 * Declares what an activity hosting this framework's fragments must provide: the shared title bar,
 * and a way to be told which fragment is currently shown.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.base.SampleFwBaseFragment;

public interface SampleFwContainerView extends CaBaseContainerView {

    /**
     * 该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";

    /**
     * 获取该框架的各个fragment通用的titleBar
     *
     * @return 当前项目通用的titleBar
     */
    SampleFwTitleBarView getSampleToolBarView();

    /**
     * Lets a fragment tell its host that it is now the current one.
     */
    void setCurrentFragment(SampleFwBaseFragment currentFragment);

}
