/*
 * An ImageView that tints its image, its background, or both with the theme accent. Which ones
 * depends on two layout flags: isTintSrc defaults to true and isTintBackground to false. The
 * constructor reads the flags and creates only the helpers that are enabled. Each helper then
 * loads its own attributes, which applies the tinted drawable right away. The resource setters
 * forward new ids to the matching helper, and applySkin re-runs each existing helper so the
 * tinting follows the current skin resources.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.welbelia.utils.R;

/**
 * 支持主题色着色的ImageView
 */
public class SkinCompatTintColorAccentImageView extends AppCompatImageView
        implements SkinCompatSupportable {

    /**
     * Non-null only when isTintBackground was true at construction; likewise mImageHelper needs
     * isTintSrc.
     */
    private SkinCompatBackgroundTintColorAccentHelper mBackgroundTintHelper;
    private SkinCompatImageTintColorAccentHelper mImageHelper;
    private boolean mIsTintSrc;
    private boolean mIsTintBackground;

    public SkinCompatTintColorAccentImageView(Context context) {
        this(context, null);
    }

    public SkinCompatTintColorAccentImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatTintColorAccentImageView(Context context, AttributeSet attrs,
                                              int defStyleAttr) {
        // The AppCompat superclass sets up the view from the attributes first. The helpers created
        // below then replace that background and image with their tinted versions.
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // The flags come from this view's own styleable set, separate from the ones the
            // helpers read.
            a = getContext().obtainStyledAttributes(attrs, R.styleable.SkinCompatTintColorAccentImageView,
                    defStyleAttr, 0);
            mIsTintSrc = a.getBoolean(R.styleable.SkinCompatTintColorAccentImageView_isTintSrc, true);
            mIsTintBackground = a.getBoolean(R.styleable.SkinCompatTintColorAccentImageView_isTintBackground, false);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        if (mIsTintBackground) {
            mBackgroundTintHelper = new SkinCompatBackgroundTintColorAccentHelper(this);
            mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        }

        if (mIsTintSrc) {
            mImageHelper = new SkinCompatImageTintColorAccentHelper(this);
            mImageHelper.loadFromAttributes(attrs, defStyleAttr);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The plain background is set first. When tinting is on, the helper then replaces it with
        // the tinted drawable, keeping the padding.
        super.setBackgroundResource(resId);
        // Helpers exist only if their flag was set at construction, so a view built without
        // tinting keeps the plain behavior.
        if (mBackgroundTintHelper != null && mIsTintBackground) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // With tinting on, the helper sets the image, so super is skipped to avoid loading
        // the drawable twice; a zero id is still passed to super so the image is cleared.
        if (mImageHelper != null && mIsTintSrc) {
            mImageHelper.setImageResource(resId);
            if (resId == 0) {
                super.setImageResource(resId);
            }
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void applySkin() {
        // The background is redone before the image. Each helper runs only if it was created.
        if (mBackgroundTintHelper != null && mIsTintBackground) {
            mBackgroundTintHelper.applySkin();
        }
        if (mImageHelper != null && mIsTintSrc) {
            mImageHelper.applySkin();
        }
    }
}
