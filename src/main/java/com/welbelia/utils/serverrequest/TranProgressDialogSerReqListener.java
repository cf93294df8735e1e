/*
 * Shows a TranProgressDialog while an HttpRequestAsyncTask runs and dismisses it when the request
 * fails, completes or is cancelled. onRequestingStarted must come first, since the other callbacks
 * act only on the dialog it stores. If the context is not an Activity, or the activity is
 * finishing, no dialog is made and the later callbacks do nothing. Cancelling the dialog cancels
 * the task.
 */
package com.welbelia.utils.serverrequest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class TranProgressDialogSerReqListener implements ServerRequestingListener {

    /**
     * Null until the first dialog is shown; each start replaces it with a new dialog.
     */
    private TranProgressDialog mWaitingProgress;
    
    protected Context mContext;
    
    private String mDialogContent;

    public TranProgressDialogSerReqListener(Context context, String dialogContent) {
        this.mContext = context;
        this.mDialogContent = dialogContent;
    }

    @Override
    public void onRequestingStarted(final HttpRequestAsyncTask httpRequestAsyncTask) {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            // mDialogContent becomes the dialog title, and the dialog can be cancelled by the
            // user.
            mWaitingProgress = TranProgressDialog.show(mContext,
                                                       mDialogContent,
                                                       true,
                                                       new DialogInterface.OnCancelListener() {
                                                           @Override
                                                           public void onCancel(DialogInterface dialog) {
                                                               // Cancelling the task when the dialog is cancelled
                                                               // means the request does not keep running after its
                                                               // dialog is gone.
                                                               httpRequestAsyncTask.cancel(true);
                                                           }
                                                       });
        }
    }

    @Override
    public void onRequestingFailed() {
        // The isShowing check skips a dialog that the user already closed by cancelling it.
        if (mWaitingProgress != null && mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }
    }

    @Override
    public void onRequestingComplete() {
        if (mWaitingProgress != null && mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }
    }

    @Override
    public void onRequestingCancelled() {
        if (mWaitingProgress != null && mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }
    }

}
