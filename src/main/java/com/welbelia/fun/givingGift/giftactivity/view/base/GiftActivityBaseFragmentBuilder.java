/*
 * Fragment builder base for the gift activity screens. getContainerResID returns
 * GiftActivityContainerView.mContainerResID, so every subclass targets the same container view in
 * the host layout.
 */
package com.welbelia.fun.givingGift.giftactivity.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class GiftActivityBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public GiftActivityBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected GiftActivityBaseFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return GiftActivityContainerView.mContainerResID;
    }


}
