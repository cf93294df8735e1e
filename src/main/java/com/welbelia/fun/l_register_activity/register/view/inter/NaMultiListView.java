/*
 * Activity list view contract with a selection callback, bad-authority handling and list states;
 * the loading callback gets flags for refresh, end reached and empty.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showSelectedRcPromUiAction(NaListBean naPromListBean);

    void showLoadingRcPromListUi(boolean pullToRefresh, boolean reachEnd, boolean empty);

    void showFailRcPromListUi();

    void showEmptyRcPromListUi();

    void showRcPromListUi();

}
