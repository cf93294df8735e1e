package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 【访客登记-批量选择登记信息】列表页面UI展示层接口
 */

public interface RegisterRecordMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 显示访客记录列表回调使用的UI
     */
    void showRegisterRecordListUi();

    /**
     * 显示访客记录列表回调为空的UI
     */
    void showEmptyRegisterRecordListUi();

    /**
     * 显示访客记录列表回调失败的UI
     */
    void showFailRegisterRecordListUi();

    /**
     * 显示正在访问访客记录列表的时候使用的UI
     * @param isClearOldAdapter 是否清空原先的UI
     * @param showRefresh 是否显示刷新的UI
     * @param showEmpty 是否显示清空的UI
     */
    void showLoadingRegisterRecordListUi(boolean isClearOldAdapter, boolean showRefresh, boolean showEmpty);

    /**
     * 显示操作选中的访客记录所使用的UI
     * @param registerRecordBean 被选中的操作类
     */
    void showSelectedRegisterRecordUiAction(RegisterRecordBean registerRecordBean);

}
