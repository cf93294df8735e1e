/*
 * View contract for a paged locker list; it differs from the plain list view in that loading is
 * told which kind of load is running.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * {@link UserBadAuthorityView}
 * {@link BaseView}
 */

public interface AccessLockerMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showAccessLockerListUi();

    /**
     * The three flags tell a refresh, a load-more and the first load apart, so the view can pick
     * the matching indicator.
     */
    void showLoadingAccessLockerListUi(boolean isRefresh, boolean isLoadMore, boolean isFirstLoad);

    void showEmptyAccessLockerListUi();

    void showFailAccessLockerListUi();

    void showSelectedAccessLockerUiAction(AccessLockerBean accessLockerBean);

}
