/*
 * Base builder for fragments displayed in ECHomeActivity; it fixes the target container to the
 * activity's static mContainerResId, so every subclass places its fragment in the same container.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ECHomeFragmentBuilder<T extends Fragment> extends FragmentBuilder {

    public ECHomeFragmentBuilder(Context context) {
        super(context);
    }

    public ECHomeFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return ECHomeActivity.mContainerResId;
    }
}
