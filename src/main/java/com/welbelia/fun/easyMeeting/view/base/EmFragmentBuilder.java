/*
 * Base builder for meeting-module fragments that pins the target container id to
 * EmContainerView.mContainerResID, so built fragments are placed in the host activity's main
 * frame.
 */
package com.welbelia.fun.easyMeeting.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.easyMeeting.view.inter.EmContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class EmFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public EmFragmentBuilder(Context context) {
        super(context);
    }

    protected EmFragmentBuilder(){};

    @Override
    protected int getContainerResID() {
        return EmContainerView.mContainerResID;
    }
}
