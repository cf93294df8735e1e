/*
 * Base builder for access-locker fragments that makes FragmentBuilder place them in the container
 * view id declared on AccessLockerContainerView; the protected no-argument constructor lets
 * subclasses skip the Context.
 */
package com.welbelia.access.fun.accesslocker.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class AccessLockerBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public AccessLockerBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected AccessLockerBaseFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return AccessLockerContainerView.mContainerResID;
    }

}
