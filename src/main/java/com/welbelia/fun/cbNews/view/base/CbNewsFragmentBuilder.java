/*
 * Fragment builder for the news module. Its only change to FragmentBuilder is the container id,
 * CbNewsContainerView.mContainerResID, the news activity's container layout. Both constructors
 * pass straight through to the base class.
 */
package com.welbelia.fun.cbNews.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class CbNewsFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public CbNewsFragmentBuilder(Context context) {
        super(context);
    }


    protected CbNewsFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return CbNewsContainerView.mContainerResID;
    }

}
