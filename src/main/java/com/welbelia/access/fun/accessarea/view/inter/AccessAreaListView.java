/*
 * View contract for a single access area list. Four callbacks switch among the loading, empty,
 * failed and loaded states, and another reports the area the user selected.
 */
package com.welbelia.access.fun.accessarea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessAreaListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessAreaListUi();
    
    void showEmptyAccessAreaListUi();
    void showFailAccessAreaListUi();
    void showAccessAreaListUi();

    void showSelectedAccessAreaUiAction(AccessAreaBean selectedAccessArea);
}
