/*
 * A WebView subclass for a captcha page whose behaviour runs through methods marked @JXC_CAPTCHA.
 * The constructor first runs innerDXCaptchaView, then starts a background HandlerThread and binds
 * CoreHandler to its looper. mUIHandler is bound to the main looper, so work is split between
 * these two message queues. Scrolling is suppressed: overScrollBy refuses over-scroll and scrollTo
 * always pins the view to 0,0. destroy runs the captcha teardown before the WebView's own destroy.
 */
package com.obrevo.mobile.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.obrevo.mobile.annotation.JXC_CAPTCHA;
import com.security.inner.b47884e.x;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Bodies marked @JXC_CAPTCHA are executed by the protection runtime through x.
public class DXCaptchaView extends WebView {

    public static final String TAG = "DXCaptcha";

    private static final int ORI_MULTIPLE = 100;
    private static final int ORI_WIDTH = 3;
    private static final int ORI_HEIGHT = 2;
    /**
     * The casts avoid integer division: 3.0 / 2.0 gives 1.5, while 3 / 2 would give 1.
     */
    private static final double ORI_SCALE = ((double) ORI_WIDTH) / ((double) ORI_HEIGHT);

    /**
     * The thread is created here but only started in the constructor, and it must be started
     * before getLooper is called for CoreHandler.
     */
    private HandlerThread mCoreThread = new HandlerThread("DXCaptchaThread");
    private CoreHandler mCoreHandler;
    /**
     * Bound to the main looper, so messages posted here run on the UI thread; each one is handed
     * to innerHandleMessage.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @JXC_CAPTCHA
        private void innerHandleMessage(Message msg) {
            x.v(1, this, msg);
        }

        @Override
        public void handleMessage(Message msg) {
            innerHandleMessage(msg);
        }
    };

    boolean mIsJsLoaded;
    /**
     * data
     */
    private int mWidth = 300;
    String mToken;
    String mAppId = null;
    private String mLanguage = "cn";
    private String mStyle = "embed";
    private HashMap<String, Object> mCustomConfig = null;
    private String mApiServer = null;
    private String mApiProject = "dx-captcha";
    HashMap<String, String> mTokenConfig = null;

    private DXCaptchaListener mListener;
    public DXCaptchaListener getDXCapthchaListener() {
        return mListener;
    }

    @Override
    public void destroy() {
        // Teardown runs first so it still operates on a live WebView; calling super.destroy first
        // would tear the view down beneath it.
        destoryCaptcha();
        super.destroy();
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerDXCaptchaView();
        mCoreThread.start();
        mCoreHandler = new CoreHandler(mCoreThread.getLooper());
    }

    /**
     * Static accessors let code that holds a view read mCustomConfig, mWidth, mStyle and
     * mIsDestroyed. access$102 also replaces the map and returns the new value.
     */
    static HashMap access$100(DXCaptchaView view) {
        return view.mCustomConfig;
    }

    static HashMap access$102(DXCaptchaView view, HashMap mCustomConfig) {
        view.mCustomConfig = mCustomConfig;
        return mCustomConfig;
    }

    static int access$200(DXCaptchaView view) {
        return view.mWidth;
    }

    static String access$300(DXCaptchaView view) {
        return view.mStyle;
    }

    static boolean access$400(DXCaptchaView view) {
        return view.mIsDestroyed;
    }

    @JXC_CAPTCHA
    private void destoryCaptcha() {
        x.v(6, this);
    }

    @JXC_CAPTCHA
    private void initToken() {
        x.v(7, this);
    }

    @JXC_CAPTCHA
    public void initTokenConfig(HashMap<String, String> tokenConfig) {
        x.v(13, this, tokenConfig);
    }

    /**
     * Both modes start as UNSPECIFIED, so the first measure pass never compares against a real
     * earlier mode.
     */
    private int mLastWidthMode = MeasureSpec.UNSPECIFIED;
    private int mLastHeightMode = MeasureSpec.UNSPECIFIED;

    private boolean mIsDestroyed;

    @JXC_CAPTCHA
    private void innerDXCaptchaView() {
        x.v(8, this);
    }

    @JXC_CAPTCHA
    public void initDXCaptchaData() {
        x.v(12, this);
    }

    /**
     * Runs on mCoreThread rather than the main thread. WebView calls arising from its messages
     * belong on the UI thread, which mUIHandler serves.
     */
    class CoreHandler extends Handler {

        CoreHandler(Looper looper) {
            super(looper);
        }

        @JXC_CAPTCHA
        private JSONObject getJSONObjectWithMap(Map<String, Object> map) {
            return (JSONObject) x.l(2, this, map);
        }

        @Override
        @JXC_CAPTCHA
        public void handleMessage(Message msg) {
            x.v(5, this, msg);
        }

        @JXC_CAPTCHA
        private void sendFailedMsgToUI() {
            x.v(4, this);
        }

        @JXC_CAPTCHA
        private void initDXCaptchaData() {
            x.v(3, this);
        }

    }

    @JXC_CAPTCHA
    public void onCaptchaJsLoaded() {
        x.v(14, this);
    }


    @JXC_CAPTCHA
    public void init(String appId) {
        x.v(10, this, appId);
    }

    @JXC_CAPTCHA
    public void initConfig(HashMap<String, Object> customConfig) {
        x.v(11, this, customConfig);
    }

    @JXC_CAPTCHA
    public void startToLoad(DXCaptchaListener listener) {
        x.v(16, this, listener);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Returning false without calling super disables over-scroll for both touch and
        // programmatic scrolls.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Any requested offset is discarded and the view is scrolled to 0,0, so the page stays
        // fixed in place.
        super.scrollTo(0, 0);
    }

    @Override
    @JXC_CAPTCHA
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        x.v(15, this, widthMeasureSpec, heightMeasureSpec);
    }

    @JXC_CAPTCHA
    private void innerOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        x.v(9, this, widthMeasureSpec, heightMeasureSpec);
    }

}
