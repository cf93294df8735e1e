/*
 * Shows a confirm/cancel dialog asking whether to phone the given number, and on confirm places
 * the call through an ACTION_CALL intent.
 */
package com.welbelia.MerchantModule.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welbelia.MerchantModule.R;

public class DialogUtil {
    /**
     * 拨打电话对话框
     */
    public static void showDialDialog(final Context context, final String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final String sure = context.getString(R.string.util_text_confirm);
        final String cancel = context.getString(R.string.util_text_cancel);
        // The number follows a localized prompt and three spaces and ends with a question mark.
        String dialogHintMsg = context.getString(R.string.util_toast_telphone)+"   "+ msg + "?";
        builder.setMessage(dialogHintMsg)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // msg becomes the tel: URI body as it stands; ACTION_CALL dials at once,
                        // and the platform requires the call-phone permission for it.
                        Uri uri = Uri.parse("tel:" + msg);
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        context.startActivity(intent);
                    }
                }).setNegativeButton(cancel, null).create().show();
    }
}
