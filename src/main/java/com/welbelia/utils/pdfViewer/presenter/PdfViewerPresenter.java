/*
 * Fetches a PDF for a URL and hands a local file Uri to the attached PdfViewerView, reusing a
 * cached copy when its size matches what the server reports. updatePdfUi escapes a few URL
 * characters and tells the view to show loading. It then runs getFileObservable4Url on the io
 * scheduler, maps the resulting File to a file Uri, and delivers either the Uri or the error on
 * the Android main thread. Both result callbacks check isViewAttached first, so a view detached
 * during the download gets no calls.
 */
package com.welbelia.utils.pdfViewer.presenter;

import android.net.Uri;
import android.util.Log;

import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.other.ConnectUtil;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PdfViewerPresenter extends BasePresenter<PdfViewerView> {

    /**
     * A view must already be attached, because showLoadingPdfUi is called at once on the caller's
     * thread without an attach check.
     */
    public void updatePdfUi(String fileUrl) {
        fileUrl = escapeUrlKeyWord(fileUrl);
        getView().showLoadingPdfUi();
        // subscribeOn(io) moves the whole OnSubscribe body, including the network and file work,
        // off the main thread.
        Observable.just(fileUrl).subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<File>>() {
                    @Override
                    public Observable<File> call(String fileUrl) {
                        return getFileObservable4Url(fileUrl);
                    }
                }).map(new Func1<File, Uri>() {
            @Override
            public Uri call(File file) {
                return Uri.fromFile(file);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        if (!isViewAttached()) return;
                        getView().showPdfUi(uri);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        throwable.printStackTrace();
                        getView().showFailPdfUi();
                    }
                });
    }

    /**
     * Encodes only these four characters and returns null unchanged, so "a b+c.pdf" becomes
     * "a%20b%2Bc.pdf", while an existing "%" or any other reserved character is left as it is.
     */
    private static String escapeUrlKeyWord(String str) {
        if (str == null) {
            return null;
        }
        String url = str;
        url = url.replace("+", "%2B");
        url = url.replace(" ", "%20");
        url = url.replace("\"", "%22");
        url = url.replace("'", "%27");
        return url;
    }

    /**
     * The cache file comes from FileUtil.getUrlFile under the "pdf" key for this URL. The
     * observable emits that one file or signals an error.
     */
    private Observable<File> getFileObservable4Url(final String fileURL) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File urlFile = FileUtil.getUrlFile(getContext(), "pdf", fileURL);
                // A cached copy is reused only when the server's Content-Length equals the local
                // length. For example, 20480 against 20480 is reused, while a local 10000 is
                // deleted and downloaded again. An unknown length (-1) never matches, so it also
                // leads to a fresh download.
                if (urlFile.exists()) {
                    Log.e("test", "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd");
                    try {
                        HttpURLConnection urlConnection = (HttpURLConnection) new URL(fileURL).openConnection();
                        urlConnection.setConnectTimeout(10 * 1000);
                        urlConnection.setRequestMethod("GET");
                        int serFileSize = urlConnection.getContentLength();
                        urlConnection.disconnect();
                        if (serFileSize == urlFile.length()) {
                            Log.e("test",
                                    "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\u04b3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                            subscriber.onNext(urlFile);
                            subscriber.onCompleted();
                            return;
                        }
                        Log.e("test",
                                "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\u04b3\ufffd\ufffd\u0232\ufffd\ufffd\ufffd\ufffd");
                        urlFile.delete();
                    } catch (IOException e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }

                }
                try {
                    // The empty target file is created before the stream is copied into it by
                    // ConnectUtil.DownloadFile.
                    urlFile.createNewFile();
                    InputStream is = ConnectUtil.getInputStream(fileURL, null, 1);
                    if (is != null) {
                        boolean finish = ConnectUtil.DownloadFile(is, urlFile);
                        Log.d("test", "\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffddownloadFile\ufffd\ufffd" + finish);
                        if (finish) {
                            subscriber.onNext(urlFile);
                            subscriber.onCompleted();
                        } else {
                            // Deleting the incomplete file stops the next call from finding it
                            // through the exists() check.
                            urlFile.delete();
                            subscriber.onError(new NoSuchElementException());
                        }
                    } else {
                        // A null stream means the connection gave no body; it is reported as a
                        // NoSuchElementException after the empty file is removed.
                        Log.d("test", "is: " + is);
                        // 文件下载出错了
                        urlFile.delete();
                        subscriber.onError(new NoSuchElementException());
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }

            }
        });
    }


}
