package com.welbelia.MerchantModule.search.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.MerchantModule.search.view.inter.SearchContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * This is {@link FragmentBuilder} implementation
 * that uses {@link SearchContainerView} to obtain {@link Fragment} container resource Id
 * <p/>
 */

public abstract class SearchBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    /**
     * Context-taking constructor for callers that build the fragment with a context; the no-arg
     * one is for subclasses only.
     */
    public SearchBaseFragmentBuilder(Context context) {
        super(context);
    }
    protected SearchBaseFragmentBuilder(){}
    /**
     * Every search fragment goes into the same container view, whose id is fixed in
     * SearchContainerView.
     */
    @Override
    protected int getContainerResID() {
        return SearchContainerView.mContainerResID;
    }
}
