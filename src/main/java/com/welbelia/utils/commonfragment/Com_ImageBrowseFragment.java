/*
 * A full-screen image browser. A ViewPager shows one zoomable TouchImageView per URL, starting at
 * a chosen index, and a label shows the current position as "n/total". Tapping an image pops the
 * fragment back stack. Callers build the fragment with the nested Builder, which passes the URL
 * list, the start index and an optional listener. When the fragment is shown as a page and the
 * listener is present, the listener's initShellUI runs before the pager is set up.
 */
package com.welbelia.utils.commonfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.utils.R;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.view.ExtendedViewPager;
import com.welbelia.utils.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class Com_ImageBrowseFragment extends Fragment {

	public static final String PAGE_TAG = Com_ImageBrowseFragment.class
			.getSimpleName();

	/**
	 * The same list instance feeds the adapter and the position label.
	 */
	private ArrayList<String> mImageUrlList;
	private boolean ifLog;
	private boolean mAsPage;
	private Context mContext;
	private Com_ImageViewFragmentListener mCom_ImageViewFragmentListener;
	private int itemIndex;
	private TextView mImgViewselection;

	/**
	 * initShellUI is called from onActivityCreated, and only when mAsPage is true and a listener
	 * was set.
	 */
	public interface Com_ImageViewFragmentListener{
		@Deprecated
		public DisplayImageOptions initDisplayImageOptions();
		public void initShellUI();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		mContext = activity;

		// The URL list, start index and listener come from the Builder through initArgs; the list
		// and index are read back from the arguments when the fragment was rebuilt. The two flags
		// are read here, false when absent.
		Bundle args = getArguments();
		ifLog = args.getBoolean("KEY_IFLOG");
		mAsPage = args.getBoolean("KEY_ASPAGE");
		// A missing index reads as 0, so the pager then starts at the first image.
		if (mImageUrlList == null) {
			mImageUrlList = args.getStringArrayList("KEY_URLLIST");
			itemIndex = args.getInt("KEY_ITEMINDEX");
		}
		setHasOptionsMenu(true);
		// Needs a non-null list, so creating the fragment other than through the Builder fails
		// here.
		L.v(ifLog, Com_ImageBrowseFragment.this, mImageUrlList.toString());
	}

	/**
	 * Called by Builder.create before the arguments are attached; it fills the fields directly.
	 */
	private void initArgs(ArrayList<String> list, int itemIndex,
			Com_ImageViewFragmentListener listener) {
		mImageUrlList = list;
		this.itemIndex = itemIndex;
		mCom_ImageViewFragmentListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.com_imageview1fragment, container,
				false);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// After the system rebuilds the fragment the listener is null, so this step is skipped.
		if (mAsPage && mCom_ImageViewFragmentListener != null) {
			mCom_ImageViewFragmentListener.initShellUI();
		}
		initUI();
	}

	private void initUI() {

		ExtendedViewPager viewPager = (ExtendedViewPager) getView()
				.findViewById(R.id.view_pager);
		viewPager.setAdapter(new TouchImageAdapter(mImageUrlList));
		// The start item is set before the page listener is attached, so this jump does not fire
		// onPageSelected. That is why the label is set by hand below. For example, index 2 of 5
		// URLs gives "3/5".
		viewPager.setCurrentItem(itemIndex);
		viewPager.setOnPageChangeListener(listener);

		mImgViewselection = (TextView) getView().findViewById(
				R.id.imgViewselection);
		String lable = (itemIndex + 1) + "/" + mImageUrlList.size();
		mImgViewselection.setText(lable);
	}

	/**
	 * Creates a fresh view for each page and removes it on destroy, with no reuse.
	 */
	private class TouchImageAdapter extends PagerAdapter {

		private ArrayList<String> mUrlList1;

		public TouchImageAdapter(ArrayList<String> urlList) {
			mUrlList1 = urlList;
		}

		@Override
		public int getCount() {
			return mUrlList1.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {

			TouchImageView img = new TouchImageView(container.getContext());
			String path = mUrlList1.get(position);
			L.v(ifLog, this, "当前显示图片为：", path);
			// Each image is scaled with FIT_CENTER, so the whole picture fits the page.
			new ImageBuilder().setImageScaleType(
					ImageView.ScaleType.FIT_CENTER).display(img, path);
			container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Any tap on an image leaves the browser by popping the back stack.
					getFragmentManager().popBackStack();
				}
			});
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// The page key from instantiateItem is the view itself, so a plain identity check is
			// enough.
			return view == object;
		}
	}

	/**
	 * The Builder is abstract, so callers must use a subclass.
	 */
	public static abstract class Builder extends
			FragmentBuilder<Com_ImageBrowseFragment> {

		private ArrayList<String> urlList;
		/**
		 * The default of 0 opens on the first image.
		 */
		private int itemIndex = 0;
		private Com_ImageViewFragmentListener onImageViewFragmentCallBack;

		public Builder(Context context, ArrayList<String> list) {

			super(context);
			urlList = list;
		}

		public Builder setItemIndex(int itemIndex) {

			this.itemIndex = itemIndex;
			return this;
		}

		public Builder setOnImageViewFragmentCallBack(
				Com_ImageViewFragmentListener onImageViewFragmentCallBack) {

			this.onImageViewFragmentCallBack = onImageViewFragmentCallBack;
			return this;
		}

		@Override
		public Com_ImageBrowseFragment create() {

			Bundle args = new Bundle();
			// The fragment receives both the fields and a bundle: the fields serve the first
			// attach, and the bundle serves later rebuilds.
			Com_ImageBrowseFragment fragment = new Com_ImageBrowseFragment();
			// The listener is kept only in a field, not in the bundle, so it is lost if the system
			// rebuilds the fragment from saved state; the list and index are also in the bundle.
			fragment.initArgs(urlList, itemIndex, onImageViewFragmentCallBack);
			args.putStringArrayList("KEY_URLLIST", urlList);
			args.putInt("KEY_ITEMINDEX", itemIndex);
			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public String getPageTag() {

			return Com_ImageBrowseFragment.PAGE_TAG;
		}

	}

	/**
	 * This field is created along with the fragment and keeps the label in step with swipes. For
	 * example, position 0 of 4 shows "1/4".
	 */
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			String lable = (position + 1) + "/" + mImageUrlList.size();
			mImgViewselection.setText(lable);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

}
