/*
 * Does for an ImageView's content what the background helper does for a background, with two
 * possible image ids: srcCompat and android:src. loadFromAttributes reads both ids and the theme's
 * accent id, then calls applySkin. applySkin picks one id, loads that drawable, tints it with the
 * accent color when the accent id checks out, and hands it to the view. Each id is passed through
 * the inherited checkResourceId and written back before use.
 */
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.R;
import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatThemeUtils;

public class SkinCompatImageTintColorAccentHelper extends SkinCompatHelper {

    private static final String TAG = SkinCompatImageTintColorAccentHelper.class.getSimpleName();
    private final ImageView mView;
    private int mSrcResId = 0;
    private int mSrcCompatResId = 0;

    private int mColorAccentResId = 0;

    public SkinCompatImageTintColorAccentHelper(ImageView view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = null;
        try {
            a = mView.getContext().obtainStyledAttributes(attrs, R.styleable.SkinCompatImageView, defStyleAttr, 0);

            // An absent attribute yields 0, which applySkin treats as "no image".
            mSrcResId = a.getResourceId(R.styleable.SkinCompatImageView_android_src, 0);
            mSrcCompatResId = a.getResourceId(R.styleable.SkinCompatImageView_srcCompat, 0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        // The accent id comes from the theme once; setImageResource later reuses this stored
        // value.
        mColorAccentResId = SkinCompatThemeUtils.getColorAccentResId(mView.getContext());

        applySkin();
    }

    /**
     * Replaces the stored image id (dropping any srcCompat id) and re-applies straight away.
     */
    public void setImageResource(int resId) {
        mSrcCompatResId = 0;
        mSrcResId = resId;
        applySkin();
    }

    @Override
    public void applySkin() {
        // srcCompat wins over android:src: while a srcCompat id survives the check, mSrcResId is
        // ignored; setImageResource clears the srcCompat id.
        mSrcCompatResId = checkResourceId(mSrcCompatResId);
        if (mSrcCompatResId != 0) {
            Drawable drawable = SkinCompatResources.getDrawableCompat(mView.getContext(), mSrcCompatResId);
            // A null drawable leaves whatever image the view already shows.
            if (drawable != null) {
                mColorAccentResId = checkResourceId(mColorAccentResId);
                if (mColorAccentResId != 0) {
                    drawable.setColorFilter(SkinCompatResources.getColor(mView.getContext(), mColorAccentResId), PorterDuff.Mode.SRC_ATOP);
                }
                mView.setImageDrawable(drawable);
            }
        } else {
            // Reached only when the srcCompat id is 0. For example, a layout that sets both
            // srcCompat and src never loads the src drawable here.
            mSrcResId = checkResourceId(mSrcResId);

            if (mSrcResId == 0) {
                // With both ids at 0 the view's current image is left untouched.
                return;
            }
            Drawable drawable = SkinCompatResources.getDrawableCompat(mView.getContext(), mSrcResId);
            if (drawable != null) {
                // The same tint step as the srcCompat branch. A zero accent id sets the drawable
                // without a color filter.
                mColorAccentResId = checkResourceId(mColorAccentResId);
                if (mColorAccentResId != 0) {
                    drawable.setColorFilter(SkinCompatResources.getColor(mView.getContext(), mColorAccentResId), PorterDuff.Mode.SRC_ATOP);
                }
                mView.setImageDrawable(drawable);
            }
        }
    }
}
