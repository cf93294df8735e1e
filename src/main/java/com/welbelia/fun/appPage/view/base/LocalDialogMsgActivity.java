/*
 * Shows a non-cancelable alert dialog whose title and message come from query parameters of an
 * app-page URI. The static start() accepts only the path /common/showLocalDialog and passes the
 * URI in the ARG_uri extra. onCreate reads that URI back, decodes the message and builds the
 * dialog. The activity closes when the confirm button is tapped, or at once if anything in that
 * work throws.
 */
package com.welbelia.fun.appPage.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

import java.net.URLDecoder;

/**
 * 本地消息提示对话框
 */
public class LocalDialogMsgActivity extends CaBaseActivity {

    public static final String ARG_uri = "ARG_uri";

    @SuppressWarnings("Annotator")
    public static void start(Context context, Uri appPageUri) {
        Intent starter = new Intent(context, LocalDialogMsgActivity.class);

        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // 检验路径
        String path = appPageUri.getPath();
        // Any other path returns quietly, so the caller gets no error and nothing opens.
        if (!"/common/showLocalDialog".equals(path)) {
            return;
        }

        starter.putExtra(ARG_uri, appPageUri);
        context.startActivity(starter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri appPageUri = getIntent().getParcelableExtra(ARG_uri);
        try {
            String title = appPageUri.getQueryParameter("title");
            String message = appPageUri.getQueryParameter("message");
            // The message is decoded twice in a fixed order: first by decodeUrlKeyWord, then as
            // UTF-8 percent-encoding, so an escape such as %20 turns into a space in the second
            // step.
            message = AppPageStarterPresenter.decodeUrlKeyWord(message);
            message = URLDecoder.decode(message, "UTF-8");

            // Because the dialog is non-cancelable, the back key cannot dismiss it, and the
            // confirm button is the only way out.
            showDialog(new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton(com.welbelia.fun.appPage.R.string.util_text_confirm,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }));
        } catch (Exception e) {
            // A missing extra (a null URI), a null message reaching URLDecoder, or a malformed
            // percent escape lands here, and the activity closes without showing any dialog.
            finish();
        }
    }
}
