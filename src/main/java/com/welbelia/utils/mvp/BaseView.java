/*
 * Contract a presenter drives: it supplies a Context and string lookup and displays dialogs, a
 * loading indicator, and info, warning or error messages; BasePresenter calls these only while a
 * view is attached.
 */
package com.welbelia.utils.mvp;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface BaseView extends MvpView {
    Context getContext();
    void showDialog(String strMessage);
    void showDialog(String strTitle,String strMessage);
    void showDialog(AlertDialog.Builder builder);
    void dismissLoadingDialog();
    void showLoadingDialog(boolean isCancelable);
    void hideDialog();
    void showInfo(String strInfo);
    void showWarning(String strWarning);
    void showError(String strError);
    String getResourceString(@StringRes int resId);
    String getResourceString(@StringRes int resId, Object... args);
}
