/*
 * Wraps the platform AlertDialog.Builder so that each chained setter returns this subtype and a
 * dismiss listener also works below API level 17. On those older levels setOnDismissListener only
 * stores the listener in a field, and create attaches it to the built dialog. show goes through
 * create, so both paths get the listener.
 */
package com.welbelia.Module.moduleImpl.view.cases;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import ru.noties.requirements.BuildUtils;

class AlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Set only below API 17. On newer levels it stays null, because the super builder holds the
     * listener instead.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {

        // AlertDialog.Builder gained its own setOnDismissListener at API 17, so older levels fall
        // back to the field.
        if (BuildUtils.isAtLeast(17)) {
            super.setOnDismissListener(onDismissListener);
        } else {
            this.onDismissListener = onDismissListener;
        }

        return this;
    }

    @Override
    public AlertDialog create() {

        final AlertDialog alertDialog = super.create();

        // This must use the same level check as setOnDismissListener, so the listener is applied
        // once, either by the super builder or here.
        if (!BuildUtils.isAtLeast(17)) {
            alertDialog.setOnDismissListener(onDismissListener);
        }

        return alertDialog;
    }

    @Override
    public AlertDialog show() {

        // This calls this class's create rather than super.show, so the stored listener is
        // attached before the dialog appears.
        final AlertDialog dialog = create();
        dialog.show();

        return dialog;
    }
}
