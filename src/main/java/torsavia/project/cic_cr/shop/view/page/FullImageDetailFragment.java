/*
 * Shows one image full size in a zoomable TouchImageView, as one page of a full-screen image
 * pager. The image address and an SD-card flag are packed into the fragment's arguments by
 * newInstance. onCreateView reads them back and hands the address to ImageBuilder. When there are
 * no arguments, it passes an empty address instead.
 */
package torsavia.project.cic_cr.shop.view.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.TouchImageView;

import torsavia.project.cic_cr.R;

/**
 * 图片详情页的Fragment.
 * 
 */
public class FullImageDetailFragment extends Fragment {

	/**
	 * Argument keys shared by newInstance and onCreateView; the two must match or the lookups
	 * return null or false.
	 */
	private static final String IMAGE_DATA_EXTRA = "imageAddr";
	private static final String IS_FROM_SD_CARD = "isFromSdCard";
	private String imageAddr = null;
	// 从sd卡获取到背景
	private boolean mIsFromSdCard = false;

	/**
	 * Keeps the address and flag in the arguments Bundle, which the framework restores when it
	 * recreates the fragment, instead of in fields that would be lost.
	 */
	public static FullImageDetailFragment newInstance(String imageUrl, boolean isFromSdCard) {
		FullImageDetailFragment f = new FullImageDetailFragment();
		Bundle args = new Bundle();
		args.putString(IMAGE_DATA_EXTRA, imageUrl);
		args.putBoolean(IS_FROM_SD_CARD, isFromSdCard);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the container attaches the returned view itself.
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		TouchImageView imageView = (TouchImageView) v.findViewById(R.id.fullImageView);

		Bundle args = getArguments();
		if (null != args) {
			imageAddr = args.getString(IMAGE_DATA_EXTRA);
			mIsFromSdCard = args.getBoolean(IS_FROM_SD_CARD);
			new ImageBuilder().display(imageView, imageAddr);
		} else {
			new ImageBuilder().display(imageView, ""); // 加载默认图片
		}
		return v;
	}
}
