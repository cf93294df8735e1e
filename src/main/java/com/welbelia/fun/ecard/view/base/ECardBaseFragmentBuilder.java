/*
 * Base builder for ECard fragments that gives FragmentBuilder the container layout id from
 * ECardContainerView, so a subclass only describes its fragment while the target container comes
 * from this shared constant.
 */
package com.welbelia.fun.ecard.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ECardBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public ECardBaseFragmentBuilder(Context mContext) {
        super(mContext);
    }

    protected ECardBaseFragmentBuilder(){
    }

    @Override
    protected int getContainerResID() {
        return ECardContainerView.mContainerResID;
    }
}
