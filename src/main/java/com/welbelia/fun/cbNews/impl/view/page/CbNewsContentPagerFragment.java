/*
 * Shows one zoomable image of a swipeable set and uses touches on it to hide or bring back the
 * surrounding chrome. newInstance packs the position, the full image array and an app URL into
 * arguments. onCreateView reads the position and array back, shows the image at that index through
 * the shared ImageLoader, and finds the host activity's button area. onTouch then drives
 * showOrDismiss, which flips that button area and the toolbar together so they stay in step.
 */
package com.welbelia.fun.cbNews.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welbelia.fun.cbNews.impl.R;
import com.welbelia.utils.view.TouchImageView;
import com.welbelia.fun.cbNews.view.base.CbCbNewsBaseViewFragment;
import com.welbelia.utils.resource.SysRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *滑动的图片Fragment
 */
public class CbNewsContentPagerFragment extends CbCbNewsBaseViewFragment implements View.OnTouchListener {

    public static final String ARG_POSITION = "ARG_POSITION";
    public static final String ARG_ImageStrList = "ARG_ImageStrList";
    public static final String ARG_AppUrlString = "ARG_AppUrlString";

    private LinearLayout buttonArea;

    /**
     * Passes the position as a string extra under ARG_POSITION, unlike newInstance, which stores
     * an int.
     */
    public static void start(Context context, String position) {
        Intent intent = new Intent(context, CbNewsContentPagerFragment.class);
        if (!(context instanceof Activity)) {
            // If the caller is out of the Activity, set TASK FLAG.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_POSITION, position);
        context.startActivity(intent);
    }

    public static CbNewsContentPagerFragment newInstance(int position, String[] mImages, String appUrl) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putStringArray(ARG_ImageStrList, mImages);
        args.putString(ARG_AppUrlString, appUrl);
        CbNewsContentPagerFragment pagerFragment = new CbNewsContentPagerFragment();
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cb_news_content_pager, container, false);
        // The position indexes the full array, so position 2 with images {"a","b","c"} shows "c".
        final int position = getArguments().getInt(ARG_POSITION);
        String[] mImageStrList = getArguments().getStringArray(ARG_ImageStrList);
        TouchImageView iv = (TouchImageView) rootView.findViewById(R.id.iv_news_content_pager);
        iv.setOnTouchListener(this);
        // The button area belongs to the host activity's layout, not this fragment's, so every
        // page toggles the same view.
        buttonArea = (LinearLayout) getActivity().findViewById(R.id.button_area);
        displayImage(iv, mImageStrList[position]);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The flag means hide: true sets the button area gone and dismisses the toolbar, false shows
     * both.
     */
    private void showOrDismiss(boolean isShow) {
        if (isShow) {
            SysRes.setVisibleOrGone(buttonArea, false);
            getToolBarManager().dismissToolBarView();
        } else {
            SysRes.setVisibleOrGone(buttonArea, true);
            getToolBarManager().showToolBarView();
        }
    }

    /**
     * 图片加载设置
     */
    private void displayImage(TouchImageView iv, String uri) {
        // Images are cached in memory and on disk, rotated by their EXIF data and decoded as
        // RGB_565 at two bytes per pixel; one placeholder serves for loading, empty URI and
        // failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.loading_bg_cn_1_1)
                .showImageForEmptyUri(R.drawable.loading_bg_cn_1_1)
                .showImageOnFail(R.drawable.loading_bg_cn_1_1).
                        bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(uri, iv, options);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A lift toggles the chrome: if the button area is visible, passing true hides it and
            // the toolbar; otherwise both come back.
            case MotionEvent.ACTION_UP:
                boolean isVisible = (buttonArea.getVisibility() == View.VISIBLE);
                showOrDismiss(isVisible);
                break;
            // During a drag the chrome is hidden; the lift that ends the drag finds the area gone
            // and so brings the chrome back.
            case MotionEvent.ACTION_MOVE:
                showOrDismiss(true);
                break;
        }
        // Returning true marks every touch as handled by this listener.
        return true;
    }
}
