/*
 * Contract for the activity hosting About Us fragments: it tracks the current fragment and
 * supplies the title bar.
 */
package torsavia.project.cic_cr.fun.about_us.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;

import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsBaseFragment;

public interface AboutUsContainerView extends CaBaseContainerView {
    /**
     * Warning text: the hosting activity must extend FragmentActivity and implement a container
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";

    void setCurrentFragment(AboutUsBaseFragment currentFragment);

    AboutUsTitleBarView getSampleToolBarView();
}
