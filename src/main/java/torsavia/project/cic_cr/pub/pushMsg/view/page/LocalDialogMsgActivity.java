/*
 * Shows a dialog with a confirm button whose title and message come from the query of a uri, and
 * closes when confirmed. start launches only when the uri path is exactly /common/showLocalDialog.
 * onCreate reads the title and message parameters from that uri.
 */
package torsavia.project.cic_cr.pub.pushMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

public class LocalDialogMsgActivity extends AppBaseActivity {

    public static final String ARG_uri = "ARG_uri";

    public static void start(Context context ,Uri uri){
        final Intent intent = new Intent(context,LocalDialogMsgActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Any other path, including a null one, returns without starting anything.
        final String path = uri.getPath();
        if (!"/common/showLocalDialog".equals(path)){
            return;
        }
        intent.putExtra(ARG_uri,uri);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final Uri uri = (Uri)intent.getParcelableExtra(ARG_uri);
        // If reading the uri fails, e.g. when the extra is missing, the page finishes instead of
        // staying up empty.
        try{
            final String title = uri.getQueryParameter("title");
            final String message = uri.getQueryParameter("message");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

            // Not cancelable, so only the confirm button ends the page.
            showDialog(dialogBuilder);
        }catch (Exception e){
            finish();
        }

    }
}
