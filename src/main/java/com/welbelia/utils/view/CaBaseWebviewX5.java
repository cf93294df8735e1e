/*
 * Wraps a WebView and a ProgressBar, inflated from a layout, in a LinearLayout. It sets up
 * JavaScript, storage, zoom and a custom user agent, sends link clicks to listeners, and reports
 * page titles and finished loads through CaBaseWebviewListener. A view built in code inflates,
 * finds its children and sets them up in one pass. A view built from XML reads its background
 * attribute first and waits for onFinishInflate before the lookup and setup. A page's file-upload
 * request parks a ValueCallback in one of two fields until a result comes back, either through
 * onOpenFileActivityResult or through the Observable from PickImageListener, and each callback is
 * cleared after its one delivery. The host pauses and resumes page media by calling onRadioPause
 * and onRadioResume.
 */
package com.welbelia.utils.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.R;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import rx.Observable;
import rx.functions.Action1;

@Deprecated
public class CaBaseWebviewX5 extends LinearLayout {

    /**
     * Request code handed to OpenFileListener.startActivityForResult; onOpenFileActivityResult
     * returns false for any result carrying a different code.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    WebView mWebView;
    private OverrideNotHttpUrlLoadingListener mOverrideNotHttpUrlLoadingListener;
    /**
     * Only the attrs constructor sets this, from the webViewBackground attribute, so it stays null
     * for views built in code; initView applies it to this layout, not to the WebView.
     */
    private Drawable mWebViewBackgroundDrawable;
    ProgressBar mProgressBar;
    private boolean mIgnoreSslError;
    private CaBaseWebviewListener mCaBaseWebviewListener;
    /**
     * initializeViews sets this to true; while it is false, onProgressChanged hides the bar
     * instead of updating it.
     */
    private boolean mShowProgressBar;
    private OnWebUrlClickListener mOnWebUrlClickListener;
    /**
     * Takes effect only if a CaBaseWebviewListener is also set, because onPageFinished injects the
     * image-click script inside that listener check.
     */
    private boolean mClickImageBiggerEnable = false;

    public boolean isClickImageBiggerEnable() {
        return mClickImageBiggerEnable;
    }

    public void setClickImageBiggerEnable(boolean clickImageBiggerEnable) {
        mClickImageBiggerEnable = clickImageBiggerEnable;
    }

    /**
     * A view built in code gets no onFinishInflate call, so the child lookup and setup run here,
     * right after the layout is inflated.
     */
    public CaBaseWebviewX5(Context context) {
        super(context);
        initializeViews(context);
        findView();
        initView();
    }

