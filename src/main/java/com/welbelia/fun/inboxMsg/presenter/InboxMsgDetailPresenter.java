package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.fun.inboxMsg.view.inter.InboxMsgDetailView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Presenter of one message's page; the page shows the message it was opened with.
 */
public class InboxMsgDetailPresenter extends BasePresenter<InboxMsgDetailView> {

    private final String mInboxMsgId;

    public InboxMsgDetailPresenter(String inboxMsgId) {
        mInboxMsgId = inboxMsgId;
    }
}
