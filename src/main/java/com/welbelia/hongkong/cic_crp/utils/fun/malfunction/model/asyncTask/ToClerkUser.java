/*
 * Hands one malfunction to a clerk through the SOAP web service while a progress dialog is up,
 * then reacts to the numeric answer. onPreExecute shows the dialog, and doInBackground sends six
 * named values to ToClerkUserV2, returning its result property as text or null. onPostExecute
 * parses that text and toasts, possibly calling finishParentActivity or the base activity's
 * kick-out action. It then dismisses the dialog that onPreExecute stored in the shared field.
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

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ToClerkUser extends AsyncTask<String, Void, String> {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private ProgressDialog progress;

    public ToClerkUser(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(mContext);
        progress.setMessage(mContext.getString(R.string.malfunction_commit_and_wait));
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... params) {
        //method
        String methodName = "ToClerkUserV2";
        // Six names, passed to webserviceRequest beside the caller's execute() arguments.
        String[] keys = {"userId", "clerkUserId","malfunctionId", "remark", "mClassify","UserToken"};

        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(methodName,keys,params);

        //Response
        Log.d(TAG, "------"+TAG+"------");
        SoapObject soapResult = null;
        // webserviceRequest logs a fault answer and unsets bodyIn, which leaves soapResult null.
        try {
            soapResult = (SoapObject) soapEnvelope.bodyIn;
        } catch (Exception e) {
            // This branch only logs the body, so soapResult stays null, the method returns null
            // and the network-failure toast follows.
            SoapFault f = (SoapFault) soapEnvelope.bodyIn;
            Log.d(TAG, "fault:" + f);
        }

        if (soapResult != null) {
            String restulStr = soapResult.getPropertyAsString(methodName + "Result");
            restulStr = (restulStr == null) ? null : restulStr;
            return restulStr;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Null covers both a missing body and a failed cast in doInBackground.
        if (result == null) {
            Toast.Short(mContext, R.string.util_toast_network_fail);
        } else {
            int value = Integer.parseInt(result);
            // Logged under the fixed tag "result" rather than TAG.
            Log.i("result", ""+value);
            switch (value) {
                case 0:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_processing));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
                case 1:
                case 2:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_commit_fail));
                    break;
                // The cast needs mContext to be a MalfunctionBaseActivity, as in ReturnVisit.
                case 3:
                    ((MalfunctionBaseActivity)mContext).showKickOutUiAction("");
                    break;
                case 4:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_post_dealed));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
                // Code 5 goes beyond ReturnVisit's codes and uses the withdrawn text, like code 6
                // in MalfunctionWithdraw.
                case 5:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_post_withdraw));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
            }
        }
        // Reached on every path, including unlisted codes such as 6 that show nothing.
        progress.dismiss();
    }
}
