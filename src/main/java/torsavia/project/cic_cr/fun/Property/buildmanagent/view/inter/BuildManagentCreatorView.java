/*
 * View contract for creating or editing an item. The editor is shown with an
 * UploadBuildManagentArg. The upload's outcome then goes to either the fail or the success
 * callback with that same argument, plus a ResultBean on success. It also inherits the
 * user-authority callbacks.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.ResultBean;

public interface BuildManagentCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 用于展示编辑任务工单界面 任务工单创建和任务工单编辑的UI，尽量保持一致
     *
     * @param arg
     */
    void showBuildManagentEditorUI(BuildManagentServerInterface.UploadBuildManagentArg arg);


    /**
     * 编辑任务工单 失败
     *
     * @param arg    上次编辑参数
     */
    void showUploadEditedBuildManagentFailUi(BuildManagentServerInterface.UploadBuildManagentArg arg);

    /**
     * 编辑任务工单 成功
     *
     * @param arg    上次编辑参数
     * @param result 编辑结果,用于获取最新数据
     */
    void showUploadEditedBuildManagentSuccUi(BuildManagentServerInterface.UploadBuildManagentArg arg, ResultBean result);
}
