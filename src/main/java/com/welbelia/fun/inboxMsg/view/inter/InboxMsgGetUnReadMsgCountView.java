package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * A page that shows the user's count of unread inbox messages.
 */
public interface InboxMsgGetUnReadMsgCountView extends UserBadAuthorityView<UserInterface> {
}
