/*
 * Base for register-record fragment builders that supplies
 * RegisterRecordContainerView.mContainerResID to FragmentBuilder as the container id, so
 * subclasses only need to say which fragment they build.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseRegisterRecordFragmentBuilder<T extends Fragment> extends
        FragmentBuilder<T> {

    public BaseRegisterRecordFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseRegisterRecordFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return RegisterRecordContainerView.mContainerResID;
    }
}
