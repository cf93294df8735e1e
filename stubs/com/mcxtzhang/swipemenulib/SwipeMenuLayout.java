// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib.SwipeMenuLayout): a row whose first
// child fills the width and whose other children (the menu) sit to its right; swiping left opens
// the menu, swiping right or smoothClose() closes it. In iOS mode an open row closes when another
// row is touched.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private static SwipeMenuLayout sOpenRow;

    private final int mTouchSlop;
    private boolean mIos = true;
    private boolean mSwipeEnable = true;
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the XML attributes, so swipe and iOS mode always start on and only
     * setSwipeEnable and setIos change them. The library reads its swipeEnable, ios and leftSwipe
     * attributes when it is built. This stub has no right-swipe mode at all.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuLayout setIos(boolean ios) {
        mIos = ios;
        return this;
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        return this;
    }

    public void smoothClose() {
        smoothScrollTo(0);
        if (sOpenRow == this) {
            sOpenRow = null;
        }
    }

    private void smoothOpen() {
        if (mIos && sOpenRow != null && sOpenRow != this) {
            sOpenRow.smoothClose();
        }
        sOpenRow = this;
        smoothScrollTo(mMenuWidth);
    }

    private void smoothScrollTo(int x) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                mMenuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // The menu items take the row's full height.
        int menuHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), menuHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mIos && sOpenRow != null && sOpenRow != this) {
            // Touching another row closes the open one, and that touch does nothing else.
            sOpenRow.smoothClose();
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // In this stub, only how far the row has scrolled decides whether it opens. A
                // release with more than half the menu showing snaps open, otherwise the row
                // closes: with a 200 px menu, a release at 101 px opens and one at 100 px closes.
                // The library also opens or closes on a fast fling, whatever the distance.
                if (getScrollX() > mMenuWidth / 2) {
                    smoothOpen();
                } else {
                    smoothClose();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpenRow == this) {
            sOpenRow = null;
        }
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
