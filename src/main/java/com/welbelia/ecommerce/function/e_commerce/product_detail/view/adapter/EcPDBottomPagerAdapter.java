/*
 * Fragment pager adapter whose getCount returns 0, so a ViewPager using it shows no pages and does
 * not ask getItem, which returns null, for any fragment.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class EcPDBottomPagerAdapter extends FragmentStatePagerAdapter {

    public EcPDBottomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
