/*
 * Reports a visit to the merchant web service off the main thread and, in one case, shows a toast
 * about added points. The params must follow the order of the properties array: AppCode,
 * DeviceIdentification, Type, PointId, Integral, ClientType. doInBackground keeps Type and
 * Integral in fields so that onPostExecute can use them.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DoVisit extends AsyncTask<String,Void,String>{

    private final String TAG = this.getClass().getSimpleName();
    private int type;
    private int integral;
    private Context context;

    /**
     *  点击按钮实现添加积分操作
     * @param context
     */

    public DoVisit(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {

        final String method = "DoVisit";
        final String[] properties = {"AppCode", "DeviceIdentification", "Type", "PointId", "Integral", "ClientType"};
        // params[2] and params[4] must parse as integers, otherwise NumberFormatException is
        // thrown before any request is sent.
        type = Integer.parseInt(params[2]);
        integral = Integer.parseInt(params[4]);

        SoapSerializationEnvelope soapSerializationEnvelope = CommonUtilsClass.webserviceMerchantRequest(method, properties, params);
        Log.i(TAG, "------ " + method + " ------");
        Log.d(TAG, "soap result: " + soapSerializationEnvelope.bodyIn);
        // A null body means no response object, and the task then yields null.
        SoapObject so = (SoapObject) soapSerializationEnvelope.bodyIn;
        if (so != null) {
            String result = so.getPropertyAsString(method + "Result");
            if(result==null)
                return null;
            else
                return result;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d("访问统计", "result: " + s);
        // The toast is shown only when the result parses as 0 and Type was 4; a non-numeric result
        // throws here.
        if (s != null && Integer.parseInt(s)==0 && type==4){
            String str = context.getString(R.string.add_credit);
            // For example, an Integral of 10 is formatted into the add_credit string's
            // placeholder.
            String str_add_credit = String.format(str,integral);
            CommonUtilsClass.ToastShort(context, str_add_credit);
        }


    }
}
