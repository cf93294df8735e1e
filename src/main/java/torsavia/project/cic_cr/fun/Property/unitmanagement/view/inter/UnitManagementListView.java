/*
 * View contract for a list screen with loading, failure, empty and loaded states. Picking an entry
 * is reported by passing that entry's UnitManagementBean to showSelectedUnitManagementUiAction.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.UnitManagementBean;

public interface UnitManagementListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingUnitManagementListUi();

    void showFailUnitManagementListUi();

    void showEmptyUnitManagementListUi();

    void showUnitManagementListUi();

    void showSelectedUnitManagementUiAction(UnitManagementBean unitManagement);

}
