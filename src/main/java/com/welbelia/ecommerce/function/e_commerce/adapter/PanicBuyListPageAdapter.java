/*
 * Feeds a ViewPager with panic-buy fragments that are all built up front from a SparseArray of
 * page descriptors. The constructor asks each PageFragmentObj to create its fragment with the
 * shared callback, then files the fragment under that descriptor's page position. getItem and
 * getCount read the fragment map, while getPageTitle reads titles straight from the descriptor
 * map, so both maps are looked up by the same position key.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.PanicBuyFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.PanicBuyListFragment;

public class PanicBuyListPageAdapter extends FragmentPagerAdapter {
    /**
     * Page descriptors keyed by position; kept after construction only for titles.
     */
    private SparseArray<PanicBuyFragment.PageFragmentObj> mPageFragmentObjSparseArray;
    /**
     * 按页面位置保存初始化时创建的 fragment
     */
    private SparseArray<ECommerceBaseFragment> mECommerceBaseFragmentSparseArray;

    public PanicBuyListPageAdapter(FragmentManager fm, Context context, SparseArray<PanicBuyFragment.PageFragmentObj> pageFragmentObjMap, PanicBuyListFragment.OnFragmentCallBack callBack) {
        super(fm);
        mECommerceBaseFragmentSparseArray = new SparseArray<>();

        this.mPageFragmentObjSparseArray = pageFragmentObjMap;

        // get(i) looks up by key, not by index, so the descriptors must be stored under keys 0
        // through size()-1.
        for (int i = 0; i < mPageFragmentObjSparseArray.size(); i++) {
            PanicBuyFragment.PageFragmentObj tmPageFragmentObj = mPageFragmentObjSparseArray.get(i);
            ECommerceBaseFragment fragment = tmPageFragmentObj.createFragment(callBack);

            // Keyed by the descriptor's own page position rather than the loop counter, so page
            // order follows those positions.
            mECommerceBaseFragmentSparseArray.put(tmPageFragmentObj.getPagePosition(), fragment);
        }

    }


    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor; FragmentPagerAdapter calls this only when
        // the FragmentManager has no fragment for that position yet.
        return mECommerceBaseFragmentSparseArray.get(position);
    }

    @Override
    public int getCount() {
        // Page count equals the number of fragments created in the constructor.
        return mECommerceBaseFragmentSparseArray.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageFragmentObjSparseArray.get(position).getPageTitle();
    }
}
