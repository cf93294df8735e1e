/*
 * Abstract fragment builder for payment pages that always places fragments into the container view
 * ID NaLibPaymentContainerView.mContainerResID, so every subclass targets the same host layout.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract  class NaLibPaymentFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public NaLibPaymentFragmentBuilder(Context context)
    {
        super(context);
    }

    protected NaLibPaymentFragmentBuilder() {
        
    }

    @Override
    protected int getContainerResID() {
        return NaLibPaymentContainerView.mContainerResID;
    }
}
