/*
 * Calls the download presenter makes on its view: progress range and value, a failure message,
 * non-cancelable mode, and show or dismiss.
 */
package com.welbelia.util.apkdownload.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ApkDownloadView extends MvpView {
    void showInfo(String info);

    void setApkDownloadingProgressMax(int max);

    void setApkDownloadingProgress(int progress);

    void setApkDownloadUiNonCancelable();

    void show();

    void dismiss();
}
