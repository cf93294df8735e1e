/*
 * AsyncTask that sends a clerk's acceptance of a malfunction job to the SOAP service and reacts to
 * the numeric reply. A cancelable progress dialog is shown before the call, the SOAP call runs in
 * doInBackground, and onPostExecute maps the reply code to a toast, a kick-out action or finishing
 * the parent activity, then dismisses the dialog.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.utils.resource.Toast;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ClerkUserDo extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ProgressDialog progress;

    /**
     * Chooses which success message case 0 shows, continuing work or accepting the job; it has no
     * other effect.
     */
    private boolean mIsContinueWork = false;

    public ClerkUserDo(Context context) {
        mContext = context;
        mIsContinueWork = false;
    }

    public ClerkUserDo(Context context, boolean isContinueWork) {
        mContext = context;
        mIsContinueWork = isContinueWork;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 打开进度条
        progress = new ProgressDialog(mContext);
        progress.setMessage(mContext.getString(R.string.malfunction_commit_and_wait));
        // The user can cancel the dialog with back, which dismisses only the dialog; the request
        // keeps running.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // A null result covers both an empty SOAP body and a missing result property.
        if (s == null) {
            Toast.Short(mContext, R.string.util_toast_network_fail);
        } else {
            // The reply must be an integer string, because parseInt throws on anything else and
            // the dialog would then stay open.
            int resultCode = Integer.parseInt(s);
            String success_1 = mIsContinueWork ? mContext.getResources().getString(R.string.malfunction_continue_success)
                    : mContext.getResources().getString(R.string.malfunction_get_post_success);

            // 0 succeeded, 1 and 2 failed, 3 expired token, 4 withdrawn; any other code falls
            // through with no message.
            switch (resultCode) {

                case 0: // 接单成功
                    Toast.Short(mContext, success_1);
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;

                case 1: // 接单失败
                case 2:
                    Toast.Short(mContext, R.string.malfunction_get_post_fail);
                    break;

                case 3: // token 过期

                    ((MalfunctionBaseActivity) mContext).showKickOutUiAction("");

                    break;

                case 4: // 已撤单
                    Toast.Short(mContext, R.string.malfunction_post_withdraw);
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
            }
        }

        progress.dismiss();
    }

    /**
     * 员工接单
     */

    @Override
    protected String doInBackground(String... strings) {
        // The value strings must follow the order of these names: userId, malfunctionId,
        // UserToken.
        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(
                "ClerkUserDo",
                new String[]{"userId", "malfunctionId", "UserToken"},
                strings);

        Log.d(TAG, "------" + TAG + "------");
        SoapObject SO = (SoapObject) soapEnvelope.bodyIn;
        if (SO != null) {
            final String result_str = SO.getPropertyAsString("ClerkUserDo" + "Result");
            return result_str == null ? null : result_str;
        }
        return null;
    }
}
