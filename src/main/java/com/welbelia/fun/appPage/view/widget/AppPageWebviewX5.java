/*
 * Same bridge as the plain-WebView variant, built on CaBaseWebviewX5. Script calls to postMessage
 * or startAppPage are moved to the UI thread, answered with the device location or passed to the
 * registered AppPageWebviewListener. On attach the view also routes non-HTTP URL loads reported by
 * the base class through startAppPage, and subscribes to SUCCESS_LOGIN_CALLBACK on RxBus. A
 * login-page URI with a same-host returnUrl stores that URL in this class's own static field. The
 * next matching login event reloads it with the tokens appended. Detaching unregisters from RxBus.
 */
package com.welbelia.fun.appPage.view.widget;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.blankj.rxbus.RxBus;
import com.welbelia.fun.appPage.event.LoginCallBackData;
import com.welbelia.utils.location.LocationUtils;
import com.welbelia.utils.view.CaBaseWebviewX5;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * APP页面WebView
 */
public class AppPageWebviewX5 extends CaBaseWebviewX5 {


    public AppPageWebviewX5(Context context) {
        super(context);
    }

    public AppPageWebviewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppPageWebviewX5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 注册登录回调
        RxBus.getDefault().subscribe(this, "SUCCESS_LOGIN_CALLBACK", new RxBus.Callback<LoginCallBackData>() {
            @Override
            public void onEvent(LoginCallBackData loginCallBackData) {
                // The stored URL is static, so every instance of this class compares against one
                // value. It is cleared on the first match, so only one reload happens per
                // login-page request.
                if (!sLoginReturnUrl.equals(loginCallBackData.getReturnUrl())) {
                    return;
                }

                sLoginReturnUrl = "";

                String formatUrl = loginCallBackData.getReturnUrl() + "?UserToken=" + loginCallBackData.getUserToken() +
                        "&AppEstateId=" + loginCallBackData.getAppEstateId() +
                        "&AccessToken=" + loginCallBackData.getAccessToken() +
                        "&ClientType=" + loginCallBackData.getClientType() +
                        "&Language=" + loginCallBackData.getLanguage();

                getWebView().loadUrl(formatUrl);
            }
        });

        // Non-HTTP URLs that the base class hands to this listener follow the same route as a
        // script call, so a link in the page can open an app page or trigger the location reply.
        setOverrideNotHttpUrlLoadingListener(new OverrideNotHttpUrlLoadingListener() {
            @Override
            public void overrideNotHttpUrlLoading(String url) {
                startAppPage(url);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, RxBus would keep delivering login events to a view that is no longer on
        // screen.
        RxBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }

    // 实现所有类型跳转（需要相应业务类实现）
    private AppPageWebviewListener mAppPageWebviewListener;

    // 登录返回的界面URL
    private static volatile String sLoginReturnUrl = "";

    public interface AppPageWebviewListener {
        public void startAppPage(String appPageUri);
    }

    @JavascriptInterface
    public void postMessage(final String uriCode) {
        startAppPage(uriCode);
    }

    @JavascriptInterface
    public void startAppPage(final String uriCode) {

        // 本来have工作线程执行，需要在主线程中通知业务类
        post(new Runnable() {
            @Override
            public void run() {
                // With no listener set, script calls and redirected URLs are silently ignored,
                // including location requests.
                if (mAppPageWebviewListener != null) {

                    // 由APP封装对应的定位信息赋值给H5
                    if ("App://com.welbelia.local/common/RequestLocation".equals(uriCode)) {
                        getLocation();
                        return;
                    }

                    // 如果跳转的登录页，需要记录称为返回的界面
                    if (uriCode.contains("/hongkongCommon/appLoginPage")) {
                        String returnUrl = Uri.parse(uriCode).getQueryParameter("returnUrl");
                        // The returnUrl is stored only if its host matches the host of the page
                        // currently loaded, compared ignoring case. Otherwise the field is
                        // cleared, so a login event for a foreign URL reloads nothing.
                        sLoginReturnUrl = isSameHost(returnUrl, getWebView().getUrl()) ? returnUrl : "";
                    }

                    // 正常启动APP页面
                    mAppPageWebviewListener.startAppPage(uriCode);
                }
            }
        });
    }

    /** H5调用定位：获得并且回传定位 */
    public void getLocation() {
        // 回传格式：{"Latitude":44.1111,"Longitude":122.1111}

        Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Integer integer) {
                String resultJsonStr = "";

                // 然后APP回调定位信息
                Location location = LocationUtils.getInstance(getContext()).showLocation();
                try {
                    JSONObject jsonObject = new JSONObject();
                    // When no location is available, both coordinates are sent as 0 rather than
                    // leaving the page without an answer.
                    jsonObject.put("Latitude", location == null ? 0D : location.getLatitude());
                    jsonObject.put("Longitude", location == null ? 0D : location.getLongitude());

                    resultJsonStr = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty resultJsonStr, after a JSONException, yields the call GetLocation()
                // with no argument.
                String formatUri = "javascript:GetLocation(" + resultJsonStr + ")";
                getWebView().loadUrl(formatUri);
            }
        });
    }

    public void setAppPageWebviewListener(AppPageWebviewListener appPageWebviewListener) {
        mAppPageWebviewListener = appPageWebviewListener;
    }

    /**
     * Returns false for a null argument or for a URL without a host; otherwise true only when both
     * hosts match ignoring case.
     */
    private static boolean isSameHost(String url, String pageUrl) {
        if (url == null || pageUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }
}
