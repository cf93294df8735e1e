/*
 * Shows a push message's alert text in a confirm dialog and closes the activity when the user
 * confirms or cancels it. Callers launch it through start, which packs a class id, message id and
 * alert text into the intent; onCreate reads only the alert text. The dialog is built once per
 * activity instance and reused with each new message text.
 */
package com.welbelia.hkUtils.pc_hk.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.hkUtils.pc_hk.view.inter.PushMsgView;
import com.welbelia.hkUtils.view.base.HkBaseActivity;
import com.welbelia.pc_hk.R;

/**
 * 提供一个默认的推送消息Activity，工程可以继承了此Activity直接使用或参考之后继续实现自定义
 */
public class DefaultPushMsgActivity extends HkBaseActivity implements PushMsgView {
    /**
     * 推送消息id
     */
    public static final String ARG_MSG_ID = "msgId";

    public static final String ARG_ALERT_STR = "alertStr";

    public static final String ARG_CLASS_ID = "classId";

    private AlertDialog mPushMsgDialog;

    /**
     * Passes class id 0 and an empty message id.
     */
    public static void start(Context context, String alertStr) {
        start(context, 0, "", alertStr);
    }

    public static void start(Context context, int classId, String msgId, String alertStr) {
        Intent intent = new Intent(context, DefaultPushMsgActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as a service or the application context.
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealMsg();
    }

    private void dealMsg() {
        Intent intent = getIntent();
        String alertStr = intent.getStringExtra(ARG_ALERT_STR);
        showPushMsgUi(alertStr);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示有推送消息的UI
     */
    @Override
    public void showPushMsgUi(String alertStr) {
        // Built on the first call and kept, so later calls only change the message and show it
        // again.
        if (mPushMsgDialog == null) {
            mPushMsgDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming goes through req2ComfirmPushMsg, which finishes the
                            // activity.
                            req2ComfirmPushMsg();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    }).create();
        }
        mPushMsgDialog.setMessage(alertStr);
        mPushMsgDialog.show();
    }

    private void req2ComfirmPushMsg() {
        finish();
    }

    @Override
    public void showEmptyPushMsgUi() {
        // With no message to show, the activity closes at once.
        finish();
    }

}
