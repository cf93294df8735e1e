/*
 * Pages through a fixed set of image strings, handing each page the whole array plus its position
 * so the page fragment picks its own image. The page count comes from the size given at
 * construction, not from the array length.
 */
package com.welbelia.fun.cbNews.impl.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welbelia.fun.cbNews.impl.view.page.CbNewsContentPagerFragment;

/**
 *滑动图片Adapter
 */
public class CbNewsContentAdapter extends FragmentStatePagerAdapter {
    private int size;
    private Context mContext;
    private String[] mImageStrList;
    private String mAppUrl = "";

    public CbNewsContentAdapter(Context context, FragmentManager fm, int size, String[] mImages) {
        super(fm);
        this.size = size;
        this.mContext = context;
        mImageStrList = mImages;
    }

    /**
     * Only fragments created after this call get the new URL.
     */
    public void setAppUrl(String appUrl) {
        this.mAppUrl = appUrl;
    }

    @Override
    public Fragment getItem(int position) {
        return CbNewsContentPagerFragment.newInstance(position, mImageStrList, mAppUrl);
    }

    @Override
    public int getCount() {
        return size;
    }

}
