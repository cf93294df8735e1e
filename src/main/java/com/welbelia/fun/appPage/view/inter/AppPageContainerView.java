package com.welbelia.fun.appPage.view.inter;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * 总承载视图
 */
public interface AppPageContainerView {
    /** 提供业务类 */
    AppPageStarterPresenter getAppPageStarterPresenter();
}
