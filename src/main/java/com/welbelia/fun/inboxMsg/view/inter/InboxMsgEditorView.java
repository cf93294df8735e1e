package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;

/**
 * The message editor: the message being edited, or a new one.
 */
public interface InboxMsgEditorView extends InboxMsgDetailView {

    void showInboxMsgModificationUi(InboxMsgServerInterface.UploadInboxMsgArg uploadInboxMsgArg);

    void showInboxMsgAdditionUi();
}
