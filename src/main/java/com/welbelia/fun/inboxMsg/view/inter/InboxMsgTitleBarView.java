package com.welbelia.fun.inboxMsg.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The inbox title bar: besides the title and save, the buttons that enter and leave the list's
 * edition mode.
 */
public interface InboxMsgTitleBarView extends CaBaseTitleBarView<InboxMsgTitleBarView> {

    InboxMsgTitleBarView showEdition(boolean show);

    InboxMsgTitleBarView clickEdition(View.OnClickListener listener);

    InboxMsgTitleBarView showFinish(boolean show);

    InboxMsgTitleBarView clickFinish(View.OnClickListener listener);
}
