/*
 * Base for builders of this module's fragments. Its only addition is to supply
 * PickUpWayContainerView.mContainerResID as the container id that FragmentBuilder asks for.
 */
package com.welbelia.fun.givingGift.pickupway.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class PickUpWayBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PickUpWayBaseFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * No-argument form for subclasses, passed on to FragmentBuilder's no-argument constructor.
     */
    protected PickUpWayBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return PickUpWayContainerView.mContainerResID;
    }
}
