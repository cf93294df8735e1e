package com.welbelia.ecommerce.function.e_commerce.product_detail.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Abstract fragment builder that puts product detail fragments into the container id held in
 * EcProductDetailActivity.mContainerResId; both constructors defer to FragmentBuilder.
 */
public abstract class EcProductDetailFragmentBuilder<T extends Fragment> extends FragmentBuilder {

    public EcProductDetailFragmentBuilder(Context context) {
        super(context);
    }

    public EcProductDetailFragmentBuilder() {
        super();
    }


    @Override
    protected int getContainerResID() {
        return EcProductDetailActivity.mContainerResId;
    }
}
