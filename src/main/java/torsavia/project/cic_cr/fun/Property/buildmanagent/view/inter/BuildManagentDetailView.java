/*
 * View contract for the detail screen's four states (loading, shown, empty and failed), plus the
 * inherited user-authority callbacks.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface BuildManagentDetailView extends BaseView, UserBadAuthorityView<UserInterface> {


    /**加载任务工单详情界面UI
     */
    void showBuildManagentDetailUi();

    /**
     * 请求任务工单详情，数据为空的时候提示UI效果
     */
    void showEmptyBuildManagentDetailUi();

    /**
     * 请求任务工单详情，数据失败 的时候提示UI效果
     */
    void showFailBuildManagentDetailUi();

    /**请求中 的时候提示UI效果
     */
    void showLoadingBuildManagentDetailUi();

}
