/*
 * Submits a return-visit outcome for one malfunction to the SOAP web service while a progress
 * dialog covers the screen, then reports the answer. onPreExecute shows the dialog on the UI
 * thread. doInBackground sends seven named values and returns the result property as text, or
 * null. onPostExecute parses that text, reacts by code and closes the dialog. The progress field
 * links the first and last steps, which AsyncTask runs in that order.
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

public class ReturnVisit extends AsyncTask<String, Void, String> {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private ProgressDialog progress;

    public ReturnVisit(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(mContext);
        progress.setMessage(mContext.getString(R.string.malfunction_commit_and_wait));
        // Back can close the dialog, but that does not stop the background call, and onPostExecute
        // still runs.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... params) {
        //method
        String methodName = "ReturnVisit";
        // Seven names, passed to webserviceRequest beside the caller's execute() arguments.
        String[] keys = {"userId", "malfunctionId", "IsSuccess", "Reason", "Score", "Remark","UserToken"};

        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(methodName,keys,params);

        //Response
        Log.d(TAG, "------"+TAG+"------");
        SoapObject soapResult = (SoapObject) soapEnvelope.bodyIn;
        // Null means no body came back, and onPostExecute turns it into the network-failure toast.
        if(soapResult != null){
            String restulStr = soapResult.getPropertyAsString(methodName+"Result");
            restulStr = restulStr == null ? null : restulStr;
            return restulStr;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(result == null){
            Toast.Short(mContext, R.string.util_toast_network_fail);
        }else{
            // The text must be a decimal integer. For example, "4" shows the already-dealt message
            // and calls finishParentActivity.
            int value = Integer.parseInt(result);
            switch(value){
                case 0:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_commit_success));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
                case 1:
                case 2:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_commit_fail));
                    break;
                // The cast needs mContext to be a MalfunctionBaseActivity whenever the server can
                // answer 3.
                case 3:
                    ((MalfunctionBaseActivity)mContext).showKickOutUiAction("");
                    break;
                case 4:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_post_dealed));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
            }
        }
        // Reached on every path, including null and unlisted codes such as 5, which show nothing.
        progress.dismiss();
    }
}
