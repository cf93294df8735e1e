/*
 * Supplies the pages of the swipeable guide, one new GuidanceImageFragment per entry in the static
 * mImgResIds array, so the page count always equals that array's length. Each fragment gets its
 * page position and drawable resource id through its arguments bundle, under the
 * "fragment.image_position" and "fragment.image_url" keys.
 */
package torsavia.project.cic_cr.fun.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.main.page.GuidanceImageFragment;

public class ImageViewPageGuidanceAdapter extends FragmentPagerAdapter {
    /**
     * Array order is page order, and adding or removing an entry changes getCount and the
     * indicator dots with no other edit.
     */
    public static int[] mImgResIds = new int[]{R.drawable.page1, R.drawable.page2, R.drawable.page3, R.drawable.page4, R.drawable.page5, R.drawable.start_page_1};

    public ImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new GuidanceImageFragment();
        // The pager only asks for positions 0 to getCount()-1, so the index into mImgResIds below
        // stays in range.
        if (getCount() > 0) {
            Bundle args = new Bundle();
            args.putInt("fragment.image_position", position);
            args.putInt("fragment.image_url", mImgResIds[position]);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mImgResIds.length;
    }
}
