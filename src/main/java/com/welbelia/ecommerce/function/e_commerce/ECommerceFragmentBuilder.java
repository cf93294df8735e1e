/*
 * Fragment builder base whose fragments are placed in the container id published by
 * ECommerceActivity; subclasses supply the fragment and its page tag.
 */
package com.welbelia.ecommerce.function.e_commerce;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ECommerceFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>{

    public ECommerceFragmentBuilder(){}

    public ECommerceFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return ECommerceActivity.mContainerResId;
    }

}
