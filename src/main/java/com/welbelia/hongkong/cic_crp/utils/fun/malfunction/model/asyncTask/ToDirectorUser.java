/*
 * Escalates one malfunction to a director through the SOAP web service under a progress dialog and
 * reports the numeric answer. doInBackground sends six named values, including a booking time. It
 * returns the ToDirectorUserResult text, or null when the body is not a SoapObject. onPostExecute
 * parses it and reacts by code much as ToClerkUser does, except that success uses the
 * commit-success text. The dialog built in onPreExecute is dismissed and its field cleared at the
 * end.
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

public class ToDirectorUser extends AsyncTask<String, Void, String> {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private ProgressDialog progress;

    public ToDirectorUser(Context context){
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
        String methodName = "ToDirectorUser";
        // Six names, passed to webserviceRequest beside the caller's execute() arguments. Note the
        // lowercase bookTime here versus BookTime in SendMalfunction.
        String[] keys = {"userId", "malfunctionId","mClassify","remark","bookTime","UserToken"};

        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(methodName,keys,params);

        //Response
        Log.d(TAG, "------"+TAG+"------");
        // Logs the raw body; a fault answer is logged and unset by webserviceRequest already.
        Log.d(TAG, "" + soapEnvelope.bodyIn);
        // A non-SoapObject body becomes null rather than throwing, which leads to the
        // network-failure toast.
        SoapObject soapResult = soapEnvelope.bodyIn instanceof SoapObject ? (SoapObject) soapEnvelope.bodyIn : null;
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
            Toast.Short(mContext,R.string.util_toast_network_fail);
        }else{
            // Expects a decimal integer, such as "5" for the withdrawn case, which also calls
            // finishParentActivity.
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
                // The cast needs mContext to be a MalfunctionBaseActivity.
                case 3:
                    ((MalfunctionBaseActivity)mContext).showKickOutUiAction("");
                    break;
                case 4:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_post_dealed));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
                case 5:
                    Toast.Short(mContext,mContext.getString(R.string.malfunction_post_withdraw));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
            }
        }

        // Unlisted codes such as 6 also reach here, so the dialog closes on every result.
        if(progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
