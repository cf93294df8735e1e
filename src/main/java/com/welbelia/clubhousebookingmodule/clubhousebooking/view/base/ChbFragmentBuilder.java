/*
 * Supplies FragmentBuilder with the club house container id, ChbContainerView.mContainerResID, for
 * every fragment this module builds; both constructors only forward to the base builder.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ChbFragmentBuilder<Z extends Fragment> extends FragmentBuilder<Z>{

    public ChbFragmentBuilder(Context context) {
        super(context);
    }

    public ChbFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return ChbContainerView.mContainerResID;
    }
}
