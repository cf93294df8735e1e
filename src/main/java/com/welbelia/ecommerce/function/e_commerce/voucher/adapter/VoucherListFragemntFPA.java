/*
 * Builds one VoucherBaseFragment for each key in values, up front, and serves them to a pager by
 * page position. Each key is looked up in the PageFragmentObj array, and that object's
 * createFragment result is stored under its mPagePosition. Page titles come from the same array.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.welbelia.ecommerce.function.e_commerce.voucher.MyVoucherFragment;
import com.welbelia.ecommerce.function.e_commerce.voucher.VoucherBaseFragment;

public class VoucherListFragemntFPA extends FragmentPagerAdapter {

    private SparseArray<VoucherBaseFragment> mVoucherBaseFragment;
    private SparseArray<MyVoucherFragment.PageFragmentObj> mPageFragmentObjSparseArray;

    public VoucherListFragemntFPA(FragmentManager fm, SparseArray<MyVoucherFragment.PageFragmentObj> pageFragmentObjSparseArray, int[] values) {
        super(fm);
        mVoucherBaseFragment = new SparseArray<>();
        for (int mValue : values) {
            mPageFragmentObjSparseArray = pageFragmentObjSparseArray;
            MyVoucherFragment.PageFragmentObj pageFragmentObj = mPageFragmentObjSparseArray.get(mValue);
            VoucherBaseFragment fragment = pageFragmentObj.createFragment();
            // Fragments are keyed by mPagePosition, not by loop order, so a duplicate position
            // overwrites the earlier fragment and getCount drops by one.
            mVoucherBaseFragment.put(pageFragmentObj.mPagePosition, fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {

        return mVoucherBaseFragment.get(position);
    }

    @Override
    public int getCount() {
        return mVoucherBaseFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageFragmentObjSparseArray.get(position).getPageTitle();
    }
}
