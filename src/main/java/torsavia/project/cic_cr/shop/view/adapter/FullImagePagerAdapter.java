/*
 * Supplies full-screen image pages for a ViewPager, one FullImageDetailFragment per image path.
 * The flag tells each page whether its path refers to the SD card.
 */
package torsavia.project.cic_cr.shop.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import torsavia.project.cic_cr.shop.view.page.FullImageDetailFragment;

import java.util.ArrayList;

public class FullImagePagerAdapter extends FragmentStatePagerAdapter
{
    private ArrayList<String> imageList = new ArrayList<String>();
    private boolean mIsFromSdCard = false;

    public FullImagePagerAdapter(FragmentManager fm,ArrayList<String> imageList) {
        super(fm);
        // Keeps the caller's list itself, so later changes to that list change the page count.
        this.imageList = imageList;
        mIsFromSdCard = false;
    }

    public FullImagePagerAdapter(FragmentManager fm,ArrayList<String> imageList,boolean mIsFromSdCard) {
        super(fm);
        this.imageList = imageList;
        this.mIsFromSdCard = mIsFromSdCard;
    }

    @Override
    public Fragment getItem(int position) {
        // Used only when the list is empty. With a non-empty list the pager asks only for
        // positions below getCount().
        FullImageDetailFragment fragment = new FullImageDetailFragment();
        if(getCount()>0){
            fragment = FullImageDetailFragment.newInstance(imageList.get(position), mIsFromSdCard);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }
}
