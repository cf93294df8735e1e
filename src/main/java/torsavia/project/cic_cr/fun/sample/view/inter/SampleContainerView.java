/*
 * Contract for the activity that hosts the sample fragments: it supplies the fragment container
 * id, accepts the current fragment and exposes its title bar.
 */
package torsavia.project.cic_cr.fun.sample.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.view.base.SampleBaseFragment;

public interface SampleContainerView extends CaBaseContainerView {

    /**
     * Message text stating that a fragment's host activity must extend FragmentActivity and
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";

    int mContainerResID = R.id.container_fl_sample_activity_main;


    void setCurrentFragment(SampleBaseFragment sampleBaseFragment);

    SampleTitleBarView getSampleToolBarView();

}
