/*
 * Mirrors the plain list view, except that the loading state carries flags describing the kind of
 * load.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.UnitManagementBean;

public interface UnitManagementMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The flags separate a refresh, a load of further items and the automatic first load.
     */
    void showLoadingUnitManagementListUi(boolean isRefresh, boolean isLoadMore, boolean isAutoInitialLoad);

    void showFailUnitManagementListUi();

    void showEmptyUnitManagementListUi();

    void showUnitManagementListUi();

    void showSelectedUnitManagementUiAction(UnitManagementBean unitManagement);

}
