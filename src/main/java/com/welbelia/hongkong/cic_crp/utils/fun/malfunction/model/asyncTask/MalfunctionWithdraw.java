/*
 * Sends a withdraw request for one malfunction to the SOAP web service on a background thread and
 * reports the numeric answer to the user. doInBackground builds the call through
 * MalfunctionUtilsClass.webserviceRequest and turns the method-named result property into an
 * Integer. onPostExecute runs back on the UI thread, picks a message by that code and, for some
 * codes, passes the kept context to finishParentActivity.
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

public class MalfunctionWithdraw extends AsyncTask<String, Void, Integer>{

    private final String TAG = this.getClass().getSimpleName();
    private Context context ;


    public MalfunctionWithdraw(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        //method
        String methodName = "MalfunctionWithdraw";
        // Four parameter names, handed to webserviceRequest beside the caller's execute()
        // arguments.
        String[] keys = {"userId", "malfunctionId", "type","UserToken"};
        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(methodName,keys,params);

        //Response
        Log.d(TAG, "------"+methodName+"------");
        SoapObject soapResult = (SoapObject) soapEnvelope.bodyIn;
        Log.i(TAG, "soapResult: " + soapResult);

        if (soapResult != null) {
            // The property is named after the method, here MalfunctionWithdrawResult, and parseInt
            // needs it to hold a decimal integer.
            return Integer.parseInt(soapResult.getPropertyAsString(methodName + "Result"));
        }
        // A null body maps to 0, so a missing answer shows the same failure text as a server 0.
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Codes 1, 3, 4 and 6 also call finishParentActivity after the message, while 0, 2 and 5
        // only show text. Any other value, such as 7, shows nothing and leaves the screen open.
        if (result == 1) {
            Toast.Short(context, context.getResources().getString(R.string.malfunction_chedan));
            MalfunctionUtilsClass.finishParentActivity(context);
        } else if (result == 0) {
            Toast.Short(context, context.getResources().getString(R.string.malfunction_chedan_fail));
        } else if (result == 2) {
            Toast.Short(context, context.getResources().getString(R.string.malfunction_chedan_fail1));
        } else if (result == 3) {
            Toast.Short(context, context.getResources().getString(R.string.malfunction_chedan_fail2));
            MalfunctionUtilsClass.finishParentActivity(context);
        } else if (result == 4) {
            Toast.Short(context, context.getResources().getString(R.string.malfunction_chedan_fail3));
            MalfunctionUtilsClass.finishParentActivity(context);
        } else if(result == 5){
            Toast.Short(context,context.getResources().getString(R.string.malfunction_chedan_fail4));
        }else if(result == 6){
            Toast.Short(context,context.getResources().getString(R.string.malfunction_post_withdraw));
            MalfunctionUtilsClass.finishParentActivity(context);
        }
    }


}
