package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * A page that deletes messages or marks them read: it needs the logged-in user for the request.
 */
public interface InboxMsgOperationsView extends UserBadAuthorityView<UserInterface> {
}
