/*
 * Gives the carousel its page dots under the carousel's own type, taking drawing and page tracking
 * from CirclePageIndicator.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The dots under an image carousel: one per image, the current one filled.
 */
public class ImageCarouselIndicator extends CirclePageIndicator {

    /**
     * The constructors only pass their arguments on; the dots are linked through
     * ImageCarouselViewPager.setIndicator.
     */
    public ImageCarouselIndicator(Context context) {
        super(context);
    }

    public ImageCarouselIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCarouselIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
