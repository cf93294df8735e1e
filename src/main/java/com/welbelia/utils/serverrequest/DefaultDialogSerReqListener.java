/*
 * Shows a ProgressDialog while a server request runs and dismisses it however the request ends.
 * onRequestingStarted builds and shows a new dialog, titled with the given text when that is
 * non-null. Cancelling the dialog cancels the HttpRequestAsyncTask passed in. The failed, complete
 * and cancelled callbacks each dismiss the dialog only if it exists and is still showing, so
 * repeated calls do nothing extra.
 */
package com.welbelia.utils.serverrequest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Listener that shows a waiting progress dialog while the server is being requested
 */
public class DefaultDialogSerReqListener implements ServerRequestingListener{

    private ProgressDialog mWaitingProgress;
    protected Context mContext;
    private int contentResId;
    private String mDialogContent;

    public DefaultDialogSerReqListener(Context context, String dialogContent) {
        mContext = context;
        mDialogContent = dialogContent;
    }

    @Override
    public void onRequestingStarted(final HttpRequestAsyncTask httpRequestAsyncTask) {
        mWaitingProgress = new ProgressDialog(mContext);
        if (contentResId != 0) {
            mWaitingProgress.setTitle(contentResId);
        }
        if (mDialogContent!=null) {
            mWaitingProgress.setTitle(mDialogContent);
        }
        mWaitingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Passing true interrupts the background thread if the task is running. The task
                // then reports through onCancelled instead of onPostExecute.
                httpRequestAsyncTask.cancel(true);
            }
        });
        mWaitingProgress.show();
    }

    @Override
    public void onRequestingFailed() {
        if (mWaitingProgress!=null && mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }
    }

    @Override
    public void onRequestingComplete() {
        if (mWaitingProgress!=null && mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }
    }

    @Override
    public void onRequestingCancelled() {
        if (mWaitingProgress!=null && mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }
    }
}
