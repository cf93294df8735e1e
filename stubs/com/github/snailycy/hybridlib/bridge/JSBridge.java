// Stand-in for snailycy hybridlib JSBridge: turns JavaScript on in the WrapperWebView and, for a
// white-listed page, adds the bridge object under which native APIs are offered to the page (the
// app registers none).
package com.github.snailycy.hybridlib.bridge;

import android.annotation.SuppressLint;

import com.github.snailycy.hybridlib.webview.WrapperWebView;

public class JSBridge {
    public static final String NAME = "JSBridge";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public JSBridge(WrapperWebView webView) {
        webView.getWebView().getSettings().setJavaScriptEnabled(true);
        if (webView.isWhiteList()) {
            webView.getWebView().addJavascriptInterface(this, NAME);
        }
    }
}
