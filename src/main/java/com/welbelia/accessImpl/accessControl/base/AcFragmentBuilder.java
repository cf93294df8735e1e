/*
 * Gives FragmentBuilder the id of the container view that door-opening pages are placed in.
 */
package com.welbelia.accessImpl.accessControl.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.access.fun.accessControl.view.inter.AcContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder of the door-opening module's pages: each page goes into the container of the host
 * activity (AcContainerView).
 */
public abstract class AcFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    protected AcFragmentBuilder() {
    }

    public AcFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        // Read from AcContainerView's static field at each call, not stored, so it follows the
        // value held there at that moment.
        return AcContainerView.mContainerResID;
    }
}
