/*
 * Makes every fragment builder of the module place its fragment in the container id held by
 * SampleFwActivity.mContainerResID.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 *  FragmentBuilder 中设定 container
 */
public abstract class SampleFwFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>{
    public SampleFwFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * No-arg constructor for subclasses; the context is then supplied later, as showFragmentUi
     * does with setContext.
     */
    protected SampleFwFragmentBuilder(){}


    @Override
    protected int getContainerResID() {
        return SampleFwActivity.mContainerResID;
    }
}
