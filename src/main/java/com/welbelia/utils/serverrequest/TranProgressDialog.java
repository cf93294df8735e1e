/*
 * Builds a progress dialog in the R.style.TranDialog style whose content is a loading layout sized
 * to wrap its content. Every show overload goes through getInstance, which sets the title,
 * cancelability and cancel listener before show() displays it. Calling getInstance alone returns a
 * dialog that is not yet showing. A touch outside never cancels it.
 */
package com.welbelia.utils.serverrequest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.utils.R;

public class TranProgressDialog extends Dialog {

    /**
     * isLockXY is passed as the cancelable flag, with no title and no cancel listener.
     */
    public static TranProgressDialog show(Context context, boolean isLockXY) {
        return show(context, null, isLockXY, null);
    }

    /**
     * Defaults to cancelable with no listener, so a back-key cancel just closes the dialog.
     */
    public static TranProgressDialog show(Context context) {
        return show(context, null, true, null);
    }

    public static TranProgressDialog show(Context context, CharSequence title, boolean cancelable,
                                          DialogInterface.OnCancelListener cancelListener) {
        TranProgressDialog dialog = getInstance(context, title, cancelable, cancelListener);
        dialog.show();
        return dialog;
    }

    public static TranProgressDialog getInstance(Context context, CharSequence title,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        TranProgressDialog dialog = new TranProgressDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        // Inflated without a parent, so its size comes only from the layout params given to
        // addContentView.
        View view = View.inflate(context, R.layout.dailog_loading_progress_bar, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                               ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    public TranProgressDialog(Context context) {
        super(context, R.style.TranDialog);
    }

}
