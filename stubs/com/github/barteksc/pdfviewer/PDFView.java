// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer): opens a PDF from a Uri
// with the served pdfium-android (PdfiumCore) off the main thread, shows its pages one under the
// other (scaled to the view's width after fitToWidth(), else to fit the view), scrolls and flings
// through them and reports the page in view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.List;

public class PDFView extends FrameLayout {
    private static final String TAG = "PDFView";
    private static final int PAGE_GAP = 8;
    private static final int CACHED_PAGES = 4;

    /** The options of one load, set by chained calls and started by load(). */
    public class Configurator {
        private final Uri mUri;
        private int mDefaultPage;
        private OnPageChangeListener mOnPageChange;
        private OnLoadCompleteListener mOnLoad;
        private boolean mAnnotations;
        private ScrollHandle mScrollHandle;

        private Configurator(Uri uri) {
            mUri = uri;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChange = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            mAnnotations = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            mScrollHandle = handle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OverScroller mScroller;
    private final GestureDetector mGestures;
    private final SparseArray<Bitmap> mBitmaps = new SparseArray<>();
    private PdfiumCore mCore;
    private PdfDocument mDocument;
    private Configurator mConfig;
    private int[] mPageWidthPt = new int[0];
    private int[] mPageHeightPt = new int[0];
    private boolean mFitWidth;
    private int mCurrentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.LTGRAY);
        mScroller = new OverScroller(context);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollToOffset(getScrollY() + (int) dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                mScroller.fling(0, getScrollY(), 0, (int) -vy, 0, 0, 0, maxScroll());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** Pages take the view's full width from now on. */
    public void fitToWidth() {
        mFitWidth = true;
        mBitmaps.clear();
        invalidate();
    }

    public PdfDocument.Meta getDocumentMeta() {
        return mDocument == null ? null : mCore.getDocumentMeta(mDocument);
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return mDocument == null ? null : mCore.getTableOfContents(mDocument);
    }

    /**
     * A document that fails to open is only logged here, while the library's Configurator offers
     * an onError listener to hear of it.
     */
    private void load(final Configurator config) {
        recycle();
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(config.mUri, "r");
                    final PdfiumCore core = new PdfiumCore(context);
                    final PdfDocument document = core.newDocument(fd);
                    final int count = core.getPageCount(document);
                    final int[] widths = new int[count];
                    final int[] heights = new int[count];
                    for (int i = 0; i < count; i++) {
                        core.openPage(document, i);
                        widths[i] = core.getPageWidthPoint(document, i);
                        heights[i] = core.getPageHeightPoint(document, i);
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoaded(config, core, document, widths, heights);
                        }
                    });
                } catch (Throwable e) {
                    Log.e(TAG, "cannot open " + config.mUri, e);
                }
            }
        }, TAG).start();
    }

    private void onLoaded(Configurator config, PdfiumCore core, PdfDocument document, int[] widths, int[] heights) {
        mConfig = config;
        mCore = core;
        mDocument = document;
        mPageWidthPt = widths;
        mPageHeightPt = heights;
        mCurrentPage = -1;
        if (config.mScrollHandle != null) {
            config.mScrollHandle.setupLayout(this);
        }
        if (config.mOnLoad != null) {
            config.mOnLoad.loadComplete(widths.length);
        }
        int page = Math.max(0, Math.min(config.mDefaultPage, widths.length - 1));
        scrollToOffset(widths.length == 0 ? 0 : pageTop(page));
        reportPosition(getScrollY());
    }

    /** How many pixels a point of page i takes on screen. */
    private float scale(int i) {
        float byWidth = (float) getWidth() / mPageWidthPt[i];
        return mFitWidth ? byWidth : Math.min(byWidth, (float) getHeight() / mPageHeightPt[i]);
    }

    private int pageHeight(int i) {
        return Math.round(mPageHeightPt[i] * scale(i));
    }

    private int pageTop(int page) {
        int top = 0;
        for (int i = 0; i < page; i++) {
            top += pageHeight(i) + PAGE_GAP;
        }
        return top;
    }

    private int maxScroll() {
        int count = mPageWidthPt.length;
        return count == 0 ? 0 : Math.max(0, pageTop(count) - PAGE_GAP - getHeight());
    }

    private void scrollToOffset(int y) {
        scrollTo(0, Math.max(0, Math.min(maxScroll(), y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportPosition(t);
    }

    /** Moves the scroll handle and tells the listener when the page in view changes. */
    private void reportPosition(int t) {
        int count = mPageWidthPt.length;
        if (mConfig == null || count == 0) {
            return;
        }
        // The page in view is the one under the middle of the view.
        int middle = t + getHeight() / 2;
        int page = 0;
        while (page < count - 1 && pageTop(page + 1) <= middle) {
            page++;
        }
        if (mConfig.mScrollHandle != null) {
            int max = maxScroll();
            mConfig.mScrollHandle.setScroll(max == 0 ? 0 : (float) t / max, page);
        }
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mConfig.mOnPageChange != null) {
                mConfig.mOnPageChange.onPageChanged(page, count);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmaps.clear();
        if (mDocument != null && mCurrentPage >= 0) {
            scrollToOffset(pageTop(mCurrentPage));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToOffset(mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Whole pages are drawn here on the main thread at one scale, with no pinch or double-tap
     * zoom, unlike the library, which renders page parts in the background and zooms.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDocument == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int top = 0;
        int viewTop = getScrollY();
        int viewBottom = viewTop + getHeight();
        for (int i = 0; i < mPageWidthPt.length && top < viewBottom; i++) {
            int height = pageHeight(i);
            if (top + height > viewTop) {
                Bitmap bitmap = pageBitmap(i);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, top, null);
                }
            }
            top += height + PAGE_GAP;
        }
    }

    /** The page drawn at its screen size; a few drawn pages are kept. */
    private Bitmap pageBitmap(int i) {
        Bitmap bitmap = mBitmaps.get(i);
        if (bitmap == null) {
            int width = Math.max(1, Math.round(mPageWidthPt[i] * scale(i)));
            int height = Math.max(1, pageHeight(i));
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                mCore.renderPageBitmap(mDocument, bitmap, i, 0, 0, width, height, mConfig.mAnnotations);
            } catch (Throwable e) {
                Log.e(TAG, "cannot draw page " + i, e);
                return null;
            }
            if (mBitmaps.size() >= CACHED_PAGES) {
                mBitmaps.removeAt(0);
            }
            mBitmaps.put(i, bitmap);
        }
        return bitmap;
    }

    private void recycle() {
        if (mConfig != null && mConfig.mScrollHandle != null) {
            mConfig.mScrollHandle.destroyLayout();
        }
        if (mDocument != null) {
            mCore.closeDocument(mDocument);
        }
        mDocument = null;
        mConfig = null;
        mBitmaps.clear();
        mPageWidthPt = new int[0];
        mPageHeightPt = new int[0];
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }
}
