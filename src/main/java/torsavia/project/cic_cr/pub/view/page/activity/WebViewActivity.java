/*
 * Shows either a web page or raw HTML in an in-app web view below a toolbar driven by
 * ToolBarManager. The static start overloads pack a URL, an HTML string and an optional title into
 * the intent, and onCreate reads them back, loading the URL when present and the HTML otherwise. A
 * non-empty title in the intent wins over every page title. Without one, the text before the first
 * "|" of each finished page's title becomes the toolbar title and drives MobclickAgent page start
 * and end tracking. Requests for in-app pages go to AppPageStarterPresenter, and back presses walk
 * web history before closing.
 */
package torsavia.project.cic_cr.pub.view.page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.utils.view.CaBaseWebview;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.pub.view.base.ToolBarManager;

public class WebViewActivity extends AppBaseActivity {

    /**
     * Intent extra keys shared by start() and onCreate.
     */
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";


    public static final String GOOGLE_DRIVE_PREFIX =
            "http://docs.google.com/gview?embedded=true&url=";

    private AppPageWebview mWebview;
    private ToolBarManager mToolBarManager;

    /**
     * Page name currently being tracked by MobclickAgent; empty means no page is being tracked.
     */
    private String mCurrentPageName = "";
    /**
     * Lets the first finished page start tracking without ending an earlier one.
     */
    private boolean isFirstOpen = true;

    private String mCurrentUrl;
    private AppPageStarterPresenter mAppPageStarterPresenter;

    /**
     * Passes an empty title, so the toolbar title is shown blank until a loaded page supplies one.
     */
    public static void start(Context context, String url) {
        start(context, url, null, "");
    }

    public static void start(Context context, String url, String title) {
        start(context, url, null, title);
    }

    public static void start4htmlContent(Context context, String htmlContent, String title) {
        start(context, null, htmlContent, title);
    }

    /**
     * A context that is not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is
     * needed. Either url or htmlContent may be null; onCreate prefers the URL.
     */
    public static void start(Context context, String url, String htmlContent, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL, url);
        intent.putExtra(INTENT_GET_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_webview);

        // Attached before the web view can forward page names, and detached again in onDestroy.
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);


        // 接收 Intent 传递而来的网址、HTML 内容和标题
        Intent intent = getIntent();
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar_pub_title_bar);

        // init() hides every action, so only the back arrow and the title remain.
        mToolBarManager = new ToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // If the title extra is missing, the title view is hidden until a page finishes; an empty
        // title leaves it visible but blank.
        setTitle(intent.getStringExtra(INTENT_GET_TITLE));

        String url = intent.getStringExtra(INTENT_GET_WEB_URL);
        String htmlContent = intent.getStringExtra(INTENT_GET_HTML_CONTENT);

        mWebview = (AppPageWebview) this.findViewById(R.id.webview_pub_activity_webview);


        mWebview.setZoomable(true);
        mWebview.setAppPageWebviewListener(new AppPageWebview.AppPageWebviewListener() {
            @Override
            public void startAppPage(String pageName) {
                mAppPageStarterPresenter.startAppPage(pageName);
            }
        });
        mWebview.setCaBaseWebviewListener(new CaBaseWebview.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String tiltle, String url) {


                // Reaching either of these exact URLs closes the activity instead of updating the
                // title.
                if (url.equals("http://test.portal.example/FormResult/EasyServicesResult.aspx") ||
                        url.equals("http://portal.example/FormResult/EasyServicesResult.aspx")) {
                    finish();
                } else {
                    // A fixed title from the intent overrides page titles, and no analytics
                    // tracking happens in that case.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra(INTENT_GET_TITLE))) {
                        return;
                    } else {
                        mCurrentUrl = url;

                        // With limit -1, trailing empty parts are kept. For example,
                        // "Booking|Club" gives "Booking", and a title without "|" is used whole.
                        String[] splite = tiltle.split("\\|", -1);
                        if (splite.length > 0) {
                            String title = splite[0];
                            setTitle(title);

                            // On the first page, tracking starts only if the title is non-empty.
                            if (isFirstOpen) {
                                isFirstOpen = false;
                                mCurrentPageName = title;

                                if (!TextUtils.isEmpty(mCurrentPageName)) {
                                    MobclickAgent.onResume(WebViewActivity.this);
                                    MobclickAgent.onPageStart(mCurrentPageName);
                                }
                            } else {
                                // Later pages switch tracking only when the title changes: the old
                                // page is ended and paused, then the new one started. Reloading a
                                // page with the same title sends nothing.
                                if (!TextUtils.isEmpty(mCurrentPageName) &&
                                        !mCurrentPageName.equals(title)) {
                                    MobclickAgent.onPageEnd(mCurrentPageName);
                                    MobclickAgent.onPause(WebViewActivity.this);
                                    mCurrentPageName = title;

                                    if (!TextUtils.isEmpty(mCurrentPageName)) {
                                        MobclickAgent.onResume(WebViewActivity.this);
                                        MobclickAgent.onPageStart(mCurrentPageName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });


        // The URL has priority. The HTML is loaded only when the URL is null or empty, and nothing
        // loads if both are empty.
        if (!TextUtils.isEmpty(url)) {
            Log.d("网页网址", "websize URL:" + url);
            mWebview.loadUrl(Uri.parse(url));
        } else if (!TextUtils.isEmpty(htmlContent)) {
            mWebview.loadHtmlContent(htmlContent);
        }

    }

    /**
     * Re-reads the intent title on every call, so a fixed title replaces whatever the page
     * supplied.
     */
    private void setTitle(String title) {
        String titleString = getIntent().getStringExtra(INTENT_GET_TITLE);
        if (!TextUtils.isEmpty(titleString)) {
            title = titleString;
        }
        mToolBarManager.setTitle(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mAppPageStarterPresenter.detachView(false);
    }

    /**
     * The back press is consumed when goBack() reports that the web view went back in its history;
     * otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (mWebview.goBack()) {
        } else {
            finish();
        }
    }

}
