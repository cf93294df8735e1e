/*
 * Dialog offering a new version; the presenter sets description, title, cancelability and the
 * download callback, then shows it.
 */
package com.welbelia.util.apkdownload.view;

import android.content.DialogInterface;

public interface NewVersionView extends DialogInterface {
    void setApkDownloadDescription(String description);

    void setApkDownlownCancelable(boolean canDownLoad);

    void setUpdateTitle(String updateTitle);

    void setOnApkDownloadListener(ApkDownloadListener listener);

    void show();
}
