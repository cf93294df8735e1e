/*
 * Receives captcha outcome events together with the WebView showing the captcha and a map of extra
 * string data.
 */
package com.obrevo.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

/**
 * Receives the captcha's events; on success the map holds the "token".
 */
public interface DXCaptchaListener {

    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> data);

    /** The bridge interface whose methods the captcha page may call (JsBridge). */
    interface JSBridgeProxyListener {
    }
}
