/*
 * Base presenter that forwards dialog, loading and message requests to an attached BaseView. Each
 * request first checks isViewAttached, so a call made while no view is attached does nothing, and
 * the getters return an empty string or null. The richer showDialog overloads build an
 * AlertDialog.Builder here and pass it to the view, placing short single-line text in the title
 * and other text in the message.
 */
package com.welbelia.utils.mvp;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.R;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

/**
 * 容器 Base，主要在於 Dialog 的 implementation
 */
public abstract class BasePresenter<V extends BaseView> extends MvpBasePresenter<V> {
    protected static final String LOG_TAG = BasePresenter.class.getSimpleName();

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean isCancelable) {
        // This attached check guards every view call in the class and stops calls after the view
        // detaches from reaching it.
        if (isViewAttached()) {
            getView().showLoadingDialog(isCancelable);
        }
    }

    public void dismissLoadingDialog() {
        if (isViewAttached()) {
            getView().dismissLoadingDialog();
        }
    }

    public void showDialog(String dialogText) {
        if (isViewAttached()) {
            getView().showDialog(dialogText);
        }
    }

    public void showDialog(String title, String dialogText) {
        if (isViewAttached()) {
            getView().showDialog(title, dialogText);
        }
    }

    public void showDialog(AlertDialog.Builder builder) {
        if (isViewAttached()) {
            getView().showDialog(builder);
        }
    }

    public void showDialog(String dialogText, DialogInterface.OnClickListener onClickOkListener) {
        if (isViewAttached()) {
            // A dialog cannot attach to a window through an Application context, so the method
            // returns silently in that case and when there is no context.
            Context context = getView().getContext();
            if(context == null){
                return;
            }
            if(context instanceof Application){
                return;
            }
            AlertDialog.Builder builder = getDialogBuilder(dialogText, context);
            // Without a listener the dialog gets no confirm button.
            if (onClickOkListener != null) {
                builder.setPositiveButton(R.string.util_text_confirm, onClickOkListener);
            }
            getView().showDialog(builder);
        }
    }

    public void showDialogWithCancel(String dialogText, DialogInterface.OnClickListener onClickOkListener) {
        showDialogWithCancel(dialogText, onClickOkListener, true);
    }

    public void showDialogWithCancel(String dialogText, DialogInterface.OnClickListener onClickOkListener, boolean isCancelable) {
        // An empty cancel listener still makes the Cancel button appear; pressing it only closes
        // the dialog.
        showDialog(
                dialogText,
                onClickOkListener,
                (dialog, which) -> {}, // Do nothing
                isCancelable
        );
    }

    public void showDialog(String dialogText, DialogInterface.OnClickListener onClickOkListener, DialogInterface.OnClickListener onCancelClickListener) {
        showDialog(dialogText, onClickOkListener, onCancelClickListener, true);
    }

    public void showDialog(String dialogText, DialogInterface.OnClickListener onClickOkListener, DialogInterface.OnClickListener onCancelClickListener, boolean isCancelable) {
        if (isViewAttached()) {
            Context context = getView().getContext();
            if(context == null){
                return;
            }
            if(context instanceof Application){
                return;
            }
            AlertDialog.Builder builder = getDialogBuilder(dialogText, context)
                    .setCancelable(isCancelable);

            if (onClickOkListener != null) {
                builder.setPositiveButton(R.string.util_text_confirm, onClickOkListener);
            }
            if (onCancelClickListener != null) {
                builder.setNegativeButton(R.string.util_text_cancel, onCancelClickListener);
            }
            getView().showDialog(builder);
        }
    }

    /**
     * Worked example: "Saved" (5 characters, one line) becomes the title, while a 30-character
     * sentence becomes the message; a null text throws at length() before the multi-line check
     * runs.
     */
    public static AlertDialog.Builder getDialogBuilder(String dialogText, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Short single-line text goes into the title, anything else into the message
        if (dialogText.length() <= 20 && !isStringWithMultiLine(dialogText)){
            builder.setTitle(dialogText);
        }else{
            builder.setMessage(dialogText);
        }
        return builder;
    }

    public static boolean isStringWithMultiLine(String dialogText) {
        boolean isStringWithMultiLine = false;
        try{
            // True only for three or more lines: "a\nb" splits into 2 parts and counts as
            // single-line, and split drops trailing empty parts, so "a\nb\n\n" also gives 2.
            isStringWithMultiLine = dialogText.split("\n").length > 2;
        }catch(Exception e){
            // Any failure, such as a null text, is treated as not multi-line.
            isStringWithMultiLine = false;
        }
        return isStringWithMultiLine;
    }

    public void showDialog(String title, String dialogText, boolean isCancelable) {
        if (isViewAttached()) {
            Context context = getView().getContext();
            if(context == null){
                return;
            }
            if(context instanceof Application){
                return;
            }
            // Unlike getDialogBuilder, title and message are set separately here and no buttons
            // are added.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(dialogText)
                    .setCancelable(isCancelable);
            getView().showDialog(builder);
        }
    }

    public void hideDialog() {
        if (isViewAttached()) {
            getView().hideDialog();
        }
    }

    public void showError(String strError) {
        if (isViewAttached()) {
            getView().showError(strError);
        }
    }

    public void showWarning(String strWarning) {
        if (isViewAttached()) {
            getView().showWarning(strWarning);
        }
    }

    public void showInfo(String strInfo) {
        if (isViewAttached()) {
            getView().showInfo(strInfo);
        }
    }

    public void showInfo(@StringRes int resId) {
        if (isViewAttached()) {
            // Resolves the resource through the view and shows it as info in the same attached
            // check.
            getView().showInfo(getView().getResourceString(resId));
        }
    }

    /**
     * 取得在 String.xml 裡的文字
     */
    public String getResourceString(@StringRes int resId) {
        if (isViewAttached()) {
            return getView().getResourceString(resId);
        }
        // Callers get an empty string rather than null while no view is attached.
        return "";
    }

    /**
     * 取得在 String.xml 裡的文字
     */
    public String getResourceString(@StringRes int resId, Object... formatArgs) {
        if (isViewAttached()) {
            return getView().getResourceString(resId, formatArgs);
        }
        return "";
    }

    public Context getContext() {
        if (isViewAttached()) {
            return getView().getContext();
        }
        return null;
    }
}
