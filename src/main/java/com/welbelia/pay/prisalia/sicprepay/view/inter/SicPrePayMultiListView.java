/*
 * Paged variant of the list screen, with the same states and selection callback.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.pay.prisalia.sicprepay.model.bean.SicPrePayBean;
import com.welbelia.utils.mvp.BaseView;

public interface SicPrePayMultiListView
    extends  BaseView, UserBadAuthorityView<UserInterface> {

    void showSicPrePayListUi();

    /**
     * Receives whether this load is for the first page, a refresh, or more items, so one call
     * covers every loading case.
     */
    void showLoadingSicPrePayListUi(boolean isFirstPage, final boolean isRefreshing, final boolean isLoadMore);

    void showFailSicPrePayListUi();

    void showEmptySicPrePayListUi();

    /*design: 选中list的某一项*/
    void showSelectedSicPrePayUiAction(SicPrePayBean item);
}
