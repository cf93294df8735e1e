/*
 * Gives a plain LinearLayout the view and phone-call contracts so a presenter can show feedback
 * through it. Each field holds one dialog. The loading dialog is created on first use and re-shown
 * after that. The message field is replaced by every showDialog call, so hideDialog reaches only
 * the latest one. Toasts, resource strings and calls go through the view's own context.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.TranProgressDialog;

/**
 *
 * LinearLayout基础类<br/>
 * 主要封装<br/>
 * 1.Toast相关<br/>
 * 2.Resource相关<br/>
 * 
 */

public abstract class CaBaseLinearLayout extends LinearLayout implements BaseView, PhoneCallView {

    /**
     * Holds only the most recent message dialog; earlier ones stay on screen until the user closes
     * them.
     */
    private AlertDialog mCommonMessageDialog;
    /**
     * Null until the first showLoadingDialog, then reused for the life of the view.
     */
    private TranProgressDialog mTranProgressDialog;

    public CaBaseLinearLayout(Context context) {
        super(context);
    }

    public CaBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaBaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CaBaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showLoadingDialog(boolean enableOutSideCancel) {
        try {
            // The cancel flag is applied only when the dialog is first built. A later call with a
            // different enableOutSideCancel just re-shows the old dialog with its first setting.
            if (mTranProgressDialog == null) {
                mTranProgressDialog = TranProgressDialog.show(getContext());
                mTranProgressDialog.setCancelable(enableOutSideCancel);
            } else {
                mTranProgressDialog.show();
            }

        } catch (Exception e) {
            // Failures while showing, such as a context that can no longer host a window, are
            // logged and swallowed, so the caller carries on without a loading dialog.
            L.e(e);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        try {
             if (mTranProgressDialog!= null) {
                 mTranProgressDialog.dismiss();
             }

        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override
    public void showDialog(String message) {
        // A null title is accepted; the emptiness check below lets it through as long as the
        // message has text.
        showDialog(null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        showDialog4CommonMessage(title, message);
    }

    private void showDialog4CommonMessage(String title, String message) {
        // Returns without creating a dialog when both parts are null or empty, e.g. (null, "");
        // mCommonMessageDialog then still points at any earlier dialog.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message))
            return;
        // The confirm button has a null listener, so tapping it only closes the dialog, as
        // AlertDialog does after any button click.
        mCommonMessageDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.util_text_confirm, null)
                .create();
        mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "調起Dialog", "showDialog4CommonMessage");
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        showDialog4Common(builder);
    }

    private void showDialog4Common(AlertDialog.Builder builder) {
        // The caller's builder sets buttons and listeners; the resulting dialog is still tracked
        // so hideDialog can close it.
        mCommonMessageDialog = builder.create();
        mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "調起Dialog", "showDialog4Common");
    }

    @Override
    public void hideDialog() {
        // The isShowing check skips a dialog the user has already closed, and the null check
        // covers the case where no dialog has been shown yet.
        if (mCommonMessageDialog != null && mCommonMessageDialog.isShowing()) {
            mCommonMessageDialog.dismiss();
        }
    }

    /**
     * Resolves the id first, e.g. a confirm-text id becomes its localized string, then toasts it
     * like showInfo(String).
     */
    public void showInfo(int resId) {
        showInfo(getResourceString(resId));
    }

    @Override
    public void showInfo(String info) {
        Toast.Short(getContext(), info);
    }

    @Override
    public void showWarning(String warning) {
        Toast.Short(getContext(), warning);
    }

    @Override
    public void showError(String error) {
        Toast.Short(getContext(), error);
    }

    @Override
    public String getResourceString(int resId) {
        // Reads the view's own Resources; an unknown id throws Resources.NotFoundException.
        return getResources().getString(resId);
    }

    @Override
    public String getResourceString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    @Override
    public void callPhone(String phoneNumber) {
        PhoneHelper.callPhone(getContext(), phoneNumber);
    }

    @Override
    public void callPhone(Uri telUri) {
        // Same "number" query-parameter rule as the dialog class: a null value is passed on, and
        // an opaque Uri throws.
        String phoneNumber = telUri.getQueryParameter("number");
        PhoneHelper.callPhone(getContext(), phoneNumber);
    }
}
