/*
 * Contract for the activity that hosts unit-management pages. It merges page navigation, authority
 * handling, date-time picking and app-page container roles into one type. It adds access to the
 * module's title bar and a way to register the current page.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

import torsavia.project.cic_cr.R;

public interface UnitManagementContainerView extends UnitManagementPageStarterView, CaBaseContainerView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {
    /**
     * 该fragment所在的activity必须继承自FragmentActivity，且实现UnitManagementContainerView接口
     *
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现UnitManagementContainerView接口";

    /**
     * Interface fields are implicitly static final, so every implementer shares this one layout
     * resource id.
     */
    int mContainerResID = R.id.containerFl_unitmanagement_activity_main;

    UnitManagementTitleBarView getUnitManagementToolBarView();

    /**
     * The page is typed as UnitManagementBaseView, so the host gets an object that can take back
     * presses and activity results.
     */
    void setCurrentFragment(UnitManagementBaseView fragment);
}
