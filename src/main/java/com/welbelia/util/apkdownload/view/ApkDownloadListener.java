/*
 * Callback the new-version dialog fires when the user confirms the download.
 */
package com.welbelia.util.apkdownload.view;

public interface ApkDownloadListener {
    void onDownLoadBtnClick();
}
