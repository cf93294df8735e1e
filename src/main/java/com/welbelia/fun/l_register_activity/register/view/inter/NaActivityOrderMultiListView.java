/*
 * Order list view contract with a selection callback and the usual list states.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaActivityOrderMultiListView extends BaseView {
    void showSelectedSampleUiAction(NaOrderListBean orderListBean);

    /**
     * The flags tell the view whether the load is a pull-to-refresh, whether the end is reached
     * and whether the list is empty.
     */
    void showLoadingSampleListUi(boolean pullToRefresh, boolean reachEnd, boolean empty);

    void showFailSampleListUi();

    void showEmptySampleListUi();

    void showSampleListUi();
}
