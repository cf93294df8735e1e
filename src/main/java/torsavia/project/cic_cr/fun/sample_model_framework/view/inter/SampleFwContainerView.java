/*
 * Contract for the activity that hosts the framework's fragments: each fragment gets the shared
 * title bar from it and can report itself as the current one.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;

import torsavia.project.cic_cr.fun.sample_model_framework.view.base.SampleFwBaseFragment;

/**
 * The activity that holds the framework's fragments: it gives them its title bar and keeps the
 * one shown last.
 */
public interface SampleFwContainerView extends CaBaseContainerView {

    /**
     * Message text stating that a fragment's activity must extend FragmentActivity and implement
     * SampleContainerView.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";

    SampleFwTitleBarView getSampleToolBarView();

    void setCurrentFragment(SampleFwBaseFragment currentFragment);
}
