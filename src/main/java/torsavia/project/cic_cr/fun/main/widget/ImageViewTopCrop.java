/*
 * Shows an image scaled to fill the view's width with its top edge fixed, so any height beyond the
 * view is cut off at the bottom. Each constructor switches to matrix scaling, and setFrame
 * recomputes the matrix whenever the view's bounds are set.
 */
package torsavia.project.cic_cr.fun.main.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTopCrop  extends ImageView {
    public ImageViewTopCrop(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTopCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        final Drawable d = getDrawable();
        if (d != null) {
            // Scale to fit the view width, anchored at the top-left corner
            Matrix matrix = getImageMatrix();
            // The factor is view width over drawable width, for example 1080 / 540 = 2.0, and it
            // is used on both axes so the aspect ratio holds.
            float tf = (float) (r - l) / (float) d.getIntrinsicWidth();
            matrix.setScale(tf, tf, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
