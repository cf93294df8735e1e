/*
 * Contract that a member-info fragment's host activity fulfils: it exposes its title bar and
 * records which fragment is current.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;

import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoBaseFragment;

public interface MemInfoContainerView extends CaBaseContainerView {
    /**
     * Warning text stating that the host activity must extend FragmentActivity and implement the
     * container interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";
    MemInfoTitleBarView getSampleToolBarView();
    void setCurrentFragment(MemInfoBaseFragment currentFragment);
}
