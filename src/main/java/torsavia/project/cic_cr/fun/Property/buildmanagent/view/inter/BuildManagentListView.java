package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.BuildManagentBean;

/**
 * 任务工单列表接口
 *
 */
public interface BuildManagentListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 请求任务工单列表，展示的UI效果
     */
     void showBuildManagentListUi();

    /**
     * 请求任务工单列表，数据为空的时候提示UI效果
     */
     void showEmptyBuildManagentListUi();

    /**
     * 请求任务工单列表，数据失败 的时候提示UI效果
     */
     void showFailBuildManagentListUi();

    /**请求中 的时候提示UI效果
     */
     void showLoadingBuildManagentListUi();

    /**
     * 选中某任务工单处理
     * @param bean
     */
    void showSelectedBuildManagentUiAction(BuildManagentBean bean);

}
