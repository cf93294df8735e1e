/*
 * Base builder that makes every gift fragment builder place its fragment into the container
 * resource id declared on GiftContainerView.
 */
package com.welbelia.fun.givingGift.gift.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.givingGift.gift.view.inter.GiftContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 礼物选择模块的builder基类
 */

public abstract class GiftBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public GiftBaseFragmentBuilder(Context context) {
        super(  context);
    }

    protected GiftBaseFragmentBuilder(){
        super();
    }

    /**
     * Hosting activities must provide a view with this id.
     */
    @Override
    protected int getContainerResID() {
        return GiftContainerView.mContainerResID;
    }

}
