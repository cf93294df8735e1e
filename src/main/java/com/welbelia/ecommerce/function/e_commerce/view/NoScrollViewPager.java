/*
 * A ViewPager that ignores touch unless swiping has been switched on with setScanScroll.
 */
package com.welbelia.ecommerce.function.e_commerce.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages change by swiping only after setScanScroll(true); until then only the
 * code (e.g. its tabs) turns the pages.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * False from the start, so swiping is off until setScanScroll(true).
     */
    private boolean mCanScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false both skips the pager's own handling and leaves the touch to the page's
        // children; setCurrentItem still turns the pages.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
