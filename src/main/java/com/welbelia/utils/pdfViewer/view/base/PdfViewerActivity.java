/*
 * Screen that shows a document named by a URL passed in the launching Intent. URLs containing
 * ".jpg" go straight into a zoomable image view, and all others are handed to PdfViewerPresenter.
 * The presenter drives the ViewAnimator through its loading, shown and failed children by way of
 * the PdfViewerView callbacks. start packs the title, URL and share-button flag into the Intent;
 * onCreate reads them back, binds the views and attaches the presenter, and onDestroy detaches it.
 * Optional views are bound only when the layout defines them, and each use of them is
 * null-checked.
 */
package com.welbelia.utils.pdfViewer.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.R;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;
import com.welbelia.utils.resource.ResourcesUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.view.TouchImageView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class PdfViewerActivity extends CaBaseActivity implements PdfViewerView {

    /**
     * These keys are shared by start and the getters below, so writer and reader must stay in
     * step.
     */
    public static final String EXTRA_pdfTitle = "EXTRA_pdfTitle";
    public static final String EXTRA_pdfUrl = "EXTRA_pdfUrl";
    public static final String EXTRA_isShowShareBtn = "EXTRA_isShowShareBtn";

    private PdfViewerPresenter mPdfViewerPresenter;

    ViewAnimator mViewAnimator;
    PDFView mPDFView;
    TextView mTitleTv;
    View mBackView;
    Button mShareFileBtn;
    Button mShareFileBtn1;
    TouchImageView mTouchImageView;

    /**
     * Leaves the share button hidden.
     */
    public static void start(Context context, String pdfTitle, String pdfUrl) {
        start(context, pdfTitle, pdfUrl, false);
    }

    public static void start(Context context, String pdfTitle, String pdfUrl, boolean isShowShareBtn) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_pdfTitle, pdfTitle);
        intent.putExtra(EXTRA_pdfUrl, pdfUrl);
        intent.putExtra(EXTRA_isShowShareBtn, isShowShareBtn);
        context.startActivity(intent);
    }

    /**
     * Reads false when the extra is absent.
     */
    private boolean isShowShareBtn() {
        return getIntent().getBooleanExtra(EXTRA_isShowShareBtn, false);
    }

    private String getPdfUrl() {
        return getIntent().getStringExtra(EXTRA_pdfUrl);
    }


    private String PAGE_TAG = PdfViewerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdf_viewer_activity_main);
        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_pdf_viewer_activity_main);
        mPDFView = (PDFView) findViewById(R.id.PDFView_pdf_viewer_activity_main);
        mBackView = findViewById(R.id.backView_pdf_viewer_activity_main);
        // Looks the id up by name first, and also catches NoSuchFieldError, so a layout or R class
        // without this button still lets the screen open with mShareFileBtn left null.
        try {
            if (ResourcesUtils.getId(this, "ShareFileBtn_pdf_viewer_activity_main") != 0) {
                mShareFileBtn = (Button) findViewById(R.id.ShareFileBtn_pdf_viewer_activity_main);
            }
        } catch (Exception | NoSuchFieldError e){
            e.printStackTrace();
        }
        // Kept apart from the block above so a failure here leaves mShareFileBtn bound. Within
        // this block, a failure on the image view lookup also skips mShareFileBtn1.
        try {
            if (ResourcesUtils.getId(this, "TouchImageView_pdf_viewer_activity_main") != 0) {
                mTouchImageView = (TouchImageView) findViewById(R.id.TouchImageView_pdf_viewer_activity_main);
            }
            if (ResourcesUtils.getId(this, "ShareFileBtn1_pdf_viewer_activity_main") != 0) {
                mShareFileBtn1 = (Button) findViewById(R.id.ShareFileBtn1_pdf_viewer_activity_main);
            }
        } catch (Exception | NoSuchFieldError e){
            e.printStackTrace();
        }
        mTitleTv = (TextView) findViewById(R.id.TitleTv_pdf_viewer_activity_main);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String pdfTitle = getIntent().getStringExtra(EXTRA_pdfTitle);
        mTitleTv.setText(pdfTitle);
        final String lPdfUrl = getPdfUrl();
        // Attached before either branch, since updatePdfUi calls getView immediately.
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        // The URL extra must be set. The test is a case-sensitive substring match, so "x.jpg?v=2"
        // shows as an image, and a .jpg URL falls through to the PDF path when the layout has no
        // TouchImageView.
        if (lPdfUrl.contains(".jpg") && mTouchImageView != null) {
            new ImageBuilder().display(mTouchImageView, lPdfUrl);
            if (mShareFileBtn1 != null) {
                SysRes.setVisibleOrGone(mShareFileBtn1, isShowShareBtn());
                mShareFileBtn1.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Shares the URL as text, not a downloaded file.
                        SysRes.shareTextContent(PdfViewerActivity.this, lPdfUrl);
                    }
                });
            }
            // Index 4 is the image page. The indices here and in the show* methods must match the
            // order of children in the layout's ViewAnimator.
            mViewAnimator.setDisplayedChild(4);
        } else {
            mPdfViewerPresenter.updatePdfUi(lPdfUrl);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, presenter callbacks that arrive late return early through
        // isViewAttached.
        mPdfViewerPresenter.detachView(false);
    }

    /**
     * Updated on every page change and passed as defaultPage, so a later load in this same
     * instance reopens at the last viewed page.
     */
    private int mDefaultPage = 0;

    @Override
    public void showLoadingPdfUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(final Uri downloadPdfFilePath) {
        // Index 0 is the PDFView page.
        mViewAnimator.setDisplayedChild(0);

        mPDFView.fitToWidth();//充满宽度
        mPDFView.fromUri(downloadPdfFilePath).defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // The load callback only logs the document metadata and bookmark tree; it
                        // does not change the UI.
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

                    /**
                     * 递归打印所有书签
                     */
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        // Each level of depth adds one "-", so a top bookmark logs as "- Intro, p
                        // 0" and its child as "-- Part, p 2".
                        for (PdfDocument.Bookmark b : tree) {
                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(this)).load();

        // Wired only once a local file exists, so the share action sends the downloaded file's
        // Uri.
        if (mShareFileBtn != null) {
            SysRes.setVisibleOrGone(mShareFileBtn, isShowShareBtn());
            mShareFileBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    SysRes.sharePdf(PdfViewerActivity.this, downloadPdfFilePath);
                }
            });
        }
    }

    @Override
    public void showFailPdfUi() {
        // Index 2 is the failure page.
        mViewAnimator.setDisplayedChild(2);
    }
}
