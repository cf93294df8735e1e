package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 展示凭证的列表
 *
 */
public interface AccessCredentialsMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示加载凭证列表
     *
     * @param isLoadMore   是否加载更多
     * @param isEndPage    是否到达页面尾端
     * @param isRetryQuery 是否重载数据
     */
    void showLoadingAccessCredentialsListUi(boolean isLoadMore, boolean isEndPage, boolean isRetryQuery);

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
    void showAccessCredentialsListUi();

    /**
     * 显示选中的凭证
     *
     * @param selectAccessCredentialsBean 选中的凭证
     */
    void showSelectedAccessCredentialsUiAction(AccessCredentialsBean selectAccessCredentialsBean);
}
