/*
 * Base builder for fragments shown in the visitor-management container. Everything except the
 * container view id comes from FragmentBuilder.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Description ： 所有VisitorManagement下面的Fragment的builder父类
 */
public abstract class BaseVisitorManagementFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseVisitorManagementFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseVisitorManagementFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // The container view id comes from a static field on the container interface, so every
        // subclass places its fragment in the same view.
        return VisitorManagementContainerView.mContainerResID;
    }
}
