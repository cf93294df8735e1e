/*
 * View contract for creating a unit-management record. The editor is shown with an upload
 * argument. The upload then ends either in success, which carries the same argument plus the
 * server's ResultBean, or in failure, which carries the argument alone.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementServerInterface;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.ResultBean;

public interface UnitManagementCreatorView extends BaseView , UserBadAuthorityView<UserInterface> {

    void showUnitManagementEditorUI(UnitManagementServerInterface.UploadUnitManagementArg arg);

    void showUploadEditedUnitManagementSuccUi(UnitManagementServerInterface.UploadUnitManagementArg arg, ResultBean resultBean);

    void showUploadEditedUnitManagementFailUi(UnitManagementServerInterface.UploadUnitManagementArg arg);

}
