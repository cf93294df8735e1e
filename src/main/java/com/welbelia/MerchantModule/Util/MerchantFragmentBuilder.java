/*
 * Fragment builder for this module that places pages in the container whose resource ID
 * MerchantContainerView exposes. It can pass each displayed page tag to L.d before handing off to
 * FragmentBuilder.displayV2.
 */
package com.welbelia.MerchantModule.Util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.MerchantModule.MerchantActivity;
import com.welbelia.MerchantModule.view.inter.MerchantContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.resource.L;

/**
 * Merchant Fragment  的创建使用该Builder
 */
public abstract class MerchantFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    private MerchantActivity mActivity;

    public MerchantFragmentBuilder() {
    }

    public MerchantFragmentBuilder(Context context) {
        super(context);
    }
    private boolean mIfLog;

    /**
     * Logs each page this builder shows.
     */
    public MerchantFragmentBuilder<T> setDebugMode() {
        return setIfLog(true);
    }

    /**
     * Whether to log each page this builder shows.
     */
    public MerchantFragmentBuilder<T> setIfLog(boolean ifLog) {
        mIfLog = ifLog;
        return this;
    }

    @Override
    public T displayV2() {
        // The flag goes to L.d together with the page tag; the page is shown either way.
        L.d(mIfLog, MerchantFragmentBuilder.class.getSimpleName(), "display %s", getPageTag());
        return super.displayV2();
    }

    @Override
    protected int getContainerResID() {
        // Read from the static field on every call, so the value it holds when a page is shown is
        // the one used.
        return MerchantContainerView.mContainerResID;
    }
}
