/*
 * Pairs a WebView with a callback name so a JSON result can later be sent back to the page through
 * JSBridge.onFinish. A single main-looper handler is shared by every instance.
 */
package com.obrevo.mobile.captcha.dx;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.obrevo.mobile.annotation.JXC_CAPTCHA;
import com.security.inner.b47884e.x;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsResultCallback {

    /**
     * A weak reference keeps a pending callback from holding the WebView alive, so get() can
     * return null once the view has been collected.
     */
    WeakReference<WebView> viewRef;
    private String callbackName;

    /**
     * The first %s sits inside single quotes and becomes a JS string, while the second is inserted
     * raw and must already be a valid JS expression, such as JSON text.
     */
    private static final String ON_FINISH_SCRIPT = "javascript:JSBridge.onFinish('%s', %s);";

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsResultCallback(WebView view, String callbackName) {
        this.viewRef = new WeakReference<WebView>(view);
        this.callbackName = callbackName;
    }

    // Executed by the protection runtime.
    @JXC_CAPTCHA
    public void sendResult(final JSONObject objectData) {
        x.v(17, this, objectData);
    }
}
