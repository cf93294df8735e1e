/*
 * Shows either a web address or an HTML string in an AppPageWebviewX5, with an optional toolbar.
 * The static start methods pack the address, HTML, title and toolbar flag into intent extras.
 * onCreate reads them back, sets up the toolbar, routes app-page requests from the page to
 * AppPageStarterPresenter and loads the content. Each finished page can supply the toolbar title
 * and a MobclickAgent page name through its '|'-separated document title. Back steps through web
 * history before closing the activity.
 */
package com.welbelia.basic.pub.view.newbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.widget.AppPageWebviewX5;
import com.welbelia.fun.basemoudle.R;
import com.welbelia.utils.view.CaBaseWebviewX5;
import com.umeng.analytics.MobclickAgent;

public class MyWebViewActivity extends AppBaseActivity {
    private static final String TAG = MyWebViewActivity.class.getSimpleName();
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String INTENT_GET_TITLE =  "INTENT_GET_TITLE";
    public static final String INTENT_IF_SHOW_TITLE_BAR = "com.welbelia.cic_hp.intent.if_show_title_bar";
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String GOOGLE_DRIVE_PREFIX="http://docs.google.com/gview?embedded=true&url=";
    private String mCurrentUrl;

    PubToolBarManager mToolBarManager;

    /**
     * Passes an empty title, so each loaded page's own title fills the toolbar.
     */
    public static void start(Context context, String webUrl) {
        start(context, webUrl, null,  "",true);
    }
    public static void start(Context context, String webUrl, boolean ifShowTitleBar) {
        start(context, webUrl, null,  "", ifShowTitleBar);
    }

    /**
     * No address is passed, so the HTML content is what gets loaded.
     */
    public static void start4htmlContent(Context context, String htmlContent,String title) {
        start(context, null, htmlContent,  title, true);
    }

    /**
     * @param webUrl ：加载某个网页所必需的
     */
    public static void start(Context context,  String webUrl,String htmlContent,String title, boolean ifShowTitleBar) {
        // Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android requires
        // for starting an activity from such a context. If both webUrl and htmlContent are
        // non-empty, onCreate loads only the address.
        Intent intent = new Intent(context, MyWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL,webUrl);
        intent.putExtra(INTENT_GET_TITLE, title);
        intent.putExtra(INTENT_IF_SHOW_TITLE_BAR, ifShowTitleBar);
        context.startActivity(intent);
    }


    /**
     * Hides the toolbar in landscape and shows it in portrait, regardless of the flag the activity
     * was started with.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mToolBarManager != null) {
            Toolbar toolbar = mToolBarManager.getToolbar();
            if (toolbar!=null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    toolbar.setVisibility(View.GONE);
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏
                    toolbar.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pub_activity_mywebview);

        // Attached here and detached in onDestroy, so its lifetime matches the activity's.
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);

        final Intent intent = getIntent();
        final String pageTitle = getIntent().getStringExtra(INTENT_GET_TITLE);
        Toolbar pubTitleBar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        // Defaults to showing the toolbar when the extra is absent.
        boolean ifShowTitleBar = intent.getBooleanExtra(INTENT_IF_SHOW_TITLE_BAR, true);
        mToolBarManager = new PubToolBarManager(this, pubTitleBar);
        if (ifShowTitleBar == true) {
            mToolBarManager.getToolbar().setVisibility(View.VISIBLE);
            mToolBarManager.init();
            pubTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mToolBarManager.setTitle(pageTitle);
        } else {
            //隐藏
            mToolBarManager.getToolbar().setVisibility(View.GONE);
        }

        final String webUrl = intent.getStringExtra(INTENT_GET_WEB_URL);
        final String htmlContent = intent.getStringExtra(INTENT_GET_HTML_CONTENT);
        Log.d("网页网址","websize URL:"+webUrl);
        mWebView = (AppPageWebviewX5) findViewById(R.id.webview_pub_activity_webview);
        mWebView.setZoomable(true);
        mWebView.setAppPageWebviewListener(new AppPageWebviewX5.AppPageWebviewListener() {
            @Override
            public void startAppPage(String appParams) {
                mAppPageStarterPresenter.startAppPage(appParams);

            }
        });
        mWebView.setCaBaseWebviewListener(new CaBaseWebviewX5.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String title, String url) {
                // The -1 limit keeps empty parts, so indexes stay fixed: "Home||home_page" gives
                // ["Home", "", "home_page"]. Part 0 becomes the toolbar title and part 2 the
                // analytics page name.
                String[] split = title.split("\\|", -1);
                // A title passed at start wins; the page's own title is used only when none was
                // given.
                if (TextUtils.isEmpty(pageTitle)) {
                    Log.d(TAG, "onPageFinished: " + url);

                    mCurrentUrl = url;

                    if (split.length > 0) {
                        mToolBarManager.setTitle(split[0]);

                    }
                }
                // Titles with fewer than three parts leave analytics untouched and keep
                // isFirstOpen set, so the next qualifying page counts as the first.
                if (split.length > 2) {
                    if (isFirstOpen) {
                        isFirstOpen = false;

                        mCurrentPageName = split[2];

                        if (!TextUtils.isEmpty(mCurrentPageName)) {
                            MobclickAgent.onResume(MyWebViewActivity.this);       //统计时长
                            MobclickAgent.onPageStart(mCurrentPageName);  //手动埋点（SDK不能自动采集的页面）
                        }
                    } else if (!TextUtils.isEmpty(mCurrentPageName) && !mCurrentPageName.equals(split[2])) {
                        // On a change of page name, the old page is ended and paused before the
                        // new one is resumed and started. An identical name does nothing, and
                        // while the stored name is empty this branch is not entered.
                        MobclickAgent.onPageEnd(mCurrentPageName);  //手动埋点（SDK不能自动采集的页面）

                        MobclickAgent.onPause(MyWebViewActivity.this);      //統計時長

                        mCurrentPageName = split[2];

                        if (!TextUtils.isEmpty(mCurrentPageName)) {
                            MobclickAgent.onResume(MyWebViewActivity.this);
                            MobclickAgent.onPageStart(mCurrentPageName);  //手动埋点（SDK不能自动采集的页面）
                        }
                    }
                }
            }
        });

        // The address takes precedence; with neither value set nothing is loaded.
        if (!TextUtils.isEmpty(webUrl)) {
            Log.d("网页网址","websize URL:"+webUrl);

            mWebView.loadUrl(Uri.parse(webUrl));
        } else if (!TextUtils.isEmpty(htmlContent)) {
            mWebView.loadHtmlContent(htmlContent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAppPageStarterPresenter.detachView(false);
    }

    /**
     * Finishes only when mWebView.goBack() returns false, so in-page history is walked back first.
     */
    @Override
    public void onBackPressed() {

        if (!mWebView.goBack()) {
            finish();
        }
    }

    /**
     * Analytics page name currently being timed; empty means none.
     */
    private String mCurrentPageName = "";//當前頁面名字
    /**
     * Cleared at the first finished page whose title has at least three parts.
     */
    private boolean isFirstOpen = true;//第一次打開頁面
    private AppPageWebviewX5 mWebView;

    private AppPageStarterPresenter mAppPageStarterPresenter;

}
