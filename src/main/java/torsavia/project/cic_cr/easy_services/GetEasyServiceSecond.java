/*
 * Loads the second-level classification list from the web service and publishes it by broadcast,
 * choosing between two remote methods by how the task was built. A task made without a service id
 * sends the execute arguments as EasyServiceClassId to GetEasyServiceSecond. A task made with an
 * id sends them as EasyServiceClassId and EasyServiceItemId to GetEasyServiceSecondForPost. In
 * both cases, onPostExecute parses the result with Gson into SecondClassifyData and broadcasts it
 * under action SECOND_CLASSIFY_DATA.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.SecondClassifyData;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetEasyServiceSecond extends AsyncTask<String, Void, String> {

    private final String TAG = "GetEasyServiceSecond";

    public static final String SECOND_CLASSIFY_DATA = "secondClassifyData";
    public static final String SECOND_CLASSIFY_DATA_LIST = "secondClassifyDataList";

    private Context mContext;
    private ProgressDialog mProgressDialog;

    /**
     * -1 marks the plain request and any other value selects the ForPost method; the field is only
     * compared, and its value is never sent with the request.
     */
    private int mServiceId = -1;

    public GetEasyServiceSecond(Context context) {
        mContext = context;
        mServiceId = -1;
    }

    /**
     * Passing -1 here behaves exactly like the one-argument constructor.
     */
    public GetEasyServiceSecond(Context context, int serviceId) {
        mContext = context;
        mServiceId = serviceId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.loading_message));
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... values) {
        String[] params;
        String methodName;

        if (mServiceId ==  -1){
            methodName = "GetEasyServiceSecond";
            params = new String[] {"EasyServiceClassId"};
        }else{
            methodName = "GetEasyServiceSecondForPost";
            params = new String[] {"EasyServiceClassId", "EasyServiceItemId"};
        }

        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest(methodName, params, values);

        String result = null;
        Log.d(TAG, "--------" + TAG + "--------");

        SoapObject response = (SoapObject) envelope.bodyIn;
        if (response != null) {
            // The result property follows the chosen method name; for example, with mServiceId 5
            // it reads GetEasyServiceSecondForPostResult.
            result = response.getPropertyAsString(methodName + "Result");
            Log.d(TAG, "result: " + result);

            if (result != null) {
                return result;
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<SecondClassifyData>>() {
        }.getType();
        // Gson yields null for a null result, and that null list is still broadcast.
        List<SecondClassifyData> dataList = gson.fromJson(result, listType);

        Intent intent = new Intent(SECOND_CLASSIFY_DATA);
        intent.putExtra(SECOND_CLASSIFY_DATA_LIST, (Serializable) dataList);
        mContext.sendBroadcast(intent);

        // Nulling the field after dismissing means a repeated check finds nothing to dismiss.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
