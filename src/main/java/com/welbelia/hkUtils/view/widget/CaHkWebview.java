/*
 * WebView subclass that passes both standard constructors to its parent and exposes an empty,
 * deprecated openLazy method to page JavaScript through the JavascriptInterface annotation.
 */
package com.welbelia.hkUtils.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.welbelia.utils.view.CaBaseWebview;

public class CaHkWebview extends CaBaseWebview {
    public CaHkWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CaHkWebview(Context context) {
        super(context);
    }

    @JavascriptInterface
    @Deprecated
    public void openLazy() {

    }
}
