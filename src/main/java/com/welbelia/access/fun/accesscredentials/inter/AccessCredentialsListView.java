package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.LocationPermissionView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.util.interfaces.RelevantAuthorityInterface;
import com.welbelia.utils.mvp.BaseView;

/**
 * 展示凭证的列表
 *
 */
public interface AccessCredentialsListView extends BaseView, UserBadAuthorityView<UserInterface>, AccessLogView, LocationPermissionView, RelevantAuthorityInterface {
    /**
     * 显示加载凭证列表
     */
    void showLoadingAccessCredentialsListUi();

    /**
     * 显示加载凭证失败后的UI
     */
    void showFailAccessCredentialsListUi();

    /**
     * 显示空的凭证列表UIAction
     */
    void showEmptyAccessCredentialsListUi();

    /**
     * 显示获取到的凭证列表
     */
    void showAccessCredentialsListUiAction();

    /**
     * 显示网络断开的UI
     */
    void showNetworkBrokenUi();

    /**
     * 显示选中的凭证
     *
     * @param selectAccessCredentialsBean 选中的凭证
     */
    void showSelectedAccessCredentialsUiAction(AccessCredentialsBean selectAccessCredentialsBean);
}
