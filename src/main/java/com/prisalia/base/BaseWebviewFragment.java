package com.prisalia.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page showing a web page (getUrl) or given HTML (getContent); with ansyWebTitle the page's
 * title goes to the action bar. Back walks the page history first.
 */
public abstract class BaseWebviewFragment extends BaseDoFragment {

    protected WebView mWebView;
    protected boolean ansyWebTitle = true;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(mActivity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseWebviewFragment.this.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (ansyWebTitle && !TextUtils.isEmpty(title)) {
                    mActionBar.setTitle(title);
                }
            }
        });
        rootView = mWebView;
        init();
        loadWebContent();
    }

    /**
     * Sets up the page once mWebView exists, before anything is loaded.
     */
    protected abstract void init();

    public abstract String getUrl();

    public String getContent() {
        return null;
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    protected void loadWebContent() {
        String content = getContent();
        if (!TextUtils.isEmpty(content)) {
            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } else if (!TextUtils.isEmpty(getUrl())) {
            mWebView.loadUrl(getUrl());
        }
    }

    @Override
    protected void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.back();
        }
    }
}
