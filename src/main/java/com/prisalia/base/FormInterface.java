/*
 * Declares what a form host must provide: its Context, showing and hiding a loading dialog
 * (optionally cancelable), and reporting a task result message.
 */
package com.prisalia.base;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 表单接口
 */
public interface FormInterface {
    Context getContext();

    void hideLoadingDialog();

    void hideLoadingDialog_mt();

    void showLoadingDialog();

    void showCancelableLoadingDialog(DialogInterface.OnCancelListener onCancelListener);

    void taskResult(String message);
}
