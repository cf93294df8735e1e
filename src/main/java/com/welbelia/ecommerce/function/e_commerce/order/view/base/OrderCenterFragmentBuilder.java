/*
 * Base for builders of order center fragments. It fixes the container to
 * OrderCenterActivity.mContainerResId, so the fragments it builds go into that activity's main
 * container.
 */
package com.welbelia.ecommerce.function.e_commerce.order.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class OrderCenterFragmentBuilder<T extends Fragment> extends FragmentBuilder {

    public OrderCenterFragmentBuilder(Context context) {
        super(context);
    }

    public OrderCenterFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return OrderCenterActivity.mContainerResId;
    }
}
