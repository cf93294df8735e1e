// Stand-in for snailycy hybridlib WebViewPool: lends WrapperWebViews and takes them back for
// reuse.
package com.github.snailycy.hybridlib.webview;

import android.app.ActivityThread;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

public class WebViewPool {
    private static final WebViewPool sInstance = new WebViewPool();

    private final Deque<WrapperWebView> mFree = new ArrayDeque<>();

    public static WebViewPool getInstance() {
        return sInstance;
    }

    /** A free web view of the pool, or a new one on the application's context. */
    public WrapperWebView getWebView() {
        WrapperWebView webView = mFree.poll();
        if (webView == null) {
            webView = new WrapperWebView(new MutableContextWrapper(ActivityThread.currentApplication()));
        }
        return webView;
    }

    /** Takes the web view back: out of its parent, cleared and bound to the application again. */
    public void resetWebView(WrapperWebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.reset();
        webView.bindNewContext(ActivityThread.currentApplication());
        if (!mFree.contains(webView)) {
            mFree.push(webView);
        }
    }
}
