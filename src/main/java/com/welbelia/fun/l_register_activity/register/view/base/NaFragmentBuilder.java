/*
 * Fragment builder base for this module; getContainerResID makes every built fragment go into the
 * layout container id that NaContainerView declares.
 */
package com.welbelia.fun.l_register_activity.register.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.l_register_activity.register.view.inter.NaContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 *  功能：该 Activity 模块中 Fragment 的 Builder 基类，指定 Fragment 所在的容器
 */
public abstract class NaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public NaFragmentBuilder (Context context) {
        super(context);
    }

    protected NaFragmentBuilder () {
        super();
    }

    @Override
    protected int getContainerResID() {
        return NaContainerView.mContainerResID;
    }
}
