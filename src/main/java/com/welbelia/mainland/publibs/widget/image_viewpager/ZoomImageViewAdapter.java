/*
 * Feeds a ViewPager with one ZoomImageFragment per stored image URL. Callers append URLs with
 * addImageUrl, and the pager then asks for pages by index. Each page gets its URL and the
 * constructor's type flag through its argument Bundle.
 */
package com.welbelia.mainland.publibs.widget.image_viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZoomImageViewAdapter extends FragmentPagerAdapter {

	private ArrayList<String> imageUrls = new ArrayList<String>();

	int mType;

	public ZoomImageViewAdapter(FragmentManager fm, int type) {
		super(fm);
		mType = type;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment = new ZoomImageFragment(position);

		// Arguments are set only when the list holds URLs, so position must be below getCount().
		if (getCount() > 0) {

			Bundle bundle = new Bundle();
			bundle.putString("fragment.image_url", imageUrls.get(position));
			bundle.putInt("local", mType);

			fragment.setArguments(bundle);
		}

		return fragment;
	}

	@Override
	public int getCount() {

		return imageUrls.size();
	}

	public void addImageUrl(ArrayList<String> image_urls) {

		imageUrls.addAll(image_urls);
	}

	public List<String> getUrls() {
		return imageUrls;
	}

}
