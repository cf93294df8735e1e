/*
 * Everything the update-check presenter needs from its host: a context and strings, the update
 * info source, a message sink, and the two dialogs it opens.
 */
package com.welbelia.util.apkdownload.view;

import android.content.Context;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.hannesdorfmann.mosby.mvp.MvpView;

import rx.Observable;

public interface CheckUpdateView extends MvpView{

    Context getContext();

    String getString(int versionCheckNull);

    Observable<? extends ApkUpdateInfo> getUpdateInfoObservable();

    void showInfo(String info);

    ApkDownloadView getApkDowloadView();

    NewVersionView getNewVersionView();
}
