/*
 * Base LinearLayout for presenter-driven views, matching the plain LinearLayout base but typed to
 * a view and presenter pair through MvpLinearLayout. The loading dialog is created on first use
 * and re-shown after that. Message dialogs replace one another in a single field that hideDialog
 * closes. Toasts, resource strings and calls use the view's context, with calls handed straight to
 * PhoneHelper and no permission request here.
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
import com.welbelia.utils.mvp.layout.MvpLinearLayout;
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

public abstract class CaBaseMvpLinearLayout<V extends BaseView, P extends BasePresenter<V>> extends MvpLinearLayout<V, P> implements BaseView, PhoneCallView {

    /**
     * Only the latest message dialog is held, so hideDialog can't close one shown before it.
     */
    private AlertDialog mCommonMessageDialog;
    /**
     * Stays null until showLoadingDialog first runs, then the same instance is reused.
     */
    private TranProgressDialog mTranProgressDialog;

    public CaBaseMvpLinearLayout(Context context) {
        super(context);
    }

    public CaBaseMvpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaBaseMvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CaBaseMvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showLoadingDialog(boolean enableOutSideCancel) {
        try {
            if (mTranProgressDialog == null) {
                // The cancel flag is set only when the dialog is first built; later calls re-show
                // it with its original setting.
                mTranProgressDialog = TranProgressDialog.show(getContext());
                mTranProgressDialog.setCancelable(enableOutSideCancel);
            } else {
                mTranProgressDialog.show();
            }

        } catch (Exception e) {
            // Errors are logged and swallowed, so callers never see a failure from showing the
            // loading dialog.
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
        // Passing a null title is fine; only a message that is also empty stops the dialog.
        showDialog(null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        showDialog4CommonMessage(title, message);
    }

    private void showDialog4CommonMessage(String title, String message) {
        // Returns early when both are empty, e.g. ("", null), without replacing the tracked
        // dialog.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message))
            return;
        // A confirm button with a null listener closes the dialog on tap and does nothing more.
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
        // Builders from callers keep their own buttons; the created dialog is stored for
        // hideDialog.
        mCommonMessageDialog = builder.create();
        mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "調起Dialog", "showDialog4Common");
    }

    @Override
    public void hideDialog() {
        // Checking isShowing avoids dismissing a dialog the user already closed.
        if (mCommonMessageDialog != null && mCommonMessageDialog.isShowing()) {
            mCommonMessageDialog.dismiss();
        }
    }

    /**
     * Converts the id to text first; an unknown id throws Resources.NotFoundException.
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
        return getResources().getString(resId);
    }

    @Override
    public String getResourceString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    @Override
    public void callPhone(String phoneNumber) {
        // The number goes to PhoneHelper unchanged; no permission request is made here.
        PhoneHelper.callPhone(getContext(), phoneNumber);
    }

    @Override
    public void callPhone(Uri telUri) {
        // Takes the "number" query parameter; a Uri without it passes null on, and an opaque Uri
        // throws.
        String phoneNumber = telUri.getQueryParameter("number");
        PhoneHelper.callPhone(getContext(), phoneNumber);
    }
}
