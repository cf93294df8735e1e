/*
 * Asks the SOAP web service to delete one malfunction on the service side and shows the numeric
 * answer. doInBackground sends three named values and parses the result property to an Integer,
 * returning 0 when no SoapObject body came back. onPostExecute chooses a message by code and, for
 * codes 1 and 4, passes the context to finishParentActivity.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.utils.resource.Toast;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ServiceToDel extends AsyncTask<String, Void, Integer> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context ;


    public ServiceToDel(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        //method
        String methodName = "ServiceToDel";
        String[] keys = {"userId", "malfunctionId", "UserToken"};
        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(methodName,keys,params);

        //Response
        Log.d(TAG, "------"+methodName+"------");
        // The instanceof test turns any body that is not a SoapObject, such as a fault, into null
        // instead of a ClassCastException.
        SoapObject soapResult = soapEnvelope.bodyIn instanceof SoapObject ? (SoapObject) soapEnvelope.bodyIn : null;
        Log.i(TAG, "soapResult: " + soapResult);

        if (soapResult != null) {
            // Expects digits in ServiceToDelResult, for example "4" for the deleted case.
            return Integer.parseInt(soapResult.getPropertyAsString(methodName + "Result"));
        }
        // An absent or fault response body is shown as the same failure as code 0.
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Unlisted codes, such as 5, show nothing and leave the screen open. Codes 2 and 3 reuse
        // texts that MalfunctionWithdraw shows for its codes 5 and 2.
        if(result == 1){
            Toast.Short(context,context.getResources().getString(R.string.malfunction_chedan_));
            MalfunctionUtilsClass.finishParentActivity(context);
        }else if(result == 0){
            Toast.Short(context,context.getResources().getString(R.string.malfunction_chedan_fail_));
        }else if(result == 2){
            Toast.Short(context,context.getResources().getString(R.string.malfunction_chedan_fail4));
        }else if(result == 3){
            Toast.Short(context,context.getResources().getString(R.string.malfunction_chedan_fail1));
        }else if(result == 4){
            Toast.Short(context,context.getResources().getString(R.string.malfunction_post_deleted));
            MalfunctionUtilsClass.finishParentActivity(context);
        }
    }
}
