/*
 * Downloads the update package named by the cached update info, checks that it is signed like the
 * running app, and hands it to the system installer. startDownload builds one Rx chain: on a new
 * thread getFileFromServer copies the file while reporting progress to the view, installApk
 * verifies and launches it, then the main thread dismisses the view or shows a failure text. The
 * chain's Subscription is kept so detachView can stop delivery once the view goes away. Every view
 * call is preceded by a null check because the view can be detached while the background work
 * runs.
 */
package com.welbelia.util.apkdownload.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.welbelia.util.apkdownload.R;
import com.welbelia.util.apkdownload.model.ApkDownloadDataManager;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApkDownloadPresenter extends MvpBasePresenter<ApkDownloadView> {
    /**
     * Set by startDownload and unsubscribed in detachView; only the latest download is held.
     */
    private Subscription mSubscription;


    public ApkDownloadPresenter() {
    }

    public void startDownload(final Context context) {
        // The info is read from the shared cache that CheckUpdatePresenter fills, so a check must
        // have emitted before a download can start.
        final ApkUpdateInfo info = ApkDownloadDataManager.getCache().getUpdataInfo();
        if (info == null) {
            return;
        }

        //控制ui是否可关闭
        int updateLevel = info.getUpdateLevel();
        // Only level 3 changes the UI here: the download dialog becomes non-cancelable, matching
        // the new-version dialog, which hides its dismiss button for the same level.
        switch (updateLevel) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                if (getView() != null) {
                    getView().setApkDownloadUiNonCancelable();
                }
                break;
            default:
                break;
        }

        // subscribeOn puts the network copy and the doOnNext install step on one background
        // thread; observeOn only moves the final callbacks to the main thread, so view dismissal
        // happens there.
        mSubscription = Observable.just(info)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<ApkUpdateInfo, Observable<File>>() {
                    @Override
                    public Observable<File> call(final ApkUpdateInfo info) {
                        return Observable.create(new Observable.OnSubscribe<File>() {
                            @Override
                            public void call(Subscriber<? super File> subscriber) {
                                // Any failure, including connect or read timeouts, is passed to
                                // onError so the error action below shows the failure text.
                                try {
                                    String path = info.getDownloadUrl();
                                    File file = getFileFromServer(context, path);
                                    subscriber.onNext(file);
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                })
                .doOnNext(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // Runs before observeOn, still on the background thread; a
                        // SecurityException thrown here is turned into onError, so the success
                        // action is skipped.
                        installApk(context, file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (getView() == null) {
                            return;
                        }
                        // Reached only after the installer activity was started.
                        getView().dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (getView() == null) {
                            return;
                        }
                        // The failure text and dismissal happen together, so the dialog never
                        // stays open after an error.
                        getView().showInfo(context.getResources().getString(R.string.download_fail));
                        getView().dismiss();
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops results from reaching a detached view; the guard skips a subscription that is
        // missing or already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    protected void installApk(Context context, File file) {
        // The installer is launched only for an archive that passes the package and signature
        // check below; otherwise the exception ends the chain in its error path.
        if (!isSignedLikeThisApp(context, file)) {
            throw new SecurityException("Downloaded package does not match the installed application");
        }
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content URI.
        Intent intent = new Intent();
        //执行动作
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns true only if the archive parses, declares this app's package name and carries the
     * same set of signatures as the installed app; sets ignore order, so installed {A} against
     * archive {A, B} gives false.
     */
    private static boolean isSignedLikeThisApp(Context context, File file) {
        if (file == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 从服务器获取下载文件
     *
     * @throws Exception
     */
    public File getFileFromServer(Context context, String path) throws Exception {
        // 如果相等的话表示sd卡可存储，不相等表示不可以
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            // A null file makes isSignedLikeThisApp return false, so the install step throws and
            // the user sees the download failure text.
            return null;
        }
        // getContentLength connects on demand and yields -1 when the server sends no length, which
        // then becomes the progress maximum.
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // Connect and read both give up after the same limit.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        // 获取到文件的大小
        if (getView() != null) {
            getView().setApkDownloadingProgressMax(conn.getContentLength());
        }
        InputStream is = conn.getInputStream();

        // Always the same file name in the app's own folder, so each download overwrites the one
        // before and no other app can swap it before the installer reads it.
        File file = new File(context.getCacheDir(), "updata.apk");
        FileOutputStream fos = new FileOutputStream(file);
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        // total counts bytes written so far; reads of 1024, 1024 and 500 bytes report progress
        // 1024, 2048 and 2548.
        while ((len = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            total += len;
            if (getView() != null) {
                getView().setApkDownloadingProgress(total);
            }
        }
        fos.close();
        bis.close();
        is.close();
        return file;
    }
}
