/*
 * Shows a list of image URLs through an ImagesViewPageAdpater built on each setImgUrlArrayList
 * call. Auto-switching is one self-reposting runnable on a main-thread handler; mSwitching records
 * whether it should run, and every path that schedules it first removes any pending copy so only
 * one copy is ever queued. A touch removes the pending switch and lifting the finger schedules a
 * full interval again; detaching stops it and reattaching resumes it while switching is still on.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/**
 * An image carousel (banner): shows a list of image URLs, reports taps on an image, and while
 * switching is on turns to the next image every few seconds, back to the first after the last.
 * Touching the carousel holds the switching until the finger is lifted.
 */
public class ImageCarouselViewPager extends ViewPager {

    /**
     * Time between two automatic page turns, and also the wait after a touch ends or the view is
     * reattached.
     */
    public static final long SWITCH_INTERVAL_MILLIS = 3000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Whether switching is on: touch and reattach reschedule the task only while this is true.
     */
    private boolean mSwitching;
    /**
     * Turns the page and posts itself again, so one startSwitchBanner call keeps the carousel
     * moving until stopped or detached.
     */
    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With one image or none the page isn't moved, but the task still reposts itself.
            if (adapter != null && adapter.getCount() > 1) {
                // With 5 images on index 4, (4 + 1) % 5 gives 0, so the carousel slides back to
                // the first image.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            mHandler.postDelayed(this, SWITCH_INTERVAL_MILLIS);
        }
    };

    public ImageCarouselViewPager(Context context) {
        super(context);
    }

    public ImageCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgUrlArrayList(ArrayList<String> urls, int startIndex,
                                   ImagesViewPageAdpater.OnImageClickListener listener, ImageView.ScaleType scaleType) {
        // Without a builder a new default ImageBuilder loads the images.
        setImgUrlArrayList(urls, startIndex, listener, scaleType, new ImageBuilder());
    }

    public void setImgUrlArrayList(ArrayList<String> urls, int startIndex,
                                   ImagesViewPageAdpater.OnImageClickListener listener, ImageView.ScaleType scaleType,
                                   ImageBuilder imageBuilder) {
        // Every call replaces the adapter, so the pages always show the latest list.
        ImagesViewPageAdpater adapter = new ImagesViewPageAdpater(getContext(), urls, imageBuilder, listener);
        adapter.setImageScaleType(scaleType);
        setAdapter(adapter);
        // An index outside the list is ignored and the pager stays on the item setAdapter left it
        // on.
        if (startIndex >= 0 && startIndex < adapter.getCount()) {
            setCurrentItem(startIndex, false);
        }
    }

    public void setIndicator(ImageCarouselIndicator indicator) {
        // Does nothing until an adapter is set, so setImgUrlArrayList must come first.
        if (indicator != null && getAdapter() != null) {
            indicator.setViewPager(this);
        }
    }

    public void startSwitchBanner() {
        // Removing first keeps repeated start calls from queuing several tasks that would switch
        // faster than the interval.
        mHandler.removeCallbacks(mSwitchTask);
        mSwitching = true;
        mHandler.postDelayed(mSwitchTask, SWITCH_INTERVAL_MILLIS);
    }

    public void stopSwitchBanner() {
        mSwitching = false;
        mHandler.removeCallbacks(mSwitchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwitching) {
            int action = ev.getActionMasked();
            // A finger down cancels the pending turn, so the page doesn't move under the finger.
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mSwitchTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Lifting or cancelling restarts a full interval from this moment.
                mHandler.removeCallbacks(mSwitchTask);
                mHandler.postDelayed(mSwitchTask, SWITCH_INTERVAL_MILLIS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the handler would keep posting to a view no longer shown; mSwitching stays
        // true so reattaching can resume.
        mHandler.removeCallbacks(mSwitchTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view reattached while switching was on waits one interval and then carries on.
        if (mSwitching) {
            mHandler.removeCallbacks(mSwitchTask);
            mHandler.postDelayed(mSwitchTask, SWITCH_INTERVAL_MILLIS);
        }
    }
}
