/*
 * Gives preference screens built on the framework PreferenceFragment the same view contract as the
 * other base views, using the host Activity as Context for dialogs, toasts and calls. It keeps a
 * single message dialog and rewrites that dialog's title and message, showing it only if it is not
 * already open. Empty info texts produce no toast, and so do string lookups made while the
 * fragment is detached.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.net.Uri;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.TranProgressDialog;

/* loaded from: classes.dex */
public abstract class CaBasePreferenceFragment extends PreferenceFragment implements BaseView, PhoneCallView {
    /**
     * Message dialog reused by showDialog(title, message); showDialog(builder) replaces it, and
     * later text updates then go to the builder's dialog.
     */
    private AlertDialog mCommonMessageDialog;
    private TranProgressDialog mTranProgressDialog;

    @Override // com.welbelia.utils.mvp.BaseView
    public void showLoadingDialog(boolean cancelable) {
        try {
            if (this.mTranProgressDialog == null) {
                // Built with the host Activity, so this must run while attached; cancelable is
                // fixed at creation, and later calls only show the dialog again.
                this.mTranProgressDialog = TranProgressDialog.show(getActivity());
                this.mTranProgressDialog.setCancelable(cancelable);
            } else {
                this.mTranProgressDialog.show();
            }
        } catch (Exception e) {
            // Errors are logged and dropped, so callers never see them.
            L.e(e);
        }
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void dismissLoadingDialog() {
        try {
            if (this.mTranProgressDialog != null) {
                this.mTranProgressDialog.dismiss();
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(String message) {
        showDialog((String) null, message);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(String title, String message) {
        showDialog4CommonMessage(title, message);
    }

    private void showDialog4CommonMessage(String title, String message) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        // The first call builds the dialog; later calls keep the same window and only swap its
        // texts, so repeated messages never stack up.
        if (this.mCommonMessageDialog == null) {
            this.mCommonMessageDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton(R.string.util_text_confirm, null).create();
        } else {
            this.mCommonMessageDialog.setTitle(title);
            this.mCommonMessageDialog.setMessage(message);
        }
        // If the dialog is already open, the new texts appear in place and there is no second show
        // and no second log entry.
        if (!this.mCommonMessageDialog.isShowing()) {
            this.mCommonMessageDialog.show();
            SysRes.showMethodPathInLogCat("Path.showDialog", "\u8abf\u8d77Dialog", "showDialog4CommonMessage");
        }
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(AlertDialog.Builder alertDialog) {
        showDialog4Common(alertDialog);
    }

    private void showDialog4Common(AlertDialog.Builder alertDialog) {
        // Overwrites the shared reference, so hideDialog can no longer reach the previous dialog.
        this.mCommonMessageDialog = alertDialog.create();
        this.mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "\u8abf\u8d77Dialog", "showDialog4Common");
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void hideDialog() {
        if (this.mCommonMessageDialog != null && this.mCommonMessageDialog.isShowing()) {
            this.mCommonMessageDialog.dismiss();
        }
    }

    public void showInfo(int stringID) {
        // While detached, the lookup returns "" and showInfo then shows nothing, so this does
        // nothing instead of crashing.
        showInfo(getResourceString(stringID));
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showInfo(String message) {
        // Null or empty messages are dropped; warning and error toasts have no such check.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.Short(getActivity(), message);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showWarning(String warning) {
        Toast.Short(getActivity(), warning);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showError(String errorMessage) {
        Toast.Short(getActivity(), errorMessage);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public String getResourceString(int stringID) {
        // Returns an empty string instead of calling getString while not attached, where
        // Fragment.getString would throw.
        if (!isAdded()) {
            return "";
        }
        return getString(stringID);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public String getResourceString(int stringID, Object... values) {
        return getString(stringID, values);
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.PhoneCallView
    public void callPhone(String number) {
        PhoneHelper.callPhone(getActivity(), number);
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.PhoneCallView
    public void callPhone(Uri uri) {
        // Reads the number from the "number" query parameter, e.g. ...?number=555 dials "555"; a
        // missing parameter passes null.
        String number = uri.getQueryParameter("number");
        PhoneHelper.callPhone(getActivity(), number);
    }
}
