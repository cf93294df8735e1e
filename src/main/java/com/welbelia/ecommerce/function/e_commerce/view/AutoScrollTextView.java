/*
 * A TextView that, once init has run, draws its text itself at a horizontal offset that grows
 * every frame while scrolling is on. onDraw draws at x = view width minus offset, adds STEP and
 * invalidates again, so the run goes on one frame at a time until stopScroll. init takes a
 * snapshot of the text, so later text changes show only after the next init.
 */
package com.welbelia.ecommerce.function.e_commerce.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line notice that runs its text from right to left, over and over. Set the text, call init,
 * then startScroll.
 */
public class AutoScrollTextView extends TextView {
    /**
     * Pixels moved per frame.
     */
    private static final float STEP = 2f;

    private Paint mPaint;
    private String mText = "";
    private float mTextWidth;
    private float mViewWidth;
    /**
     * Distance already run from the right edge; init resets it to 0.
     */
    private float mOffset;
    private float mBaseline;
    private boolean mInitialized;
    private boolean mScrolling;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures the current text; the run starts at the right edge of the view, or of the screen
     * while the view has no width yet.
     */
    public void init(WindowManager windowManager) {
        mPaint = getPaint();
        mText = getText() == null ? "" : getText().toString();
        mTextWidth = mPaint.measureText(mText);
        mViewWidth = getWidth();
        if (mViewWidth == 0 && windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            mViewWidth = metrics.widthPixels;
        }
        mOffset = 0;
        // The text size stands in for the ascent, which puts the baseline about one line below the
        // top padding.
        mBaseline = getPaddingTop() + getTextSize();
        mInitialized = true;
    }

    /**
     * As init, drawing the text in the given colour resource.
     */
    public void init(WindowManager windowManager, int colorResId) {
        init(windowManager);
        // init must run first, because it fetches the paint this colour is set on.
        mPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void startScroll() {
        mScrolling = true;
        invalidate();
    }

    public void stopScroll() {
        mScrolling = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before init, the view draws like a plain TextView.
        if (!mInitialized) {
            super.onDraw(canvas);
            return;
        }
        canvas.drawText(mText, mViewWidth - mOffset, mBaseline, mPaint);
        if (mScrolling) {
            // For example, with a view 300 px wide and text 100 px wide, the text's right end
            // touches 0 at offset 400 and is past it at 402, so the text restarts after 201
            // frames.
            mOffset += STEP;
            // Once the text has left on the left, it comes in again from the right.
            if (mViewWidth - mOffset + mTextWidth < 0) {
                mOffset = 0;
            }
            invalidate();
        }
    }
}
