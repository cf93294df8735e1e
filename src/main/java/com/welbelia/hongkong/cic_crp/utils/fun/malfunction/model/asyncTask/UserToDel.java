/*
 * Asks the SOAP web service to delete one malfunction on the user side and reports the numeric
 * answer. doInBackground sends three named values to UserToDel and parses the result property to
 * an Integer, using 0 when no SoapObject body arrived. onPostExecute toasts a message chosen by
 * code and, for codes 1, 5 and 6, passes the context to finishParentActivity. It shows no progress
 * dialog.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.MalfunctionListItemAdapter;
import com.welbelia.utils.resource.Toast;

import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserToDel extends AsyncTask<String, Void, Integer> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context ;
    private MalfunctionListItemAdapter officerAdapter;
    private ProgressDialog progress;
    private boolean isRefresh ;
    private List<String> malFunctionIds ;
    private SwipeRefreshLayout refreshLayout;


    public UserToDel(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        //method
        String methodName = "UserToDel";
        String[] keys = {"userId", "malfunctionId","UserToken"};
        SoapSerializationEnvelope soapEnvelope = MalfunctionUtilsClass.webserviceRequest(methodName,keys,params);

        //Response
        Log.d(TAG, "------"+methodName+"------");
        // Any body that is not a SoapObject becomes null instead of failing the cast.
        SoapObject soapResult = soapEnvelope.bodyIn instanceof SoapObject ? (SoapObject) soapEnvelope.bodyIn : null;
        Log.i(TAG, "soapResult: " + soapResult);

        if (soapResult != null) {
            return Integer.parseInt(soapResult.getPropertyAsString(methodName + "Result"));
        }
        // Code 0 shares its failure text with 2 below, so a missing answer and a server 2 look the
        // same to the user.
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if(result == null){
            Toast.Short(context, R.string.util_toast_network_fail);
        }else{
            // The switch unboxes the Integer. Codes outside 0 to 6, such as 7, show nothing.
            switch(result){
                case 1:
                    Toast.Short(context,R.string.malfunction_chedan_);
                    MalfunctionUtilsClass.finishParentActivity(context);
                    break;
                case 0:
                case 2:
                    Toast.Short(context,R.string.malfunction_chedan_fail);
                    break;
                case 3:
                    Toast.Short(context,R.string.malfunction_chedan_fail1);
                    break;
                case 4:
                    // Code 4 only informs and keeps the screen open, unlike 5 and 6.
                    Toast.Short(context,R.string.malfunction_post_dispatched_by_service);
                    break;
                case 5:
                    Toast.Short(context,R.string.malfunction_post_deleted);
                    MalfunctionUtilsClass.finishParentActivity(context);
                    break;
                case 6:
                    Toast.Short(context,R.string.malfunction_post_not_exist);
                    MalfunctionUtilsClass.finishParentActivity(context);
                    break;
            }
        }
    }
}
