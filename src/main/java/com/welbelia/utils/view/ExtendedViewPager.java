/*
 * Lets a ViewPager of zoomable images ask the shown TouchImageView whether it can still move
 * before it turns the page.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager of {@link TouchImageView}s: while the shown image is zoomed and can still be moved, a
 * swipe moves the image instead of turning the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager passes the finger's movement, so a finger moving right (dx > 0) asks whether
        // the image can show more on its left, hence the -dx.
        if (v instanceof TouchImageView) {
            return ((TouchImageView) v).canScrollHorizontallyFroyo(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
