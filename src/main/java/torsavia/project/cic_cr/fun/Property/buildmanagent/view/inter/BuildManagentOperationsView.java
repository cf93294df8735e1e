/*
 * Result contract for edit operations such as deletion or approval. The EditBuildManagentArg used
 * is returned to the fail callback, or to the success callback together with the ResultBean.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.ResultBean;

public interface BuildManagentOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 删除任务工单或则任务工单审批 失败
     *  @param arg    上次参数
     */
     void showEditBuildManagentFailUi(BuildManagentServerInterface.EditBuildManagentArg arg);

    /**
     * 删除任务工单或则任务工单审批 成功
     *  @param arg    上次参数
     * @param result 结果
     */
     void showEditBuildManagentSuccUi(BuildManagentServerInterface.EditBuildManagentArg arg, ResultBean result);

}
