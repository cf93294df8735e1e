/*
 * View contract for the detail screen. It has four display states, content, loading, empty and
 * failed, and none of them takes an argument.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * {@link UserBadAuthorityView}
 * {@link BaseView}
 */

public interface AccessLockerDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showAccessLockerDetailUi();

    void showLoadingAccessLockerDetailUi();

    void showEmptyAccessLockerDetailUi();

    void showFailAccessLockerDetailUi();
}
