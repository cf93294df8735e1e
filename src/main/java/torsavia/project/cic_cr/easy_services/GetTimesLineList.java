/*
 * Loads TimesLineData records from the web service method GetTimesLineList and publishes them by
 * broadcast. onPreExecute shows a cancelable progress dialog. doInBackground sends the execute
 * arguments under EasyServiceId and DateToSearch and returns the raw result string or null.
 * onPostExecute parses that string with Gson into a TimesLineData list and broadcasts it under
 * action TIMES_LINE with extra TIMES_LINE_LIST.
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
import torsavia.project.cic_cr.bean.data.TimesLineData;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetTimesLineList extends AsyncTask<String, Void, String> {

    private static final String TAG = "GetTimesLineList";

    /**
     * Action and extra key used in onPostExecute; a receiver must use the same strings to read the
     * list.
     */
    public static final String TIMES_LINE = "timesLine";
    public static final String TIMES_LINE_LIST = "timesLineList";

    private Context mContext;
    private ProgressDialog mProgressDialog;

    public GetTimesLineList(Context context) {
        mContext = context;
    }

    public GetTimesLineList(Context context, ProgressDialog progressDialog) {
        mContext = context;
        mProgressDialog = progressDialog;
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
        String[] params = new String[]{"EasyServiceId", "DateToSearch"};
        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest("GetTimesLineList", params, values);

        String result = null;
        Log.d(TAG, "--------" + TAG + "--------");

        // A null body makes the task return null instead of reading GetTimesLineListResult.
        SoapObject response = (SoapObject) envelope.bodyIn;
        if (response != null) {
            result = response.getPropertyAsString("GetTimesLineList" + "Result");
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
        Type listType = new TypeToken<ArrayList<TimesLineData>>() {
        }.getType();
        // Gson yields null for a null result, and that null list is still broadcast.
        List<TimesLineData> dataList = gson.fromJson(result, listType);

        Intent intent = new Intent(TIMES_LINE);
        intent.putExtra(TIMES_LINE_LIST, (Serializable) dataList);
        mContext.sendBroadcast(intent);

        // Nulling the field after dismissing means the check guards any later pass.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
