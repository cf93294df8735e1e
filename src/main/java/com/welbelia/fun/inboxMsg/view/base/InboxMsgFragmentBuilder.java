package com.welbelia.fun.inboxMsg.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.inboxMsg.view.inter.InboxMsgContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder of the inbox pages; every page goes into the container of InboxMsgContainerView.
 */
public abstract class InboxMsgFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public InboxMsgFragmentBuilder(Context context) {
        super(context);
    }

    protected InboxMsgFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return InboxMsgContainerView.mContainerResID;
    }
}
