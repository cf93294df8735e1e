/*
 * Gives the pages a web view that takes everything (page loading, progress bar, SSL prompt, zoom)
 * from CaBaseWebviewX5 and adds nothing.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's web view: the page view of {@link CaBaseWebviewX5} (progress bar, SSL prompt, zoom,
 * HTML content, page-finished listener) under the name the pages use.
 */
public class CaBaseWebview extends CaBaseWebviewX5 {

    /**
     * Each constructor only passes its arguments to CaBaseWebviewX5, where all setup is done.
     */
    public CaBaseWebview(Context context) {
        super(context);
    }

    public CaBaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaBaseWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
