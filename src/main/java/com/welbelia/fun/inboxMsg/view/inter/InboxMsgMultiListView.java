package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;

/**
 * The paged inbox list: the list, its loading, empty and failed states, and the message picked.
 */
public interface InboxMsgMultiListView extends UserBadAuthorityView<UserInterface> {

    void showInboxMsgListUi();

    /**
     * @param showLoading   show the full-page loading state (the first page)
     * @param isPullRefresh keep the pull-to-refresh spinner running
     * @param isReachEnd    no further page follows
     */
    void showLoadingInboxMsgListUi(boolean showLoading, boolean isPullRefresh, boolean isReachEnd);

    void showEmptyInboxMsgListUi();

    void showFailInboxMsgListUi();

    void showSelectedInboxMsgUiAction(InboxMsgBean inboxMsgBean);
}
