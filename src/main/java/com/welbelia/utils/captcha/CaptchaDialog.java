/*
 * Shows a dialog that hosts a DXCaptchaView, sized as a percentage of the screen width and
 * dismissed by a close button. Callers build a config map (getConfig supplies a default one), pass
 * it with an app id to init, and may call setListener before showing the dialog. onCreate reads
 * that state once, sizes the captcha view and starts loading it. Detaching the window destroys the
 * captcha view.
 */
package com.welbelia.utils.captcha;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welbelia.utils.view.OnDebouncedClickListener;
import com.obrevo.mobile.captcha.DXCaptchaEvent;
import com.obrevo.mobile.captcha.DXCaptchaListener;
import com.obrevo.mobile.captcha.DXCaptchaView;

import java.util.HashMap;
import java.util.Map;

public class CaptchaDialog extends Dialog {

    public static final String APPID_Captcha = "YOUR_DXCAPTCHA_APP_ID";
    /**
     * Percentage of screen width given to the captcha view; only the three-argument init changes
     * it, and it is read once in onCreate.
     */
    private int mPerWidth = 80;
    DXCaptchaView dxCaptcha;
    DXCaptchaListener mListener;
    private String mAppID;
    private HashMap<String, Object> mConfig;
    private static final String TAG = "DXCaptcha";

    /**
     * Nests a style map and a language map under the customStyle and customLanguage keys. Only the
     * slide prompt comes from string resources, so its text follows the app's localisation.
     */
    public static HashMap<String, Object> getConfig(Context mcontext) {
        Map<String, Object> prefStyle = new HashMap<>();
        prefStyle.put("bgColor", "#FFFFFF");

        Map<String, Object> prefLanguage = new HashMap<>();
        prefLanguage.put("init_inform", "");
        prefLanguage.put("load_fail", "");
        prefLanguage.put("loading", "");
        prefLanguage.put("pass_by_server", "");
        prefLanguage.put("smart_checking", "");
        prefLanguage.put("verify_success", "");
        prefLanguage.put("verify_fail", "");
        prefLanguage.put("verifying", "");

        prefLanguage.put("slide_inform", mcontext.getString(R.string.captcha_1_1));

        HashMap<String, Object> config = new HashMap<>();
        config.put("customLanguage", prefLanguage);
        config.put("customStyle", prefStyle);
        config.put("language", "cn");
        return config;
    }


    public CaptchaDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activation_dialog_captcha);
        dxCaptcha = (DXCaptchaView) findViewById(R.id.cv_captcha);

        //设置弹框的宽度
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        ViewGroup.LayoutParams layoutParams = dxCaptcha.getLayoutParams();
        // With the default 80 and a 1080 px wide display, this gives (int)(0.8 * 1080) = 864 px.
        layoutParams.width = (int) (mPerWidth * 1.0 / 100.0 * size.x);//设置弹框的宽度占屏幕宽的mPerWidth%

        Log.e(TAG, "CaptchaDialog width:" + dxCaptcha.getLayoutParams().width);
        initView();
    }

    public void init(String appId, HashMap<String, Object> config) {
        mAppID = appId;
        mConfig = config;
    }

    public void init(String appId, HashMap<String, Object> config, int perWidth) {
        mAppID = appId;
        mConfig = config;
        // Values outside 1 to 200 are ignored and the previous width is kept; values above 100
        // make the view wider than the screen.
        if (perWidth > 0 && perWidth <= 200) {
            mPerWidth = perWidth;
        }
    }

    private void initView() {

        // This runs from onCreate, so init must be called before the first show; a null mConfig
        // throws at the toString call below.
        dxCaptcha.init(mAppID);
        Log.e(TAG, "config:" + mConfig.toString());
        dxCaptcha.initConfig(mConfig);
        WebView webView = new WebView(getContext());
        // resumeTimers acts on every WebView in the process, so this short-lived WebView is needed
        // only to make that call and is destroyed right away.
        webView.resumeTimers();
        webView.destroy();
        dxCaptcha.setWebViewClient(new WebViewClient());
        // The listener is captured when loading starts, so setListener must be called before the
        // dialog is first created. The fallback listener only logs the token on success.
        if (mListener != null) {
            dxCaptcha.startToLoad(mListener);
        } else {
            dxCaptcha.startToLoad(new DXCaptchaListener() {
                @Override
                public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                    Log.e(TAG, "DXCaptchaEvent :" + dxCaptchaEvent);
                    switch (dxCaptchaEvent) {
                        case DXCAPTCHA_SUCCESS: {
                            String token = map.get("token");
                            Log.e(TAG, "token :" + token);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }

        // The debounced listener keeps repeated taps from calling dismiss more than once in quick
        // succession.
        findViewById(R.id.closeIv_user_activation_dialog_captcha).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });


    }

    @Override
    public void show() {
        super.show();


    }

    @Override
    public void onDetachedFromWindow() {
        Log.e(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // dxCaptcha is assigned in onCreate, so this relies on the dialog having been created
        // before it is detached.
        dxCaptcha.destroy();
    }

    public void setListener(DXCaptchaListener listener) {
        mListener = listener;
    }
}
