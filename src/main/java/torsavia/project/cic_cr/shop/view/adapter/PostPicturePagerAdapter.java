/*
 * Feeds a ViewPager with picture pages built from a growing list of image URLs. Callers change the
 * list through add, addAll and clearList and then call notifyDataSetChanged so the pager can see
 * the change.
 */
package torsavia.project.cic_cr.shop.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import torsavia.project.cic_cr.shop.view.page.PostPicturePagerFragment;

import java.util.ArrayList;
import java.util.List;

public class PostPicturePagerAdapter extends FragmentStatePagerAdapter
{
    private List<String> imageList = new ArrayList<String>();

    public PostPicturePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        PostPicturePagerFragment fragment = new PostPicturePagerFragment();
        if(getCount()>0){
            // The cast holds because imageList is always the ArrayList created above. Every page
            // gets the whole list plus its own index.
            fragment = PostPicturePagerFragment.newInstance((ArrayList<String>)imageList, position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    public void add(String mImageUrl)
    {
        imageList.add(mImageUrl);
    }

    public void addAll(List<String> imgs)
    {
        imageList.addAll(imgs);
    }

    public void clearList() {
        imageList.clear();
    }
}
