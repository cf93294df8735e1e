/*
 * Paged version of the access area list contract. The loading callback also tells the view whether
 * it is refreshing, loading more, and whether to show the swipe-refresh indicator.
 */
package com.welbelia.access.fun.accessarea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessAreaMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessAreaListUi(boolean isRefreshShow, boolean isLoadingMore, boolean isShowSwipeRefresh);
    
    void showEmptyAccessAreaListUi();
    void showFailAccessAreaListUi();
    void showAccessAreaListUi();

    void showSelectedAccessAreaUiAction(AccessAreaBean selectedAccessArea);
}
