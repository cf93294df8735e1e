/*
 * Abstract FragmentBuilder for coin fragments whose only addition is supplying the container
 * resource id.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

@SuppressWarnings("ALL")
public abstract class CICCoinBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public CICCoinBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected CICCoinBaseFragmentBuilder() {
        super();
    }

    /**
     * Reads the static id from CICCoinContainerView, so every builder of this kind targets the
     * same container, whatever context it was made with.
     */
    @Override
    protected int getContainerResID() {
        return CICCoinContainerView.mContainerResID;
    }
}
