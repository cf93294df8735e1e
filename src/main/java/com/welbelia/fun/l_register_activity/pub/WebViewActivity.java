/*
 * Opens a screen that shows either a web URL or an HTML string in a CaBaseWebview beneath a
 * toolbar set up through ToolBarManager. The static start methods pack the URL, HTML and title
 * into intent extras, and onCreate reads them back, preferring the URL when both are present. Back
 * presses walk the web view's history before leaving the screen.
 */
package com.welbelia.fun.l_register_activity.pub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * 单纯的web页面打开activity
 */
public class WebViewActivity extends CaBaseActivity {

    private CaBaseWebview webview;

    public static void start(Context context, String link) {
        start(context, link, null, "");
    }

    public static void start4htmlContent(Context context, String htmlContent, String title) {
        start(context, null, htmlContent, title);
    }

    public static void start(Context context, String link, String htmlContent, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own task without
        // it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL, link);
        intent.putExtra(INTENT_GET_TITLE, title);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.na_lib_pub_activity_webview);

        Intent intent = getIntent();
        String title = intent.getStringExtra(INTENT_GET_TITLE);

        // init tool bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        ToolBarManager toolBarManager = new ToolBarManager(this, toolbar);
        toolBarManager.init();
        toolBarManager.getToolbar().setBackground(getResources().getDrawable(R.drawable.pub_shape_toolbar_bg));
        toolBarManager.setTitleColor(R.color.color_green_50e3c2);
        // The navigation arrow goes through onBackPressed, so it steps back through page history
        // first, while the close button below finishes at once.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolBarManager.setTitle(title);
        toolBarManager.showClose(true).clickClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = intent.getStringExtra(INTENT_GET_WEB_URL);
        String htmlContent = intent.getStringExtra(INTENT_GET_HTML_CONTENT);

        webview = (CaBaseWebview) findViewById(R.id.webview_pub_activity_webview);
        webview.setZoomable(true);

        // The URL wins over the HTML content; with both null or empty the web view is left blank.
        if (!TextUtils.isEmpty(url)) {
            Log.d("网页网址","websize URL:" + url);
            webview.loadUrl(Uri.parse(url));
        } else if (!TextUtils.isEmpty(htmlContent)) {
            webview.loadHtmlContent(htmlContent);
        }
    }

    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";

    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    @Override
    public void onBackPressed() {
        // finish runs only when goBack reports false, so the back key leaves the screen only after
        // the web view has nothing left to go back to.
        boolean backConsumed = webview.goBack();
        if (!backConsumed) {
            finish();
        }
    }

}
