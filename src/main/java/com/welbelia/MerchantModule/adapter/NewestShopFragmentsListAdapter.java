/*
 * Feeds a view pager a fixed, caller-supplied list of fragments, and the page count is the list's
 * size.
 */
package com.welbelia.MerchantModule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the newest-shops pager: one given fragment per page, in the order of the list.
 */
public class NewestShopFragmentsListAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments;

    public NewestShopFragmentsListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is held as given, not copied, and the caller keeps owning it.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size minus 1 throws from the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
