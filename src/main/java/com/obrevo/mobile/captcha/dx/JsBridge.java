/*
 * Keeps a static map from a name to a map of Methods, filled once at class load with a "bridge"
 * entry built by reflection from DXCaptchaListener.JSBridgeProxyListener. callJs takes a WebView
 * and a string and returns a string.
 */
package com.obrevo.mobile.captcha.dx;

import android.webkit.WebView;

import com.obrevo.mobile.annotation.JXC_CAPTCHA;
import com.obrevo.mobile.captcha.DXCaptchaListener;
import com.security.inner.b47884e.x;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {

    /**
     * The map is static and unsynchronized. Its only write is in the static initializer, which
     * runs once before any other use of the class.
     */
    private static Map<String, HashMap<String, Method>> methodCache = new HashMap<String, HashMap<String, Method>>();

    static {
        methodCache.put("bridge", buildMethodMap(DXCaptchaListener.JSBridgeProxyListener.class));
    }

    // Executed by the protection runtime.
    @JXC_CAPTCHA
    public static String callJs(WebView view, String data) {
        return (String) x.l(18, view, data);
    }

    // Executed by the protection runtime.
    @JXC_CAPTCHA
    private static HashMap<String, Method> buildMethodMap(Class cls) {
        return (HashMap) x.l(19, cls);
    }
}
