/*
 * Single interface the module's host activity implements. It combines page starting,
 * user-authority, picker, app-page and map views with title bar access and current-fragment
 * tracking.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.MapOpenView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

import torsavia.project.cic_cr.R;

/**
 * 包含该工程用到的所有view 接口
 *
 */
public interface BuildManagentContainerView extends  CaBaseContainerView,BuildManagentPageStarterView,UserBadAuthorityView<UserInterface>,DateTimePickerView,DateTimePickerView1,AppPageContainerView, MapOpenView {

    /**
     * Same container id that BaseBuildManagentFragmentBuilder returns.
     */
    int mContainerResID= R.id.containerFl_buildmanagent_activity_main;

    /**
     * Message the base fragments throw when the host lacks this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY="该fragment所在的activity必须继承自FragmentActivity，且实现BuildManagentContainerView接口";

    BuildManagentTitleBarView getBuildManagentToolBarView();

    /**
     * Called by the base fragments from onViewCreated.
     */
    void setCurrentFragment(BuildManagentBaseView fragment);

}
