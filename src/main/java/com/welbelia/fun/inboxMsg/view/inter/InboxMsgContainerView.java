package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.inboxMsg.R;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;

/**
 * The activity that hosts the inbox pages; the pages hand it login, authority and page starts.
 */
public interface InboxMsgContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        AppPageStarterView {

    /**
     * The message when the host activity is not a FragmentActivity implementing this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现InboxMsgContainerView接口";

    /**
     * The layout that every inbox page is placed into.
     */
    int mContainerResID = R.id.container_fl_inbox_msg_activity_main;

    void setCurrentFragment(InboxMsgBaseFragment fragment);

    InboxMsgTitleBarView getInboxMsgToolBarView();
}