    /**
     * When built from XML, this only inflates and reads the background attribute; findView and
     * initView run later in onFinishInflate, when mWebViewBackgroundDrawable is already set and
     * can be applied.
     */
    public CaBaseWebviewX5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CaBaseWebview);
        mWebViewBackgroundDrawable = a.getDrawable(R.styleable.CaBaseWebview_webViewBackground);
        a.recycle();
    }

    public boolean isShowPorgressBar() {
        return mShowProgressBar;
    }

    /**
     * Shows or hides the bar at once; later progress events also obey the flag.
     */
    public void setShowPorgressBar(boolean showProgressBar) {
        mShowProgressBar = showProgressBar;
        SysRes.setVisibleOrGone(mProgressBar, mShowProgressBar);
    }

    public void setOnWebUrlClickListener(OnWebUrlClickListener onWebUrlClickListener) {
        mOnWebUrlClickListener = onWebUrlClickListener;
    }

    public void setOverrideNotHttpUrlLoadingListener(OverrideNotHttpUrlLoadingListener overrideNotHttpUrlLoadingListener) {
        mOverrideNotHttpUrlLoadingListener = overrideNotHttpUrlLoadingListener;
    }

    public CaBaseWebviewX5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Adds the layout's children to this view, so findView can look up the WebView and the bar
        // by id.
        inflater.inflate(R.layout.utils_cv_o2o_webview_x5, this);
        mShowProgressBar = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
        initView();
    }

    private void findView() {
        mWebView = (WebView) findViewById(R.id.wv_hk_cv_o2o_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar_hk_cv_o2o_webview);
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    private void initView() {
        // The WebView stays transparent so that a drawable set on this enclosing layout shows
        // behind the page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        //WebView背景由外部设定
        if (mWebViewBackgroundDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(mWebViewBackgroundDrawable);
            } else {
                setBackgroundDrawable(mWebViewBackgroundDrawable);
            }
        }

        // Starts at the same floor of 10 that setProgressUi enforces, so the bar is never shown
        // empty.
        mProgressBar.setProgress(10);
        mWebView.requestFocus();
        // Consumes a back key-down only when the page has history; otherwise it returns false and
        // the key reaches the Activity.
        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // In a layout-editor preview, setup stops here, before clients, settings and JavaScript
        // bridges are installed; the back-key listener above is still attached.
        if (isInEditMode()) {
            return;
        }

        setZoomable(false);
        initWebViewClient();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mCaBaseWebviewListener != null && !TextUtils.isEmpty(title)) {
                    if (view.getTitle().contains("http")) {
                        mCaBaseWebviewListener.onPageFinished("", "");
                    } else {
                        mCaBaseWebviewListener.onPageFinished(view.getTitle(), "");
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // setProgressUi hides the bar at 100 and otherwise raises values below 10 to 10.
                if (mShowProgressBar) {
                    setProgressUi(newProgress);
                } else {
                    mProgressBar.setVisibility(GONE);
                }
                super.onProgressChanged(view, newProgress);
            }


            //旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // Older WebViews call these openFileChooser variants by name, without an override.
                // Each one stores the single-Uri callback and opens the image chooser through
                // OpenFileListener.
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will answer filePathCallback;
                // openImagePickerActivityResult gives that answer once.
                uploadMessageAboveL = filePathCallback;
                openImagePickerActivity();
                return true;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        // Page script runs with DOM storage and file access enabled, and the wide viewport plus
        // overview mode make the page fit the view's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        String userAgentString = webSettings.getUserAgentString();
        String versionString = SysRes.getAppVersionString(getContext());
        AppMerchantEstateInterface gsonMerchantEstate = MMKVHelper.getAppMerchantEstate();
        // Appends ";CardApp_Android/<version>/<merchantId>/<estateId>" to the stock agent. For
        // example, version 2.1, merchant 5 and estate 9 give "...;CardApp_Android/2.1/5/9".
        webSettings.setUserAgentString(userAgentString + ";CardApp_Android/" + versionString
                + "/" + gsonMerchantEstate.getAppMerchantId()
                + "/" + gsonMerchantEstate.getAppEstateId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an HTTPS page may still load some HTTP subresources in this
            // mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //兼容其它环境
        addJavascriptInterface("cardapp");
        // The same object, with openAppByPackageName, is registered under a second name as well.
        addJavascriptInterface("webkit.messageHandlers.cardapp");
    }

    /**
     * initView calls this once; calling it again replaces any client set through setWebViewClient
     * with this default one.
     */
    public void initWebViewClient() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //替换电话
                if (url.startsWith("tel:")) {
                    // tel: links open the dialer with the number filled in, and the page never
                    // tries to load them.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }

                //替换为链接
                if (url.startsWith("http://") ||
                        url.startsWith("https://") ||
                        url.startsWith("Http://") ||
                        url.startsWith("Https://")) {

                    if (mOnWebUrlClickListener != null) {
                        mOnWebUrlClickListener.onWebUrlClick(url);
                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Every other scheme, for example "mailto:x", is reported here when a listener
                // exists. The true return below always stops the WebView from loading it.
                if (mOverrideNotHttpUrlLoadingListener != null) {
                    mOverrideNotHttpUrlLoadingListener.overrideNotHttpUrlLoading(url);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Hands off to the dialog; the load stays on hold until the user picks proceed or
                // cancel.
                CaBaseWebviewX5.this.onReceivedSslError(handler);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mCaBaseWebviewListener != null) {
                    // Uses the same "http" title rule as onReceivedTitle but passes the finished
                    // url.
                    if (view.getTitle().contains("http")) {
                        mCaBaseWebviewListener.onPageFinished("", url);
                    } else {
                        mCaBaseWebviewListener.onPageFinished(view.getTitle(), url);
                    }
                    if (mClickImageBiggerEnable) {
                        setWebImageClick(view);
                    }

                }
                L.d("Path.WebPage" + url);
            }
        });
    }

    private void addJavascriptInterface_android() {
        //android适配cordova兼容
        addJavascriptInterface("android");
    }

    public WebView getWebView() {
        return mWebView;
    }

    private void addJavascriptInterface(String name) {
        mWebView.addJavascriptInterface(this, name);
    }

    //--SSL
    public void onReceivedSslError(final SslErrorHandler handler) {

        // Continue calls proceed, so the load goes on despite the certificate error; Cancel calls
        // cancel and the load stops.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.util_notification_error_ssl_cert_invalid);
        builder.setPositiveButton(
                R.string.util_text_continue,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        handler.proceed();
                    }
                });
        builder.setNegativeButton(R.string.util_text_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        handler.cancel();
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    //设置进度
    public void setProgressUi(int newProgress) {
        // For example, 100 hides the bar, 3 shows it at 10 and 55 shows it at 55; a hidden bar
        // becomes visible again on the next value below 100.
        if (newProgress == 100) {
            mProgressBar.setVisibility(GONE);
        } else {
            if (mProgressBar.getVisibility() == GONE)
                mProgressBar.setVisibility(VISIBLE);
            mProgressBar.setProgress(newProgress < 10 ? 10 : newProgress);
        }
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        mWebView.setWebViewClient(webViewClient);
    }

    public void loadUrl(URL url) {
        mWebView.loadUrl(url.toString());
    }

    public void loadUrl(Uri uri) {
        mWebView.loadUrl(String.valueOf(uri));
    }

    public void loadHtmlContent(String htmlContent) {
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }


    /**
     * Turns zoom gestures and the built-in zoom controls on or off together; initView turns both
     * off.
     */
    public void setZoomable(boolean zoomable) {
        WebSettings webSettings = mWebView.getSettings();
        if (zoomable) {
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
        }
    }

    //JS WebView
    @JavascriptInterface
    public void openAppByPackageName(String packageName) {
        //启动外部app
        SysRes.openAppByPackageName(getContext(), packageName);
    }

    /**
     * Follows the same rule as the back-key listener, for hosts that handle back themselves: it
     * returns true only when a history step was taken.
     */
    public boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void ignoreSslError() {
        mIgnoreSslError = true;
    }

    public void setCaBaseWebviewListener(CaBaseWebviewListener caBaseWebviewListener) {
        mCaBaseWebviewListener = caBaseWebviewListener;
    }


    public void onRadioPause() {
        //暂停子网页或者视频
        try {
            // Looks up a public no-argument onPause on the runtime class of the WebView. If the
            // class has none, the NoSuchMethodException is logged and nothing else happens.
            Method m = mWebView.getClass().getMethod("onPause");
            m.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            L.e(e);
        } catch (InvocationTargetException e) {
            L.e(e);
        } catch (NoSuchMethodException e) {
            L.e(e);
        }
    }

    public void onRadioResume() {
        //恢复子网页或者视频
        try {
            // Same reflective lookup as onRadioPause, for onResume.
            Method m = mWebView.getClass().getMethod("onResume");
            m.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            L.e(e);
        } catch (InvocationTargetException e) {
            L.e(e);
        } catch (NoSuchMethodException e) {
            L.e(e);
        }
    }

    //--------------------------------
    //打开文件
    private OpenFileListener mOpenFileActivityResultListener;
    /**
     * Pending single-Uri callback from openFileChooser; it is non-null only between the request
     * and its one delivery.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending array callback from onShowFileChooser; wherever both fields are checked, this one is
     * served first.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public CaBaseWebviewX5 setOpenFileActivityResultListener(OpenFileListener openFileActivityResultListener) {
        mOpenFileActivityResultListener = openFileActivityResultListener;
        return this;
    }

    /**
     * With no OpenFileListener set, no chooser is launched.
     */
    private void openImageChooserActivity() {
        if (mOpenFileActivityResultListener != null) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // Limits the chooser to openable image types; the host must pass the matching activity
            // result to onOpenFileActivityResult.
            mOpenFileActivityResultListener.startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    /**
     * The host calls this from its activity-result handler. It returns true only when the request
     * code matches and a callback was pending, so a second result for the same request returns
     * false.
     */
    public boolean onOpenFileActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != CaBaseWebviewX5.FILE_CHOOSER_RESULT_CODE) {
            return false;
        }

        if (uploadMessage == null && uploadMessageAboveL == null)
            return false;

        // Null when the user cancelled or the intent is missing; otherwise the single data Uri.
        Uri result = ((intent == null) || (resultCode != Activity.RESULT_OK)) ? null : intent.getData();
        if (uploadMessageAboveL != null) {
            // The array path reads the intent again itself, so result is used only for the
            // single-Uri callback.
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        return true;
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result gives one Uri per clip item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces any clip-data array with a single Uri; three clip items
                // plus a data string yield one element.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Null is delivered on cancel or when the intent is missing, and the page treats that as
        // no file chosen.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    //打开图片
    private PickImageListener mPickImageListener;

    public CaBaseWebviewX5 setPickImageListener(PickImageListener pickImageListener) {
        mPickImageListener = pickImageListener;
        return this;
    }

    /**
     * Without a PickImageListener, nothing is subscribed.
     */
    private void openImagePickerActivity() {
        if (mPickImageListener == null) {
            return;
        }

        // Success passes the chosen URIs and an error passes null, so the pending callback is
        // answered either way.
        mPickImageListener.getOpenImagePickerActivity()
                .subscribe(new Action1<Uri[]>() {
                    @Override
                    public void call(Uri[] uris) {
                        openImagePickerActivityResult(uris);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        openImagePickerActivityResult(null);
                    }
                });
    }

    private void openImagePickerActivityResult(Uri[] uris) {
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }

        // The array callback gets the emitted array unchanged, including an empty one.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(uris);
            uploadMessageAboveL = null;
            return;
        }

        Uri uri = null;
        // Only the first Uri goes to the single-value callback; a null or empty array throws
        // inside the try and leaves uri null.
        try {
            uri = uris[0];
        } catch (Exception e) {
        }
        uploadMessage.onReceiveValue(uri);
        uploadMessage = null;
    }

    private Observable<Uri[]> getOpenImagePickerActivity() {
        Uri[] uris = new Uri[]{};
        return Observable.just(uris);
    }

    /**
     * 设置网页图片点击查看大图
     */
    private void setWebImageClick(WebView view) {
        // Injects a script that sets an onclick on every img element. Each click passes the
        // image-viewer page address, with the image's src appended, to startAppPage on the cardapp
        // object.
        view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');var pageUrl = \"App://com.welbelia.local/common/imageViewer?imageListStr=\";for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){console.log(pageUrl+this.src);window.cardapp.startAppPage(pageUrl+this.src);}}})()");
    }

    /**
     * title is "" when the page title contains "http"; url is "" when the call comes from a title
     * change rather than a finished load.
     */
    public interface CaBaseWebviewListener {
        void onPageFinished(String title, String url);
    }

    /**
     * The returned Observable should emit the chosen URIs or an error for each onShowFileChooser
     * request.
     */
    public interface PickImageListener {
        Observable<Uri[]> getOpenImagePickerActivity();
    }

    /**
     * Launches the chooser intent; the matching result must come back through
     * onOpenFileActivityResult.
     */
    public interface OpenFileListener {
        void startActivityForResult(Intent intent, int requestCode);
    }

    public interface OverrideNotHttpUrlLoadingListener {
        /**
         * Receives every link whose scheme is not tel or one of the four http prefixes; the
         * WebView never loads such links.
         */
        void overrideNotHttpUrlLoading(String url);
    }

    public interface OnWebUrlClickListener {
        /**
         * While set, takes every web link click in place of the WebView's own navigation.
         */
        void onWebUrlClick(String url);
    }
}
