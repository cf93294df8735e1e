/*
 * Downloads a PDF from a URL on a background thread and then opens the local copy in
 * CommonWebViewActivity. onPreExecute notifies the listener and shows a progress dialog.
 * doInBackground reuses an existing local file only if its size matches the server's
 * Content-Length; otherwise it deletes the file and downloads it again through ConnectUtil.
 * onPostExecute dismisses the dialog, reports the outcome to the listener, and then either shows a
 * failure toast or launches the viewer. The constructor used decides whether the title, the notice
 * bean and the favor flag are set, and all three are passed to the viewer as intent extras.
 */
package com.welbelia.utils.pdfViewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.helper.Helper_CPU;
import com.welbelia.utils.other.ConnectUtil;
import com.welbelia.utils.pdf.R;
import com.braratra.CommonWebViewActivity;

import gui.NoticeDetailBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * PDF 下载异步类
 */

public class PDFDownLoadAsyncTask extends AsyncTask<String, Void, File> {

    public static final String ADD_FAVOR = "add_favor";
    public static final String PDF_DETAIL = "pdf_detail";
    public static final String PDF_TITLE = "pdf_title";
    public static final String PDF_CALLBACK = "pdf_callback";

    /**
     * Stays false unless the bean-and-flag constructor is used, and reaches the viewer as
     * "favor_state".
     */
    private boolean mIsAddFavor = false;

    private Context mContext;
    private PdfViewerHelper.OnShowPdfListener mListener;
    private ProgressDialog mProgressDialog;

    private String mTitle;
    private NoticeDetailBean mNoticeDetailBean;

    /**
     * With this constructor both the title and the notice bean stay null, so the viewer receives
     * null for both extras.
     */
    public PDFDownLoadAsyncTask(Context context, PdfViewerHelper.OnShowPdfListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public PDFDownLoadAsyncTask(Context context, String title, PdfViewerHelper.OnShowPdfListener listener) {
        this.mContext = context;
        this.mTitle = title;
        this.mListener = listener;
    }

    /**
     * noticeDetailBean must be non-null, because its title is read at once.
     */
    public PDFDownLoadAsyncTask(Context context, NoticeDetailBean noticeDetailBean,
                                PdfViewerHelper.OnShowPdfListener listener,boolean flag) {
        this.mContext = context;
        this.mTitle = noticeDetailBean.getTitle();
        this.mNoticeDetailBean= noticeDetailBean;
        this.mListener = listener;
        this.mIsAddFavor = flag;
    }

    @Override
    protected void onPreExecute() {
        // The listener is optional with every constructor, and a null listener just means no
        // callbacks.
        if(mListener != null) {
            mListener.onPreDownLoadPdf();
            }
        mProgressDialog = null;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancel(false);
            }
        };
        mProgressDialog.setOnCancelListener(cancelListener);
        mProgressDialog.setMessage(mContext.getString(R.string.pdf_loading));
        mProgressDialog.show();
    }

    @Override
    protected File doInBackground(String... params) {
        // Only the first parameter is used, so execute must be given at least one URL or this
        // throws.
        String url = params[0];
        File pdfFile = FileUtil.getUrlFile(mContext, "pdf", url);

        if (pdfFile.exists()) {
            // 文件已经存在，则判断文件长度。
            Log.e("test", "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd");
            URL u2 = null;
            try {
                u2 = new URL(url);
                // This request is made only to read Content-Length, and the connection is closed
                // without reading the body.
                HttpURLConnection conn2 = (HttpURLConnection) u2.openConnection();
                conn2.setConnectTimeout(10 * 1000);
                conn2.setRequestMethod("GET");
                // getContentLength returns -1 when the server sends no length, so a cached file
                // of, say, 20480 bytes never matches; it is deleted and fetched again.
                int length = conn2.getContentLength();
                conn2.disconnect();
                if (length == pdfFile.length()) {
                    Log.e("test", "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\u04b3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                    return pdfFile;
                } else {
                    Log.e("test", "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\u04b3\ufffd\ufffd\u0232\ufffd\ufffd\ufffd\ufffd");
                    pdfFile.delete();
                }

            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // createNewFile returns false and leaves the file alone when it still exists, for
            // example after a failed size check.
            pdfFile.createNewFile();
            InputStream inputStream = ConnectUtil.getInputStream(url, null, 1);
            // A null stream counts as a failed connection, and the empty file is removed so that a
            // later run does not find it and compare its size.
            if (inputStream == null) {
                Log.d("test", "is: " + inputStream);
                pdfFile.delete();
                return null;
            } else {
                // On false, null is returned and whatever was written stays on disk; a later run
                // then compares its length with Content-Length and replaces it.
                boolean result = ConnectUtil.DownloadFile(inputStream, pdfFile);
                Log.d("test","\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffddownloadFile\ufffd\ufffd" + result);
                if (result) {
                    return pdfFile;
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onPostExecute(File file) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // A returned file that no longer exists also counts as a failure.
        boolean isFailed = file == null || !file.exists();
        if(mListener != null) {
            // The listener learns the outcome before any toast is shown or any activity is
            // launched.
            mListener.onAfterDownLoadPdf(isFailed);
            }
        if(isFailed) {
            Toast.makeText(mContext, R.string.pdf_load_fail, Toast.LENGTH_SHORT).show();
            } else if (Helper_CPU.isCPUInfo64()) {
            // 64 位 CPU 上不打开 PDF
            Toast.makeText(mContext, R.string.pdf_load_fail, Toast.LENGTH_SHORT).show();

        } else {
                openPdf(mContext, file);
        }
    }

    private boolean openPdf(Context context, File file) {
        boolean result = true;
        Uri url = Uri.fromFile(file);
        Intent mIntent = new Intent(context, CommonWebViewActivity.class);
        mIntent.putExtra("com.welbelia.cic_hp.intent.get_web_url", url);
        mIntent.setData(url);
        mIntent.putExtra("title", mTitle);
        mIntent.putExtra("notice_detail", mNoticeDetailBean);
        mIntent.putExtra("favor_state", mIsAddFavor);
        context.startActivity(mIntent);

        return result;
    }

    private void pdfView(Context context, File file) {
        Intent mIntent = new Intent(context, CommonWebViewActivity.class);
        mIntent.putExtra("com.welbelia.cic_hp.intent.get_web_url", Uri.fromFile(file));
        mIntent.setData(Uri.fromFile(file));
        mIntent.putExtra("title", mTitle);
        mIntent.putExtra("notice_detail", mNoticeDetailBean);
        mIntent.putExtra("favor_state", mIsAddFavor);
        context.startActivity(mIntent);
    }

}
