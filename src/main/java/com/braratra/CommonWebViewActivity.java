/*
 * Shows a PDF, taken from the launching intent's data URI, in a PDFView under a title bar that
 * holds a back control, a title and an optional favourite checkbox. onCreate reads the intent
 * extras and gets the favourite callback from the PdfConfiguration singleton. It then sets up the
 * bar and loads the document, whose page listener keeps the current page in mDefaultPage. The
 * checkbox state is read from and reported to that callback. The bar is hidden in landscape both
 * at creation and on configuration changes, and analytics page tracking is paired between onResume
 * and onPause.
 */
package com.braratra;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.utils.pdf.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import gui.NoticeDetailBean;
import gui.PdfConfiguration;
import gui.PdfDetailCallBack;

import java.util.List;

public class CommonWebViewActivity extends AppCompatActivity {

    /**
     * Key of a string extra that onCreate only writes to the debug log.
     */
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    /**
     * Key of the Serializable NoticeDetailBean that is passed to the callback for both the
     * favourite check and favourite changes.
     */
    public static final String NOTICE_DETAIL = "notice_detail";
    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";

    /**
     * Key of a boolean extra, default false. True makes the favourite checkbox visible.
     */
    public static final String FAVOR_STATE = "favor_state";// 加收藏按钮


    private WebView webview;
    private TextView mTitleTv;
    private CheckBox mCheckBox;

    private boolean mIsAddFavor;// 是否显示收藏按钮
    /**
     * Set only by initToggleButton from the callback. Later clicks change the checkbox but not
     * this field.
     */
    private boolean mIsInFavourite;// 是否在收藏夹中

    /**
     * May be null. Then the checkbox is not initialised and clicks only toggle it locally.
     */
    private PdfDetailCallBack mCallBack;

    private NoticeDetailBean mNoticeDetail;

    private LinearLayout mTitleBarLy;

    private PDFView mPDFView;


    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one ended in onPause so the analytics session
        // pairs up.
        MobclickAgent.onPageStart("PDF详情页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PDF详情页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the same rule as onCreate: landscape hides the title bar and any other
        // orientation shows it.
        super.onConfigurationChanged(newConfig);
        if(mTitleBarLy!=null){
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                mTitleBarLy.setVisibility(View.GONE);
            }else{
                mTitleBarLy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_pdf);

        mPDFView = (PDFView) findViewById(R.id.PDFView_detail);

        Intent intent = getIntent();

        // The "title" extra may be absent, which leaves the title empty.
        String websiteTitle = intent.getStringExtra("title");
        Uri uri = intent.getData();
        mIsAddFavor = getIntent().getBooleanExtra(FAVOR_STATE, false);

        mCallBack = PdfConfiguration.getInstance().getPdfDetailCallBack();

        mNoticeDetail = (NoticeDetailBean) getIntent().getSerializableExtra(NOTICE_DETAIL);

        mTitleBarLy = (LinearLayout)findViewById(R.id.webview_titlebar_ly);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            mTitleBarLy.setVisibility(View.GONE);
        }else{
            mTitleBarLy.setVisibility(View.VISIBLE);
        }

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_relative_layout);
        mTitleTv = (TextView) findViewById(R.id.app_title);
        mCheckBox = (CheckBox) findViewById(R.id.add_favor);

        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (mTitleTv != null) {
            mTitleTv.setText(websiteTitle);
            // Longer titles get a smaller font. For example, 30 characters gives 10dip, 15 gives
            // 15dip, and under 12 keeps the layout's size.
            int mStringLength = mTitleTv.getText().toString().length();
            if (mStringLength >= 24) {
                mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            } else if (mStringLength >= 12) {
                mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
        }

        // Only ever made visible here, so a hidden checkbox depends on the layout's default.
        if (mIsAddFavor) {
            mCheckBox.setVisibility(View.VISIBLE);
        }

        // 初始化状态
        initToggleButton();

        mCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when the click arrives, so isChecked is the
                // requested state. Going from unchecked to checked gives isChecked true and
                // changeTo false, so a failed callback sets the box back to unchecked.
                boolean isChecked = mCheckBox.isChecked();
                if (mCallBack != null) {
                    boolean changeTo = !isChecked;
                    boolean success = mCallBack.afterFavouriteStateChange(CommonWebViewActivity.this, mNoticeDetail,
                            isChecked);
                    if (!success) {// 失败 要回滚checkBox状态
                        mCheckBox.setChecked(changeTo);
                    }
                }
            }


        });

        Log.d("网页网址", "websize URL:" + intent.getStringExtra(INTENT_GET_WEB_URL));

        mPDFView.fitToWidth();

        // mDefaultPage is still 0 here, because its initialiser runs at construction before
        // onCreate. The document therefore opens on the first page.
        mPDFView.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Records the current page so later code can read the position.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // After loading, the document metadata and bookmark tree are logged at
                        // error level under PAGE_TAG.
                        PdfDocument.Meta meta = mPDFView.getDocumentMeta();
                        Log.e(PAGE_TAG, "title = " + meta.getTitle());
                        Log.e(PAGE_TAG, "author = " + meta.getAuthor());
                        Log.e(PAGE_TAG, "subject = " + meta.getSubject());
                        Log.e(PAGE_TAG, "keywords = " + meta.getKeywords());
                        Log.e(PAGE_TAG, "creator = " + meta.getCreator());
                        Log.e(PAGE_TAG, "producer = " + meta.getProducer());
                        Log.e(PAGE_TAG, "creationDate = " + meta.getCreationDate());
                        Log.e(PAGE_TAG, "modDate = " + meta.getModDate());
                        printBookmarksTree(mPDFView.getTableOfContents(), "-");

                    }

                    // Walks bookmarks depth-first and adds one dash per nesting level. Top-level
                    // entries print "-", their children "--", grandchildren "---".
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark b : tree) {
                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }

                })
                .scrollHandle(new DefaultScrollHandle(this))
                .load();

        // Runs last, after every view has been looked up and configured.
        SkinManager.getInstance().apply(this);
    }

    private static final String PAGE_TAG = CommonWebViewActivity.class.getSimpleName();

    /**
     * Holds the last page reported by the PDF view's page change listener.
     */
    private int mDefaultPage=0;

    // 初始化按钮状态
    private void initToggleButton() {
        // Without a callback, the checkbox keeps its layout default and mIsInFavourite stays
        // false.
        if (mCallBack != null) {
            mIsInFavourite = mCallBack.checkIsInFavourite(this, mNoticeDetail);
            mCheckBox.setChecked(mIsInFavourite);
        }
    }

}
