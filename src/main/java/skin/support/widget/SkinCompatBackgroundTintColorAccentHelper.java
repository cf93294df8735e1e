/*
 * Keeps a view's background resource id and repaints that background with the theme's accent color
 * laid over it. loadFromAttributes reads the background id from the layout and the accent id from
 * the theme, then calls applySkin. onSetBackgroundResource swaps in a new id and calls it again.
 * applySkin resolves both ids through the inherited checkResourceId and loads the drawable and
 * color through SkinCompatResources on every call, so calling it again redraws the background from
 * the resources it then finds.
 */
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import skin.support.R;
import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatThemeUtils;

public class SkinCompatBackgroundTintColorAccentHelper extends SkinCompatHelper {

    private final View mView;
    private int mBackgroundResId = 0;
    private int mColorAccentResId = 0;

    public SkinCompatBackgroundTintColorAccentHelper(View view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, R.styleable.SkinBackgroundHelper, defStyleAttr, 0);

        try {
            // Without this guard an absent attribute leaves mBackgroundResId at 0, and applySkin
            // then does nothing.
            if (a.hasValue(R.styleable.SkinBackgroundHelper_android_background)) {
                mBackgroundResId = a.getResourceId(R.styleable.SkinBackgroundHelper_android_background, 0);
            }
        } finally {
            a.recycle();
        }

        // The accent id is read only here and in the other helper; onSetBackgroundResource keeps
        // using this stored value.
        mColorAccentResId = SkinCompatThemeUtils.getColorAccentResId(mView.getContext());

        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        mBackgroundResId = resId;
        applySkin();
    }

    @Override
    public void applySkin() {
        // The checked id is written back, so a zero result stops this call and every later one
        // until a new id is set.
        mBackgroundResId = checkResourceId(mBackgroundResId);

        if (mBackgroundResId == 0) {
            return;
        }
        Drawable bg = SkinCompatResources.getDrawableCompat(mView.getContext(), mBackgroundResId);
        if (bg != null) {
            // Setting a background resets the padding, so keep the current one
            int paddingLeft = mView.getPaddingLeft();
            int paddingTop = mView.getPaddingTop();
            int paddingRight = mView.getPaddingRight();
            int paddingBottom = mView.getPaddingBottom();

            // If the accent id checks out as 0, the drawable is still set, just untinted.
            mColorAccentResId = checkResourceId(mColorAccentResId);
            if (mColorAccentResId != 0) {
                // SRC_ATOP paints the color only where the drawable has pixels, so its shape and
                // transparency stay while its colors become the accent.
                bg.setColorFilter(SkinCompatResources.getColor(mView.getContext(), mColorAccentResId), PorterDuff.Mode.SRC_ATOP);
            }

            ViewCompat.setBackground(mView, bg);
            mView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
}
