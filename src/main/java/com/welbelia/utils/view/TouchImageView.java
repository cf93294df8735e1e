/*
 * Holds the image's whole placement (fit, zoom and pan) in one Matrix applied through
 * setImageMatrix. fitImage resets it to the image fitted and centred whenever the drawable or size
 * changes; zoomBy and one-finger drags then change it, and each change goes through keepInBounds
 * before being applied. mScale follows the zoom over the fitted image so the limits can be
 * checked. The parent is asked not to intercept touches while zoomed, and
 * canScrollHorizontallyFroyo tells ExtendedViewPager when the image has reached its edge.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that can be zoomed with two fingers (or a double tap) and, once zoomed, moved with
 * one. The image starts fitted into the view and centred. A single tap is passed on as a click.
 */
public class TouchImageView extends ImageView {

    /**
     * Zoom limits are relative to the fitted image, not to the image's own pixels.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Kept between MIN_SCALE and MAX_SCALE by zoomBy; reset to 1 by fitImage.
     */
    private float mScale = 1f;
    /**
     * The last pointer position, from which each drag step is measured.
     */
    private final PointF mLast = new PointF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Goes to the superclass because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: from 1 it zooms to 2 (factor 2/1), from any zoom such as 3
                // it goes back to 1 (factor 1/3), around the tapped point.
                float target = mScale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
                zoomBy(target / mScale, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Ignoring this keeps a scale type from layout XML or callers from replacing MATRIX, which
     * would drop the zoom and pan.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // the view places the image itself
    }

    /** The zoom over the fitted image: 1 when not zoomed. */
    public float getCurrentZoom() {
        return mScale;
    }

    public boolean isZoomed() {
        return mScale > MIN_SCALE;
    }

    /**
     * Whether the zoomed image can still be moved in the direction; used by
     * {@link ExtendedViewPager} to turn pages only when the image is at its edge.
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        // Half a pixel of slack so float rounding at an edge doesn't count as room to move.
        RectF r = getImageRect();
        if (r == null || !isZoomed()) return false;
        // Moving left needs the image's left edge past the view's left side.
        if (direction < 0) return r.left < -0.5f;
        return r.right > getWidth() + 0.5f;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return canScrollHorizontallyFroyo(direction);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call this before this class's fields are set, so the matrix
        // may still be null then; init and onSizeChanged fit the image later.
        if (mMatrix != null) fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the image, which also drops any zoom.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, before the drag handling below.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                // While zoomed, the parent (such as a pager) is told not to take the gesture, so a
                // drag moves the image.
                if (isZoomed() && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger drag during no pinch moves the image, and only when zoomed.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && isZoomed()) {
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    keepInBounds();
                    setImageMatrix(mMatrix);
                }
                // Updated on every move so the next step starts here even when nothing was moved.
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, the drag goes on from a finger still down (index 1 if
                // index 0 lifted, else 0), so the image doesn't jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent take touches again once the gesture ends.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Always consumed, so the rest of the gesture keeps coming here.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamped first and the step taken from the result: at 3.5 a factor of 1.5 would give
        // 5.25, so the scale becomes 4 and the matrix is scaled by 4 / 3.5, about 1.14.
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
        float applied = newScale / mScale;
        mScale = newScale;
        // Scaling around the focus keeps the point under the fingers in place before the bounds
        // are checked.
        mMatrix.postScale(applied, applied, focusX, focusY);
        keepInBounds();
        setImageMatrix(mMatrix);
    }

    private void fitImage() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        // Zoom is dropped even when there is nothing to fit yet.
        mMatrix.reset();
        mScale = 1f;
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // CENTER scales evenly to fit inside the view and centres: a 1000 by 500 image in a
            // 500 by 500 view becomes 500 by 250, 125 pixels from the top.
            mMatrix.setRectToRect(src, new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(mMatrix);
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        // Mapping the drawable's bounds through the matrix gives where the image is drawn in view
        // coordinates.
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(r);
        return r;
    }

    /** Keeps a zoomed image covering the view, and a smaller one centred. */
    private void keepInBounds() {
        RectF r = getImageRect();
        if (r == null) return;
        float dx = 0, dy = 0;
        int vw = getWidth(), vh = getHeight();
        // An image narrower than the view is centred: 300 wide in 500 gets its left edge moved to
        // 100; a wider one is pulled so no gap shows on either side.
        if (r.width() <= vw) dx = (vw - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < vw) dx = vw - r.right;
        if (r.height() <= vh) dy = (vh - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < vh) dy = vh - r.bottom;
        // Only the matrix changes here; callers apply it with setImageMatrix.
        mMatrix.postTranslate(dx, dy);
    }
}
