/*
 * Shows one push message as a dialog. start() packs a class id, message id and alert text into the
 * intent. onCreate builds a PushMsgPresenter for the message id and asks it to fetch the message,
 * and the presenter answers through showPushMsgUi or showEmptyPushMsgUi. Confirming or cancelling
 * the dialog, or an empty result, finishes the activity. A new intent delivered to a running
 * instance fetches again with the new id, reusing the same presenter.
 */
package torsavia.project.cic_cr.pub.view.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welbelia.hkUtils.pc_hk.presenter.PushMsgPresenter;
import com.welbelia.hkUtils.pc_hk.view.inter.PushMsgView;
import com.welbelia.hkUtils.view.base.HkBaseActivity;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.model.AppConfiguration;

public class CrPushMsgActivity extends HkBaseActivity implements PushMsgView {
    public static final String ARG_MSG_ID = "msgId";
    public static final String ARG_CLASS_ID = "classId";
    public static final String ARG_ALERT_STR = "alertStr";
    private PushMsgPresenter mPushMsgPresenter;
    private AlertDialog mPushMsgDialog;

    public static void start(Context context, int classId, String msgId, String alertStr) {
        Intent intent = new Intent(context, CrPushMsgActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_CLASS_ID, classId);
        intent.putExtra(ARG_MSG_ID, msgId);
        intent.putExtra(ARG_ALERT_STR, alertStr);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String msgId = intent.getStringExtra(ARG_MSG_ID);
        // The presenter built in onCreate is reused, so only the request id changes here.
        startMsg(msgId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String msgId = intent.getStringExtra(ARG_MSG_ID);
        // Falls back to 5 when the extra is absent.
        int classId = intent.getIntExtra(ARG_CLASS_ID, 5);
        String alertStr = intent.getStringExtra(ARG_ALERT_STR);
        // Long.valueOf throws NumberFormatException if msgId is null or not numeric. For example,
        // "42" becomes 42L.
        mPushMsgPresenter = new PushMsgPresenter(Long.valueOf(msgId));
        mPushMsgPresenter.attachView(this);
        startMsg(msgId);
    }

    private void startMsg(String msgId) {
        // Order of setup: a default requester is built from the id and the current language mode,
        // then a custom HttpRequestable with no arguments, a null type tag and the method name
        // "GetShopClassList" is set, and only then is the fetch started.
        mPushMsgPresenter
                .setDefaultGetPushMsgByIdRequester(
                        Long.valueOf(msgId),AppConfiguration.getInstance().getLanguageMode()
                )
                .setGetPushMsgByIdRequester(new HttpRequestable() {
                    @Override
                    public String getTypeTag() {
                        return null;
                    }

                    @Override
                    public RequestArg[] getHttpRequestArgs() {
                        return new RequestArg[0];
                    }

                    @Override
                    public String getMethodName() {
                        return "GetShopClassList";
                    }
                })
                .startGetPushMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in onCreate.
        mPushMsgPresenter.detachView(false);
    }

    @Override
    public void showPushMsgUi(String pushMsg) {
        // Built once per activity. Later calls only replace the message, so a second message
        // reuses the same dialog.
        if (mPushMsgDialog == null) {
            mPushMsgDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ComfirmPushMsg();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .create();
        }
        mPushMsgDialog.setMessage(pushMsg);
        mPushMsgDialog.show();
    }

    private void req2ComfirmPushMsg() {
        finish();
    }

    @Override
    public void showEmptyPushMsgUi() {
        // With no message to show, the activity closes immediately.
        finish();
    }
}
