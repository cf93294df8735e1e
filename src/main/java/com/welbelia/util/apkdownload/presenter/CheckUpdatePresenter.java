/*
 * Fetches update info from the view's observable, caches it for the download presenter, and
 * compares the server version code with the installed one. When the server is newer and the update
 * level is above 0, it fills and shows the new-version dialog, whose download button opens the
 * download view. The three public entry points share checkUpdate; only manualCheckUpdate shows a
 * message when a newer version exists but its level is 0 or below. The subscription is kept so
 * detachView can stop delivery.
 */
package com.welbelia.util.apkdownload.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welbelia.util.apkdownload.R;
import com.welbelia.util.apkdownload.model.ApkDownloadDataManager;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.view.ApkDownloadListener;
import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

public class CheckUpdatePresenter extends MvpBasePresenter<CheckUpdateView> {

    private Subscription mSubscription;

    /**
     * Automatic check: no message is shown when no offer is made.
     */
    public void autoCheckUpdate(Locale languageMode) {
        checkUpdate(languageMode, false);
    }

    /**
     * 当app打开时，自动检查更新一次
     */
    public void autoCheckUpdateOnceWhenOpen(Locale languageMode) {
        ApkDownloadDataManager.Cache cache = ApkDownloadDataManager.getCache();
        // The flag is cleared right after subscribing, not when the result arrives, so later calls
        // skip the check until the cache flag is set true again.
        boolean tag = cache.isTagCheckOnceWhenOpen();
        if (tag) {
            checkUpdate(languageMode, false);
            cache.setTagCheckOnceWhenOpen(false);
        }
    }

    /**
     * 手动检查更新
     */
    public void manualCheckUpdate(Locale languageMode) {
        checkUpdate(languageMode, true);
    }

    /**
     * 检查更新
     *
     * @param languageMode   显示的语言
     * @param isManualUpdate 是否是手动更新
     */
    private void checkUpdate(final Locale languageMode, final boolean isManualUpdate) {
        // Without a view there is no info source, so nothing is requested.
        if (getView() == null) {
            return;
        }

        // doOnNext caches the info before the subscriber runs, so the cache is filled even when
        // the view is gone by the time the result arrives.
        mSubscription = getView().getUpdateInfoObservable()
                .doOnNext(new Action1<ApkUpdateInfo>() {
                    @Override
                    public void call(ApkUpdateInfo info) {
                        ApkDownloadDataManager.getCache().setUpdataInfo(info);
                    }
                })
                .subscribe(new Action1<ApkUpdateInfo>() {
                    @Override
                    public void call(ApkUpdateInfo info) {
                        if (getView() == null) {
                            return;
                        }


                        // Without a server version code there is nothing to compare, so no offer
                        // is made.
                        Integer serverVersionCode = info.getServerVersionCode();
                        if (serverVersionCode == null) {
                            return;
                        }
                        //获取当前app版本号
                        int locaVersionCode = 0;
                        // A failed lookup leaves the local code at 0, so any positive server code
                        // counts as newer; for example server 5 against a failed lookup gives 5 >
                        // 0 and the offer is shown.
                        try {
                            Context context = getView().getContext();
                            // The String round trip gives back the same int as versionCode.
                            locaVersionCode = Integer.parseInt(String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        //开始校验版本号
                        if (serverVersionCode > locaVersionCode) {
                            //该version是可以更新
                            Integer updateLevel = info.getUpdateLevel();
                            // An unknown level ends the check silently, even for a manual check.
                            if (updateLevel == null) {
                                return;
                            }

                            boolean canUpdate = info.getUpdateLevel() > 0;
                            if (canUpdate) {
                                //获取更新弹框
                                NewVersionView newVersionView = getView().getNewVersionView();

                                String description = info.getDescription8LanguageMode(languageMode);
                                // With version name 1.2.0 the title is the localized heading
                                // followed by " V1.2.0".
                                String updateTitle = getView().getString(R.string.apkdownload_New_Version_Available) + " V" + info.getVersionName();

                                newVersionView.setApkDownloadDescription(description);
                                // Level 3 makes the offer non-cancelable; every other positive
                                // level allows dismissal.
                                newVersionView.setApkDownlownCancelable(updateLevel != 3);
                                newVersionView.setUpdateTitle(updateTitle);
                                // The callback only opens the download view; for the sample dialog
                                // that starts the download when the dialog starts.
                                newVersionView.setOnApkDownloadListener(new ApkDownloadListener() {
                                    @Override
                                    public void onDownLoadBtnClick() {
                                        downLoadApk();
                                    }
                                });

                                newVersionView.show();

                            } else {
                                // Level 0 or below with a newer server version: only a manual
                                // check tells the user.
                                if (isManualUpdate) {
                                    String versionCheckNull = getView().getString(R.string.version_check_null);
                                    getView().showInfo(versionCheckNull);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed, so a failed check shows nothing, even a manual
                        // one.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private void downLoadApk() {
        if (getView() != null) {
            getView().getApkDowloadView().show();
        }
    }

    /**
     * 获取更新内容，之前确保已经更新成功
     */
    public ApkUpdateInfo getUpdateInfo() {
        return ApkDownloadDataManager.getCache().getUpdataInfo();
    }
}
