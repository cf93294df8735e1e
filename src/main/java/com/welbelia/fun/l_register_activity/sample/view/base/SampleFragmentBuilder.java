/*
 * Fragment builder for sample pages whose only addition is the container: every fragment it places
 * goes into the view id SampleActivity exposes.
 */
package com.welbelia.fun.l_register_activity.sample.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Fragment builder
 */
public abstract class SampleFragmentBuilder<T extends Fragment>
        extends FragmentBuilder<T> {

    public SampleFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * No-context constructor, for builders whose context is set later, as showFragmentUi does with
     * setContext.
     */
    protected SampleFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return SampleActivity.mContainerResID;
    }
}
