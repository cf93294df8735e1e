/*
 * Builds a pager adapter that makes one ImageViewFragment per image URL, giving each fragment its
 * own URL and the whole URL list as arguments. URLs come from the constructor list or from
 * comma-separated strings added later.
 */
package com.welbelia.mainland.publibs.imagemodule.image_viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.mainland.publibs.widget.image_viewpager.ImageViewFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageViewPageAdapter extends FragmentPagerAdapter {

    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImageViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The caller's list is kept, not copied, so later calls to addImageUrl also add to that same
     * list.
     */
    public ImageViewPageAdapter(FragmentManager fm, ArrayList<String> urls) {
        super(fm);
        imageUrls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ImageViewFragment();
        // If the list is empty, the fragment gets no arguments at all.
        if(getCount() > 0) {
            Bundle args = new Bundle();
            args.putString("fragment.image_url",imageUrls.get(position));
            args.putStringArrayList("fragment.image_urls",imageUrls);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    public void addImageUrl(String urls) {
        // For "a.jpg,b.jpg", two entries are added. A null or the text "null" adds nothing, but
        // the pager is still notified.
        if(urls != null && !urls.equals("null")) {
            String[] urlStrings = urls.split(",");
            imageUrls.addAll(Arrays.asList(urlStrings));
        }
        notifyDataSetChanged();
    }
}
