/*
 * Pager adapter that builds all its page fragments up front. The constructor looks up each given
 * element id in the sparse array and has that PageFragmentObj create its fragment. It files the
 * fragment under the object's mPagePosition. getItem and getCount then read only that map.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.tuanpinggangsheng.TPGSProductClassFragment.PageFragmentObj;

public class TPGSProductLVA extends FragmentPagerAdapter {

    /**
     * Keyed by page position, not by element id. Two objects with the same mPagePosition leave
     * only the later fragment and lower getCount.
     */
    private SparseArray<ECommerceBaseFragment> mECommerceBaseFragment = new SparseArray<>();
    private SparseArray<PageFragmentObj> mPageFragmentObjSparseArray;

    public TPGSProductLVA(FragmentManager fm,
                          SparseArray<PageFragmentObj> sa,
                          int[] elementIds) {
        super(fm);

        for (int position : elementIds) {
            mPageFragmentObjSparseArray = sa;

            PageFragmentObj pageFragmentObj = mPageFragmentObjSparseArray.get(position);

            ECommerceBaseFragment fragment = pageFragmentObj.createFragment();

            mECommerceBaseFragment.put(pageFragmentObj.mPagePosition, fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {

        return mECommerceBaseFragment.get(position);
    }

    @Override
    public int getCount() {

        return mECommerceBaseFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles come from the array passed in, looked up directly with the pager position as key.
        PageFragmentObj pageFragmentObj = mPageFragmentObjSparseArray.get(position);

        return pageFragmentObj.getPageTitle();
    }
}
