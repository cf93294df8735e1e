/*
 * Horizontal progress dialog serving as the download view. Starting it attaches an
 * ApkDownloadPresenter and begins the download; stopping it detaches the presenter, which
 * unsubscribes the download. The presenter's progress, message and cancelable calls map directly
 * onto progress-dialog and toast calls.
 */
package com.welbelia.util.apkdownload.view.sample;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welbelia.util.apkdownload.R;
import com.welbelia.util.apkdownload.presenter.ApkDownloadPresenter;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.update.CommonProgressDialog;

public class DefaultApkDownloadDialog extends CommonProgressDialog implements ApkDownloadView {

    private final ApkDownloadPresenter mApkDownloadPresenter;

    public DefaultApkDownloadDialog(Context context) {
        super(context);
        String downloading = context.getResources().getString(R.string.downloading);
        setMessage(downloading);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setCanceledOnTouchOutside(false);
        // Cancel adds no work of its own; cancelling dismisses the dialog, and onStop then
        // detaches the presenter.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        mApkDownloadPresenter = new ApkDownloadPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching first ensures the level check and progress updates in startDownload find a
        // view.
        mApkDownloadPresenter.attachView(this);
        mApkDownloadPresenter.startDownload(getContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mApkDownloadPresenter.detachView(false);
    }

    @Override
    public void setApkDownloadingProgressMax(int max) {
        // Receives the content length from the server, or -1 when it is unknown.
        setMax(max);
    }

    @Override
    public void setApkDownloadingProgress(int progress) {
        setProgress(progress);
    }

    @Override
    public void showInfo(String info) {
        Toast.Short(getContext(), info);
    }

    @Override
    public void setApkDownloadUiNonCancelable() {
        setCancelable(false);
    }

}
