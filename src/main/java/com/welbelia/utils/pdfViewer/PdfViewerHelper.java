/*
 * Gives static entry points for showing a PDF. Each showPdf overload returns at once for a null or
 * empty URL; otherwise it starts a new PDFDownLoadAsyncTask, which downloads the file and opens
 * it. Callers can pass an OnShowPdfListener to follow the download.
 */
package com.welbelia.utils.pdfViewer;

import android.content.Context;
import android.text.TextUtils;

import gui.NoticeDetailBean;
import gui.PdfDetailCallBack;

/**
 * PDF 展示类
 *
 */
public class PdfViewerHelper {

    private static int mToolbarBgResID;

    /**
     * Both callbacks run on the main thread: onPreDownLoadPdf runs before the progress dialog
     * appears, and onAfterDownLoadPdf runs after the dialog closes, with isFailed true when no
     * file was obtained.
     */
    public interface OnShowPdfListener {
        void onPreDownLoadPdf();

        void onAfterDownLoadPdf(boolean isFailed);
    }

    public static void init(Context context) {
    }

    public static boolean isShowAddFavorCb() {
        return false;
    }

    public static void showPdf(Context context, String pdfUrl) {
        // Passes an empty title rather than null.
        showPdf(context, "", pdfUrl, null);
    }

    public static void showPdf(Context context, String title, String pdfUrl) {
        showPdf(context, title, pdfUrl, null);
    }

    public static void showPdf(Context context, String pdfUrl, OnShowPdfListener listener) {
        // TextUtils.isEmpty treats null and "" alike; nothing is shown and the listener is never
        // called.
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        // This overload leaves the title null.
        new PDFDownLoadAsyncTask(context, listener).execute(pdfUrl);
    }

    public static void showPdf(Context context, String title, String pdfUrl, OnShowPdfListener listener) {
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        new PDFDownLoadAsyncTask(context, title, listener).execute(pdfUrl);
    }

    /**
     * The task reads the title from noticeDetailBean, so the bean must not be null.
     */
    public static void showPdf(Context context, NoticeDetailBean noticeDetailBean, String pdfUrl,
                               OnShowPdfListener listener, PdfDetailCallBack callBack,boolean isAddFavor) {
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        // A new task is created for each call, because an AsyncTask instance can execute only
        // once.
        new PDFDownLoadAsyncTask(context, noticeDetailBean, listener,isAddFavor).execute(pdfUrl);
    }

    public static void setCustomToolbarTheme(int toolbarResId) {
    }

    public static int getToolbarBgResID() {
        return mToolbarBgResID;
    }

    public static void setCustomActivityTheme(int actionTheme) {
    }

    public static void setShowAddFavorCb(boolean isShow) {
    }
}
