/*
 * Implements the shared view contract for a custom RelativeLayout in the MVP setup: loading
 * dialogs, message dialogs, short toasts, string lookups and phone calls. All of these use the
 * layout's own Context. Two fields hold the one loading dialog and the latest message dialog, so
 * show and dismiss calls act on those same instances. Subclasses only choose the view and
 * presenter types and inherit every behavior here as it is.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.layout.MvpRelativeLayout;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.TranProgressDialog;

/* loaded from: classes.dex */
public abstract class CaBaseMvpRelativeLayout<V extends BaseView, P extends BasePresenter<V>> extends MvpRelativeLayout<V, P> implements BaseView, PhoneCallView {
    /**
     * Latest message dialog from either showDialog path; each new dialog replaces the reference,
     * so hideDialog can only dismiss the one shown last.
     */
    private AlertDialog mCommonMessageDialog;
    /**
     * Created on the first showLoadingDialog call and then kept for reuse.
     */
    private TranProgressDialog mTranProgressDialog;

    public CaBaseMvpRelativeLayout(Context context) {
        super(context);
    }

    public CaBaseMvpRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaBaseMvpRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CaBaseMvpRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showLoadingDialog(boolean cancelable) {
        // Any exception from building or showing the dialog is logged and swallowed, so a
        // presenter callback never throws from here.
        try {
            // The cancelable flag is applied only when the dialog is first built; later calls just
            // show the same dialog again, so a different flag passed later has no effect.
            if (this.mTranProgressDialog == null) {
                this.mTranProgressDialog = TranProgressDialog.show(getContext());
                this.mTranProgressDialog.setCancelable(cancelable);
            } else {
                this.mTranProgressDialog.show();
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void dismissLoadingDialog() {
        try {
            // Does nothing if no loading dialog was ever shown; the dialog is kept, not cleared,
            // so the next showLoadingDialog shows it again.
            if (this.mTranProgressDialog != null) {
                this.mTranProgressDialog.dismiss();
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(String message) {
        // A null title leaves the dialog without a title but still shows the message.
        showDialog((String) null, message);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(String title, String message) {
        showDialog4CommonMessage(title, message);
    }

    private void showDialog4CommonMessage(String title, String message) {
        // Nothing is shown when both texts are null or empty; either one alone is enough.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        // A fresh dialog is built on every call, with a single confirm button whose null listener
        // just closes it.
        this.mCommonMessageDialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message).setPositiveButton(R.string.util_text_confirm, null).create();
        this.mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "\u8abf\u8d77Dialog", "showDialog4CommonMessage");
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showDialog(AlertDialog.Builder alertDialog) {
        showDialog4Common(alertDialog);
    }

    private void showDialog4Common(AlertDialog.Builder alertDialog) {
        // The caller's builder decides buttons and content; only the resulting dialog is tracked,
        // so hideDialog can close it.
        this.mCommonMessageDialog = alertDialog.create();
        this.mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "\u8abf\u8d77Dialog", "showDialog4Common");
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void hideDialog() {
        // Calling this when nothing is open, or twice in a row, does nothing.
        if (this.mCommonMessageDialog != null && this.mCommonMessageDialog.isShowing()) {
            this.mCommonMessageDialog.dismiss();
        }
    }

    public void showInfo(int stringID) {
        // The id is resolved first, so an unknown id throws from the resource lookup before any
        // toast appears.
        showInfo(getResourceString(stringID));
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showInfo(String message) {
        // Info, warning and error all look the same: each is a short toast, with no filtering of
        // empty text.
        Toast.Short(getContext(), message);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showWarning(String warning) {
        Toast.Short(getContext(), warning);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public void showError(String errorMessage) {
        Toast.Short(getContext(), errorMessage);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public String getResourceString(int stringID) {
        return getResources().getString(stringID);
    }

    @Override // com.welbelia.utils.mvp.BaseView
    public String getResourceString(int stringID, Object... values) {
        // The values fill the resource's format specifiers, e.g. "%1$d items" with 3 gives "3
        // items".
        return getResources().getString(stringID, values);
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.PhoneCallView
    public void callPhone(String number) {
        PhoneHelper.callPhone(getContext(), number);
    }

    @Override // com.welbelia.Module.moduleImpl.view.inter.PhoneCallView
    public void callPhone(Uri uri) {
        // Expects a hierarchical URI that carries the number as a query parameter, e.g.
        // ...?number=123 passes "123"; without that parameter, null is handed on.
        String number = uri.getQueryParameter("number");
        PhoneHelper.callPhone(getContext(), number);
    }
}
