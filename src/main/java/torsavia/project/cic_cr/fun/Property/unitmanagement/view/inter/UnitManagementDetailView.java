/*
 * View contract for a detail screen with loaded, empty, failed and loading states. None of these
 * states is handed data as a parameter.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface UnitManagementDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showUnitManagementDetailUi();

    void showEmptyUnitManagementDetailUi();

    void showFailUnitManagementDetailUi();

    void showLoadingUnitManagementDetailUi();

}
