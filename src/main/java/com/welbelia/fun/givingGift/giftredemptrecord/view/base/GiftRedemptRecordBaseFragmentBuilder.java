/*
 * Abstract FragmentBuilder base that ties every builder in this module to the container id
 * declared on GiftRedemptRecordContainerView; a subclass supplies only the fragment type T.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;

import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class GiftRedemptRecordBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>
{
    public GiftRedemptRecordBaseFragmentBuilder(Context context)
    {
        super(context);
    }

    /**
     * This no-context constructor is protected, so only subclasses can call it.
     */
    protected GiftRedemptRecordBaseFragmentBuilder()
    {
        super();
    }

    @IdRes
    @Override
    protected int getContainerResID()
    {
        return GiftRedemptRecordContainerView.mContainerResID;
    }
}
