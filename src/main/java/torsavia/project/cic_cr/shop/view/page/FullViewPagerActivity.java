/*
 * Full-screen, swipeable gallery over a list of image addresses, opened with the list, a starting
 * address and an SD-card flag as intent extras. onCreate builds the ViewPager in code and chooses
 * an adapter constructor from the flag. It then moves the pager to the page whose address matches
 * the starting one.
 */
package torsavia.project.cic_cr.shop.view.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.shop.view.adapter.FullImagePagerAdapter;

import java.util.ArrayList;

/** 这是图片展示的ViewPager
 */
public class FullViewPagerActivity extends CaBaseActivity {
	public static final String TAG = "FullViewPagerActivity";
	public static final String IMAGE_LIST_EXTRA = "commonImageList";
	public static final String IMAGE_POS_EXTRA = "commonImagePos";
	public static final String IMAGE_ADDR_EXTRA = "commonIamgeAddr";
	public static final String IS_FROM_SD_CARD = "isFromSdCard";
	private ViewPager mViewPager;
	/**
	 * Static, so the list is shared by every instance and replaced by each onCreate.
	 */
	private static ArrayList<String> imageList = new ArrayList<String>();
	private static String imageAddr = null;
	// 从sd卡获取到背景
	private boolean mIsFromSdCard = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mViewPager = new ViewPager(this);
		// The pager needs an id because a FragmentManager-backed adapter places its page fragments
		// into a container found by id.
		mViewPager.setId(R.id.viewPager);
		setContentView(mViewPager);

		Intent intent = getIntent();
		imageList = intent.getStringArrayListExtra(IMAGE_LIST_EXTRA);
		imageAddr = intent.getStringExtra(IMAGE_ADDR_EXTRA);
		// 是否从sd卡获取到背景
		mIsFromSdCard = intent.getBooleanExtra(IS_FROM_SD_CARD, false);
		FullImagePagerAdapter adapter;
		// A true flag selects the three-argument adapter constructor; when the flag is false or
		// absent, the two-argument one is used.
		if (mIsFromSdCard) {
			adapter = new FullImagePagerAdapter(getSupportFragmentManager(), imageList, mIsFromSdCard);
			mViewPager.setAdapter(adapter);
		} else {
			adapter = new FullImagePagerAdapter(getSupportFragmentManager(), imageList);
			mViewPager.setAdapter(adapter);
		}
		// Selects the first index whose entry equals imageAddr. With list ["a","b","c"] and
		// address "b" it shows page 1; if nothing matches, the pager stays on page 0.
		for (int i = 0; i < imageList.size(); i++) {
			if (imageList.get(i).equals(imageAddr)) {
				mViewPager.setCurrentItem(i);
				break;
			}
		}
	}
}
