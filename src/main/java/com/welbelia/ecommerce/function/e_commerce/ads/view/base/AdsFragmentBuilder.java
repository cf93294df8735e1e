package com.welbelia.ecommerce.function.e_commerce.ads.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Fragment builder base for the ads screens; it places fragments in AdsActivity's shared
 * container. The no-argument constructor leaves the context unset, and AdsActivity sets it before
 * display.
 */
public abstract class AdsFragmentBuilder<T extends Fragment> extends FragmentBuilder {


    public AdsFragmentBuilder(Context context) {
        super(context);
    }

    public AdsFragmentBuilder() {

    }


    @Override
    protected int getContainerResID() {
        return AdsActivity.mContainerResId;
    }

}
