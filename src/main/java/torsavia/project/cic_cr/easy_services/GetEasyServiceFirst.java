/*
 * Loads the first-level classification list from the web service method GetEasyServiceFirst and
 * hands it to the rest of the app by broadcast. onPreExecute shows a cancelable progress dialog.
 * doInBackground sends the execute arguments under the single parameter name Type and returns the
 * raw result string or null. onPostExecute turns that string into a list of FirstClassifyData with
 * Gson and sends it with action FIRST_CLASSIFY_DATA under the extra key FIRST_CLASSIFY_DATA_LIST,
 * so receivers register for that action.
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
import torsavia.project.cic_cr.bean.data.FirstClassifyData;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetEasyServiceFirst extends AsyncTask<String, Void, String> {

    private final String TAG = "GetEasyServiceFirst";

    /**
     * Action and extra key used by onPostExecute; a receiver must use the same two strings to get
     * the list.
     */
    public static final String FIRST_CLASSIFY_DATA = "firstClassifyData";
    public static final String FIRST_CLASSIFY_DATA_LIST = "firstClassifyDataList";

    public static final String FIRST_CLASSIFY_IDS = "firstClassifyIds";
    public static final String FIRST_CLASSIFY_NAMES = "firstClassifyNames";
    public static final String FIRST_CLASSIFY_TEMPLATE_IDS = "firstClassifyTemplateIds";

    private Context mContext;
    private List<String> mFirstClassifyNames;
    private List<String> mTemplates;
    private List<String> mTypesIds;
    private ProgressDialog mProgressDialog;

    public GetEasyServiceFirst(Context context) {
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
        String[] params = new String[]{"Type"};
        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest("GetEasyServiceFirst", params, values);

        String result = null;
        Log.d(TAG, "--------" + TAG + "--------");

        // A null body makes the task return null, and onPostExecute still broadcasts in that case.
        SoapObject response = (SoapObject) envelope.bodyIn;
        if (response != null) {
            result = response.getPropertyAsString("GetEasyServiceFirst" + "Result");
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
    protected void onCancelled(String result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<FirstClassifyData>>() {
        }.getType();
        // Gson returns null for a null input string, so a failed call broadcasts a null list
        // rather than an empty one.
        List<FirstClassifyData> dataList = gson.fromJson(result, listType);

        Intent intent = new Intent(FIRST_CLASSIFY_DATA);
        // The cast works because Gson builds the ArrayList that the TypeToken asks for, and
        // ArrayList is Serializable.
        intent.putExtra(FIRST_CLASSIFY_DATA_LIST, (Serializable) dataList);
        mContext.sendBroadcast(intent);

        // Nulling the field after dismissing means a later pass through this check does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
