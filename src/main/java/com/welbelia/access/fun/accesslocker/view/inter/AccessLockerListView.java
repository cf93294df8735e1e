/*
 * View contract for the locker list. It has the same four states (content, loading, empty,
 * failed), plus an action called with the locker the user picked.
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

public interface AccessLockerListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showAccessLockerListUi();

    void showLoadingAccessLockerListUi();

    void showEmptyAccessLockerListUi();

    void showFailAccessLockerListUi();

    /**
     * Gets the whole AccessLockerBean, not only its id.
     */
    void showSelectedAccessLockerUiAction(AccessLockerBean accessLockerBean);

}
