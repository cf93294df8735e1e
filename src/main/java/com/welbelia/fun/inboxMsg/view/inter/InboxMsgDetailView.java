package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * One message: shown, empty, loading and failed, and the page closing itself.
 */
public interface InboxMsgDetailView extends BaseView {

    void showInboxMsgDetailUi();

    void showEmptyInboxMsgDetailUi();

    void showLoadingInboxMsgDetailUi();

    void showFailInboxMsgDetailUi();

    void closePage();
}
