/*
 * Receives a scanned QR string through an intent extra and hands it to the app-page starter, then
 * closes itself. start builds the intent. In onCreate the activity injects routing extras, creates
 * and attaches its presenter, reads the QRCODE extra, asks the page-starter presenter to open a
 * page for it, and calls finish at once. The presenter is detached in onStop.
 */
package torsavia.project.cic_cr.fun.qrScanner.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.qrScanner.presenter.QrCodeResultPresenter;
import torsavia.project.cic_cr.fun.qrScanner.view.inter.QrCodeResultView;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import rx.Subscription;

public class QrCodeResultActivity extends AppBaseActivity implements QrCodeResultView {

    public static final String QRCODE = "qrcode";
    public static final String MERCHANT_BEAN = "MERCHANT_BEAN";

    public static void start(Context context, String qrcode) {
        Intent intent = new Intent(context, QrCodeResultActivity.class);
        // Starting an activity from a non-Activity context such as an application context needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(QRCODE, qrcode);
        context.startActivity(intent);
    }

    private Subscription mSubscription;
    private QrCodeResultPresenter mQrCodeResultPresenter;

    private UserLoginBean mUserLoginBean;

    public String mRouter_PageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mRouter_PageName is read, since injection is what assigns it.
        ARouter.getInstance().inject(this);
        mQrCodeResultPresenter = new QrCodeResultPresenter();
        mQrCodeResultPresenter.attachView(this);
        setContentView(R.layout.home_activity_qrcode_result);
        // The result may be null if the activity was started without a QRCODE extra, and it is
        // passed on unchanged.
        mResultString = getIntent().getStringExtra(QRCODE);
        mQrCodeResultPresenter.getAppPageStarterPresenter().startAppPage(mResultString);
        // Finishing straight after handing off the result means this screen only relays the scan
        // and is not kept on the back stack.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching in onStop drops the presenter's view references; finishing in onCreate leads
        // here soon after start.
        mQrCodeResultPresenter.detachView(false);
    }

    private String mResultString;

    private void onResultHandler() {
        // An empty or null result shows a fixed invalid-code message; otherwise the raw scanned
        // text becomes the dialog title.
        if (TextUtils.isEmpty(mResultString)) {
            showQrDialog("无效二维码");
            return;
        }
        getQRCodeScanningInfo1();
    }

    private void getQRCodeScanningInfo1() {
        showQrDialog(mResultString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Confirming and cancelling both finish the activity, so either way of dismissing the dialog
     * closes the page.
     */
    public void showQrDialog(String content) {
        new AlertDialog.Builder(this)
                .setTitle(content)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
