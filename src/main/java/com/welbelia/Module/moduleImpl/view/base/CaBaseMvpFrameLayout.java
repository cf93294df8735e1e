/*
 * Base FrameLayout for presenter-driven views, giving presenters dialogs, toasts, resource lookup
 * and phone calls. The loading dialog is created on first use and re-shown after that. Each
 * showDialog replaces the tracked message dialog, so hideDialog reaches only the latest one.
 * Unlike the LinearLayout bases, calls here go through a runtime CALL_PHONE request followed by a
 * second permission check, and then start ACTION_CALL from the view's context.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.layout.MvpFrameLayout;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.TranProgressDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 *
 * FrameLayout基础类<br/>
 * 主要封装<br/>
 * 1.Toast相关<br/>
 * 2.Resource相关<br/>
 * 
 */

public abstract class CaBaseMvpFrameLayout<V extends BaseView, P extends BasePresenter<V>> extends MvpFrameLayout<V, P> implements BaseView, PhoneCallView {

    /**
     * Each new message dialog overwrites this field; older ones stay open until the user closes
     * them.
     */
    private AlertDialog mCommonMessageDialog;
    /**
     * Lazily created; null until the first showLoadingDialog.
     */
    private TranProgressDialog mTranProgressDialog;

    public CaBaseMvpFrameLayout(Context context) {
        super(context);
    }

    public CaBaseMvpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaBaseMvpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CaBaseMvpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showLoadingDialog(boolean enableOutSideCancel) {
        try {
            if (mTranProgressDialog == null) {
                // The cancel flag is set only on this first creation. Later calls re-show the same
                // dialog and ignore the new argument.
                mTranProgressDialog = TranProgressDialog.show(getContext());
                mTranProgressDialog.setCancelable(enableOutSideCancel);
            } else {
                mTranProgressDialog.show();
            }

        } catch (Exception e) {
            // Exceptions while showing or dismissing are logged, not thrown, so a presenter call
            // never fails because of the loading dialog.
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
        showDialog(null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        showDialog4CommonMessage(title, message);
    }

    private void showDialog4CommonMessage(String title, String message) {
        // With both title and message empty, nothing is shown and the previous dialog reference is
        // kept.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message))
            return;
        // A null listener on the confirm button means a tap just dismisses the dialog.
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
        // Whatever buttons the caller's builder set, the created dialog is tracked so hideDialog
        // can close it.
        mCommonMessageDialog = builder.create();
        mCommonMessageDialog.show();
        SysRes.showMethodPathInLogCat("Path.showDialog", "調起Dialog", "showDialog4Common");
    }

    @Override
    public void hideDialog() {
        // Dismisses only while showing; a dialog already closed by the user is left as is.
        if (mCommonMessageDialog != null && mCommonMessageDialog.isShowing()) {
            mCommonMessageDialog.dismiss();
        }
    }

    /**
     * Looks up the string through getResourceString, so an unknown id throws before any toast
     * appears.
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
        // Reads from the view's Resources; getString throws Resources.NotFoundException for an id
        // that doesn't exist.
        return getResources().getString(resId);
    }

    @Override
    public String getResourceString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    @Override
    public void callPhone(final String telStr) {

        // The request may show the system prompt. Only a grant leads to a call, e.g. "12345"
        // becomes tel:12345, and a denial does nothing.
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>(){
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telStr));
                            // The permission is checked again through ActivityCompat after the
                            // grant; if it is not reported granted, the call is dropped with no
                            // message.
                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // The intent starts from the view's context, so the call screen opens
                            // over whatever hosts this layout.
                            getContext().startActivity(intent);
                        }

                    }});
    }

    @Override
    public void callPhone(Uri telUri) {
        // Read before the request and captured as final for the callback; a Uri without "number"
        // gives "tel:null", and an opaque Uri throws here.
        final String lNumber = telUri.getQueryParameter("number");
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>(){
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + lNumber));
                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            getContext().startActivity(intent);
                        }

                    }});
    }

}
