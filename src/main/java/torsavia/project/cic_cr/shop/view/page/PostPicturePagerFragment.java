/*
 * One page of a post's picture pager. It loads the image for its position, and a tap opens
 * FullViewPagerActivity on the whole list. newInstance stores both the single address and the full
 * list in the arguments. onCreateView reads the address back, and onClick forwards the list and
 * address as extras.
 */
package torsavia.project.cic_cr.shop.view.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import torsavia.project.cic_cr.R;

import java.util.ArrayList;

public class PostPicturePagerFragment extends Fragment implements View.OnClickListener {
	public static final String POST_IMAGE = "postImage";
	private static final String POST_IMAGE_LIST = "postImageList";
	private String imageAddr;
	private static ArrayList<String> mImageList;
	private static int mPosition;

	/**
	 * Also writes the static mImageList and mPosition, which every instance shares, so each call
	 * replaces the values seen by all pages.
	 */
	public static PostPicturePagerFragment newInstance(ArrayList<String> imageList, int position) {
		mImageList = imageList;
		mPosition = position;
		PostPicturePagerFragment f = new PostPicturePagerFragment();
		Bundle args = new Bundle();
		// Throws if position is outside the list; the address and the list are kept in the
		// arguments.
		args.putString(POST_IMAGE, imageList.get(position));
		args.putStringArrayList(POST_IMAGE_LIST, imageList);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.post_picture_pager_item, container, false);
		ImageView imageView = (ImageView) v.findViewById(R.id.display_picture);
		// The click is handled by this fragment's onClick, keyed on the view id display_picture.
		imageView.setOnClickListener(this);
		Bundle args = getArguments();
		if (null != args) {
			imageAddr = args.getString(POST_IMAGE);
			new ImageBuilder().display(imageView, imageAddr);
		} else {
			// A missing arguments bundle also leaves imageAddr null, so onClick later does nothing
			// for this page.
			new ImageBuilder().setDefaultImageRes(R.drawable.no_image).display(imageView, ""); // 加载默认图片
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.display_picture:
				// No SD-card flag is sent, so FullViewPagerActivity reads false and uses its
				// two-argument adapter.
				if (null != imageAddr) {
					Intent intent = new Intent(getActivity(), FullViewPagerActivity.class);
					// 把图片的地址与集合传过去，为了让图片集合中的第几个图片显示出来
					intent.putStringArrayListExtra(FullViewPagerActivity.IMAGE_LIST_EXTRA,
							getArguments().getStringArrayList(POST_IMAGE_LIST));
					intent.putExtra(FullViewPagerActivity.IMAGE_ADDR_EXTRA, imageAddr);
					startActivity(intent);
				}
				break;
		}
	}
}
