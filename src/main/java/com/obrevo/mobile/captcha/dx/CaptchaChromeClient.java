/*
 * A WebChromeClient whose only override intercepts JavaScript prompt dialogs raised by the captcha
 * page. Its boolean tells the WebView whether the prompt was handled, and a handled prompt must be
 * confirmed or cancelled through result.
 */
package com.obrevo.mobile.captcha.dx;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obrevo.mobile.annotation.JXC_CAPTCHA;
import com.security.inner.b47884e.x;

/**
 * 加载H5的WebChromeClient
 * 
 */
public class CaptchaChromeClient extends WebChromeClient {

    // Executed by the protection runtime.
    @Override
    @JXC_CAPTCHA
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return x.z(20, this, view, url, message, defaultValue, result);
    }

}
