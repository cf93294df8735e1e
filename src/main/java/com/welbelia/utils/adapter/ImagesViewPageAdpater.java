package com.welbelia.utils.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ImagesViewPageAdpater extends PagerAdapter {
    private final Context mContext;
    private ArrayList<String> mUrlList;
    private ArrayList<ImageView> mViewList;
    private OnImageClickListener mOnItemClickListener;
    private final ImageBuilder mImageBuilder;

    public interface OnImageClickListener {
        void onItemClick(ImageView imageView, int position);
    }

    public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, OnImageClickListener onItemClickListener) {
        this(context, urlList, new ImageBuilder(), onItemClickListener);
    }

    public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, ImageBuilder imageBuilder, OnImageClickListener onItemClickListener) {
        // mContext is assigned before calculateImageViews because each ImageView is constructed
        // with it.
        this.mContext = context;
        this.mUrlList = urlList;
        this.mViewList = calculateImageViews(urlList);
        this.mOnItemClickListener = onItemClickListener;
        this.mImageBuilder = imageBuilder;
    }

    @Deprecated
    public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, OnImageClickListener onItemClickListener, DisplayImageOptions options) {
        this.mContext = context;
        this.mUrlList = urlList;
        this.mViewList = calculateImageViews(urlList);
        this.mOnItemClickListener = onItemClickListener;
        this.mImageBuilder = new ImageBuilder();
    }

    /**
     * A null urlList throws NullPointerException here, and an empty one gives an empty pager; all
     * views share one LayoutParams instance.
     */
    private ArrayList<ImageView> calculateImageViews(ArrayList<String> urlList) {
        ArrayList<ImageView> newList = new ArrayList<>();
        newList.clear();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for(int i = 0; i < urlList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            newList.add(imageView);
        }
        return newList;
    }

    /**
     * Swaps both lists without notifying the pager; viewList must hold an ImageView for every URL
     * index.
     */
    public void changeData(ArrayList<String> urlList, ArrayList<ImageView> viewList) {
        this.mUrlList = urlList;
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Detaches the view but keeps it in mViewList, so instantiateItem can add the same instance
     * again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView imageView = mViewList.get(position);
        // A new listener replaces the one from the view's previous use; the callback is skipped
        // when no listener was given.
        imageView.setOnClickListener(new OnDebouncedClickListener(800L) {
            @Override
            public void onDebouncedClick(View v) {
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(imageView, position);
                }
            }
        });

        String url = mUrlList.get(position);
        boolean isDrawable = false;
        // startsWith on a null URL throws, and the catch turns that into isDrawable = false, so a
        // null entry goes to the image loader.
        try {
            isDrawable = url.startsWith("drawable://");
        } catch (Exception ignored){}
        if(isDrawable) {
            try {
                imageView.setImageResource(Integer.parseInt(url.replace("drawable://", "")));
            } catch (NumberFormatException e) {
                L.e(e);
            }
        } else {
            mImageBuilder.dontAnimate().display(imageView, url);
        }

        container.addView(imageView);
        return imageView;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.mImageBuilder.setImageScaleType(scaleType);
    }
}
