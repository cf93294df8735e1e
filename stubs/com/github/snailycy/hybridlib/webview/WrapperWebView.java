// Stand-in for snailycy hybridlib WrapperWebView: a WebView under an optional top navigation bar
// (back button and page title), made on a MutableContextWrapper so the pool can lend it to one
// activity after another.
package com.github.snailycy.hybridlib.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WrapperWebView extends LinearLayout {
    private final WebView mWebView;
    private final LinearLayout mTopBar;
    private final TextView mTitle;
    private boolean mIsWhiteList;
    private String mDefaultUserAgent;

    public WrapperWebView(MutableContextWrapper context) {
        super(context);
        setOrientation(VERTICAL);
        mTopBar = new LinearLayout(context);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        mTitle = new TextView(context);
        mTopBar.addView(back);
        mTopBar.addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTopBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitle.setText(title);
            }
        });
        mDefaultUserAgent = mWebView.getSettings().getUserAgentString();
    }

    public WebView getWebView() {
        return mWebView;
    }

    /** Lends the view to another context (an activity, or the application when it goes back to the pool). */
    public void bindNewContext(Context context) {
        ((MutableContextWrapper) getContext()).setBaseContext(context);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /** Pages in the white list may use the JavaScript bridge. */
    public void setIsWhiteList(boolean isWhiteList) {
        mIsWhiteList = isWhiteList;
    }

    public boolean isWhiteList() {
        return mIsWhiteList;
    }

    /** The web view's own user agent followed by the app's version, device type and language. */
    public void setUserAgent(String appVersion, int deviceType, String langType) {
        mWebView.getSettings().setUserAgentString(mDefaultUserAgent + " " + appVersion
                + " deviceType/" + deviceType + " langType/" + langType);
    }

    public void setWebViewClient(final IWebViewClient client) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client != null && client.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public void showTopNavigationBar(boolean show) {
        mTopBar.setVisibility(show ? VISIBLE : GONE);
    }

    /** Back to a blank page with no history, client or bridge, as the pool keeps it. */
    void reset() {
        mWebView.stopLoading();
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.removeJavascriptInterface(com.github.snailycy.hybridlib.bridge.JSBridge.NAME);
        mWebView.loadUrl("about:blank");
        mWebView.clearHistory();
        mWebView.getSettings().setUserAgentString(mDefaultUserAgent);
        mTitle.setText(null);
        mIsWhiteList = false;
        showTopNavigationBar(true);
    }
}
