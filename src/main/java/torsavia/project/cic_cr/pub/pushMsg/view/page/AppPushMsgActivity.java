/*
 * Page that carries one push message to the presenter. The start helpers pack a bean into the
 * intent; onCreate reads it back, attaches the presenter and begins push handling, and onDestroy
 * detaches it. The presenter finishes the page through closePage once it has shown or launched
 * what the message leads to.
 */
package torsavia.project.cic_cr.pub.pushMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientDetailActivity;

import torsavia.project.cic_cr.pub.pushMsg.model.bean.PushMsgBean;
import torsavia.project.cic_cr.pub.pushMsg.presenter.PushMsgPresenter;
import torsavia.project.cic_cr.pub.pushMsg.view.inter.PushMsgView;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

public class AppPushMsgActivity extends AppBaseActivity implements PushMsgView {
    public static final String ARG_PushMsgBean = "ARG_PushMsgBean";
    private PushMsgPresenter mPushMsgPresenter;
    private AlertDialog mPushMsgDialog;


    public static void start(Context context ,PushMsgBean pushMsgBean){
        final Intent intent = new Intent(context,AppPushMsgActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task or the call fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(ARG_PushMsgBean,pushMsgBean);
        context.startActivity(intent);
    }

    public static void start(Context context,String msgId){
        final Intent intent = new Intent(context,AppPushMsgActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A bare message id becomes class 10001 with empty text, so the presenter marks it read
        // and opens the app page for that id.
        final PushMsgBean pushMsgBean = new PushMsgBean(10001,msgId,"");
        intent.putExtra(ARG_PushMsgBean,pushMsgBean);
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
        // The bean arrives whole since it is Serializable; the cast matches what start put in.
        final PushMsgBean pushMsgBean = (PushMsgBean) intent.getSerializableExtra(ARG_PushMsgBean);

        mPushMsgPresenter = new PushMsgPresenter(pushMsgBean);
        mPushMsgPresenter.attachView(this);
        // Push path: class 10002 asks before opening, and the page closes after acting.
        mPushMsgPresenter.startHandling4Jpush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPushMsgPresenter.detachView(false);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showPushMsgUi(String msgId) {
        // Built once and reused, with only the message replaced per call; not cancelable, so only
        // the button closes the page.
        if (mPushMsgDialog == null) {
            mPushMsgDialog = new AlertDialog.Builder(this)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closePage();
                        }
                    }).setCancelable(false).create();
        }
        mPushMsgDialog.setMessage(msgId);
        mPushMsgDialog.show();
    }

    @Override
    public void showRepairDetailUi(String msgId) {
        MalfunctionClientDetailActivity.start(this,msgId);
    }
}
