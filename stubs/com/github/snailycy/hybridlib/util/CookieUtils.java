// Stand-in for snailycy hybridlib CookieUtils: sets each cookie for each domain in the web view's
// cookie store.
package com.github.snailycy.hybridlib.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;

public class CookieUtils {

    public static void configCookie(Context context, WebView webView, List<String> domains, Map<String, String> cookies) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setAcceptThirdPartyCookies(webView, true);
        for (String domain : domains) {
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                manager.setCookie(domain, cookie.getKey() + "=" + cookie.getValue() + "; domain=" + domain + "; path=/");
            }
        }
        manager.flush();
    }
}
