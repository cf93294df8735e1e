// Stand-in for snailycy hybridlib IWebViewClient: the page's own say on a link before the
// WrapperWebView loads it.
package com.github.snailycy.hybridlib.webview;

import android.webkit.WebView;

public interface IWebViewClient {
    /** True when the client handled the url itself and the web view should not load it. */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
