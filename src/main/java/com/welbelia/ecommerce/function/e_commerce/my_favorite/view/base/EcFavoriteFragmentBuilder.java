/*
 * Base builder for favorites fragments; it places each fragment into EcFavoriteActivity's static
 * container id.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class EcFavoriteFragmentBuilder<T extends Fragment> extends FragmentBuilder {

    public EcFavoriteFragmentBuilder() {
    }

    public EcFavoriteFragmentBuilder(Context context){
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return EcFavoriteActivity.mContainerResId;
    }
}
