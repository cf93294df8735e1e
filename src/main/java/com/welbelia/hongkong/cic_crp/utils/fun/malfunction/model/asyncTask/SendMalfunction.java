/*
 * Posts a new malfunction report to the SOAP web service and tells both the user and the caller's
 * Handler the outcome. doInBackground sends fifteen named fields and returns the result property
 * as text. onPostExecute reads that text as JSON holding ResultId and MalfunctionId. On success it
 * toasts and passes the new id to the Handler in a message with what 0. Code 3 sends an empty
 * message with what 4, and the other listed codes only toast. The progress dialog from
 * onPreExecute is dismissed and cleared at the end whatever the outcome.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.utils.resource.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SendMalfunction extends AsyncTask<String, Void, String> {

    private final String TAG = this.getClass().getSimpleName();
    private Context context ;
    /**
     * Receives message 0 carrying the new malfunction id, or empty message 4. It must be non-null
     * whenever the server answers 0 or 3.
     */
    private Handler mHandler;
    private ProgressDialog progress;

    public SendMalfunction(Context context, Handler handler){
        this.context = context;
        this.mHandler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(progress == null) {
            progress = new ProgressDialog(context);
            progress.setMessage(context.getString(R.string.malfunction_commiting_post_by_user));
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }
    }

    @Override
    protected String doInBackground(String... param) {
        //method
        String methodName = "SendMalfunctionV3";
        // Fifteen names, passed to webserviceRequest beside the caller's execute() arguments.
        String[] keys = {"userId", "BuildingName", "roomNo","ContactName","contact", "mType", "mCategory", "mClassify", "URemark",
                "SpecialNeeds", "HouseId","ipAddress","clientType","BookTime","UserToken"};
        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(methodName,keys,param);

        Log.i(TAG, "------ SendMalfunction ------");

        SoapObject soapResult = (SoapObject) soapEnvelope.bodyIn;
        Log.d(TAG, "soap result: " + soapResult);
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
            Toast.Short(context, R.string.util_toast_network_fail);
        }else{
            // Both start at -1, so when the text is not valid JSON the switch matches no case and
            // nothing is shown.
            int resultId = -1;
            int MalId = -1;
            try {
                JSONObject jsonObject = new JSONObject(result);
                resultId = jsonObject.getInt("ResultId");
                // Read after ResultId, so {"ResultId":0} with no MalfunctionId keeps resultId 0
                // and leaves MalId -1. The code then still sends message 0 with -1.
                MalId = jsonObject.getInt("MalfunctionId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch(resultId){
                case 0:
                    Toast.Short(context, R.string.malfunction_thank2);

                    Message msg = new Message();
                    msg.what = 0;
                    // The int is boxed to an Integer, so the Handler must read obj as Integer.
                    msg.obj = MalId;
                    mHandler.sendMessage(msg);
                    break;
                case 1:
                case 2:
                    Toast.Short(context, R.string.malfunction_commit_failure);
                    break;
                case 3:
                    mHandler.sendEmptyMessage(4);
                    break;
                case 4:
                    Toast.Short(context, R.string.malfunction_commit_too_much);
                    break;
            }
        }

        // Clearing the field after dismiss drops the reference to the closed dialog.
        if(progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

}
