/*
 * Pages through image URLs, creating a new ImageViewFragment for each position. Each fragment gets
 * its own URL and the whole list as arguments. The list can come from the constructor or
 * setImageUrls, which keep the caller's list, from addImageUrl, which refills it from a
 * comma-separated string and notifies the pager, or from addImgStrListFromImgBeans, which appends
 * bean URLs without notifying.
 */
package com.welbelia.mainland.publibs.widget.image_viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.mainland.publibs.image_module.bean.ImageBean;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImageViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public ImageViewPageAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
        super(fm);
        // Stores the caller's list itself, so later changes to that list change the pages.
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ImageViewFragment();
        // No arguments are set when the list is empty.
        if (getCount() > 0) {
            Bundle args = new Bundle();
            args.putString("fragment.image_url", imageUrls.get(position));
            args.putString("fragment.image_url", imageUrls.get(position));
            // Each fragment gets the full list along with its own URL.
            args.putStringArrayList("fragment.image_urls", imageUrls);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * The old entries are always dropped first. "a,b" gives two pages, while null or the literal
     * "null" gives none.
     */
    public void addImageUrl(String imgIds) {
        imageUrls.clear();
        if (imgIds != null && !imgIds.equals("null")) {
            //imgIds是由","号隔开的字符串
            String[] imgIdsArr = imgIds.split(",");
            imageUrls.addAll(Arrays.asList(imgIdsArr));
        }
        notifyDataSetChanged();
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        // This does not call notifyDataSetChanged, so the caller must notify the pager.
        this.imageUrls = imageUrls;
    }

    public void addImgStrListFromImgBeans(ArrayList<ImageBean> imageBeans) {
        // Appends to the current list without clearing it or notifying the pager.
        for (ImageBean imageBean : imageBeans) {
            imageUrls.add(imageBean.getImageUrl());
        }
    }
}
