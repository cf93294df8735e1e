/*
 * Fragment builder whose only specialisation is the layout slot: every fragment built through it
 * goes into the MyProperty container view id.
 */
package com.welbelia.basic.fun.myproperty.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MyPropertyBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public MyPropertyBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected MyPropertyBaseFragmentBuilder(){
        super();
    }

    @Override
    protected int getContainerResID() {
        // This is the shared constant from MyPropertyContainerView, so changing the layout id
        // there moves all builders at once.
        return MyPropertyContainerView.mContainerResID;
    }
}
