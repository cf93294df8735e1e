/*
 * View contract for reporting an edit request's outcome. Success receives the
 * EditUnitManagementArg together with the ResultBean, and failure receives only the argument. The
 * view can therefore tell which request finished.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementServerInterface;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.ResultBean;

public interface UnitManagementOperationsView extends BaseView , UserBadAuthorityView<UserInterface> {

    void showEditUnitManagementSuccUi(UnitManagementServerInterface.EditUnitManagementArg arg, ResultBean resultBean);

    void showEditUnitManagementFailUi(UnitManagementServerInterface.EditUnitManagementArg arg);

}
