/*
 * Loads the list of service items from the web service method GetEasyServiceItem and publishes it
 * by broadcast. onPreExecute shows a cancelable progress dialog. doInBackground sends the execute
 * arguments with the parameter names EasyServiceType and Type and returns the raw result string or
 * null. onPostExecute parses it with Gson into EasyServiceItemData objects and broadcasts them
 * with action EASY_SERVICE_ITEM and extra EASY_SERVICE_ITEM_LIST.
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
import torsavia.project.cic_cr.bean.data.EasyServiceItemData;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetEasyServiceItem extends AsyncTask<String, Void, String> {

    private static final String TAG = "GetEasyServiceItem";

    public static final String EASY_SERVICE_ITEM = "easyServiceItem";
    public static final String EASY_SERVICE_ITEM_LIST = "easyServiceItemList";

    private Context mContext;
    private ProgressDialog mProgressDialog;

    public GetEasyServiceItem(Context context) {
        mContext = context;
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
        String[] params = new String[]{"EasyServiceType", "Type"};
        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest("GetEasyServiceItem", params, values);

        String result = null;
        Log.d(TAG, "--------" + TAG + "--------");

        // If the envelope has no body, the task returns null instead of reading
        // GetEasyServiceItemResult.
        SoapObject response = (SoapObject) envelope.bodyIn;
        if (response != null) {
            result = response.getPropertyAsString("GetEasyServiceItem" + "Result");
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
        Type listType = new TypeToken<ArrayList<EasyServiceItemData>>() {
        }.getType();
        // A null result gives a null list from Gson, and that null is still broadcast, so
        // receivers must handle a missing list.
        List<EasyServiceItemData> dataList = gson.fromJson(result, listType);

        Intent intent = new Intent(EASY_SERVICE_ITEM);
        intent.putExtra(EASY_SERVICE_ITEM_LIST, (Serializable) dataList);
        // The broadcast goes out before the dialog is dismissed, on every path through this
        // method.
        mContext.sendBroadcast(intent);

        // The null check and reset make the dismiss run once for this task.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
