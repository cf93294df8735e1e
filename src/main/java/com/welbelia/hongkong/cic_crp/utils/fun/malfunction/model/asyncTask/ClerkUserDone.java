/*
 * AsyncTask that reports a malfunction job as done to the SOAP method ClerkUserDoneV2, sending a
 * remark and labour and material costs. As in the sibling tasks, a progress dialog covers the call
 * and onPostExecute turns the reply code into a toast, a kick-out action or an OK result that
 * finishes the activity. Unlike them, a failed read of the result property is caught and treated
 * like an empty reply.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.Activity;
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

public class ClerkUserDone extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ProgressDialog progress;

    public ClerkUserDone(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 打开进度条
        progress = new ProgressDialog(mContext);
        progress.setMessage(mContext.getString(R.string.malfunction_commit_and_wait));
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (s == null) {
            Toast.Short(mContext, R.string.util_toast_network_fail);
        } else {
            int resultCode = Integer.parseInt(s);
            // The parsed code is logged before the switch, so replies that match no case still
            // show up in the log.
            Log.d(TAG, "resultCode: " + resultCode);

            switch (resultCode) {

                case 0: // 处理成功
                    Toast.Short(mContext, R.string.malfunction_commit_success);
                    ((Activity) mContext).setResult(Activity.RESULT_OK);
                    ((Activity) mContext).finish();
                    break;

                case 1: // 处理失败
                    Toast.Short(mContext, R.string.malfunction_commit_fail);
                    break;

                // Code 2 shows the same failure toast as code 1.
                case 2:
                    Toast.Short(mContext, R.string.malfunction_commit_fail);
                    break;

                case 3: // token 过期
                    ((MalfunctionBaseActivity) mContext).showKickOutUiAction("");
                    break;
            }
        }

        progress.dismiss();
    }

    /**
     * 员工完成处理
     */

    @Override
    protected String doInBackground(String... strings) {
        // Callers pass six strings in this order: userId, malfunctionId, remark, LaborCost,
        // MaterialCost, UserToken.
        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(
                "ClerkUserDoneV2",
                new String[]{"userId", "malfunctionId", "remark", "LaborCost", "MaterialCost", "UserToken"},
                strings);

        Log.d(TAG, "------" + TAG + "------");
        SoapObject SO = (SoapObject) soapEnvelope.bodyIn;
        if (SO != null) {
            String result_str = null;
            // If reading the property throws, result_str stays null and onPostExecute shows the
            // network-failure toast.
            try {
                result_str = SO.getPropertyAsString("ClerkUserDoneV2" + "Result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result_str == null ? null : result_str;
        }
        return null;
    }
}
