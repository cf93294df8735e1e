/*
 * Fragment builder for the address screens that places every built fragment into the container id
 * defined by AddressContainerView.
 */
package com.welbelia.ecommerce.function.addressManager.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.ecommerce.function.addressManager.view.inter.AddressContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class AddressFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    protected AddressFragmentBuilder() {
    }

    public AddressFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return AddressContainerView.mContainerResID;
    }

}
