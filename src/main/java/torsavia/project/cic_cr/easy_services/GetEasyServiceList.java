/*
 * Fetches the services of one class from the web service method GetEasyServiceList and writes
 * their names, and optionally prices, into lists owned by the caller. onPreExecute shows a
 * cancelable progress dialog. doInBackground sends the execute arguments under the parameter name
 * EasyServiceClassId and returns the raw result string or null. onPostExecute parses it as a JSON
 * array on the UI thread and refills the lists from each element in order.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetEasyServiceList extends AsyncTask<String, Void, String> {

    private final String TAG = "GetEasyServiceList";

    private Context context;
    private List<String> serviceClasses;
    private List<String> prices;
    private ProgressDialog progress;

    /**
     * With no prices list, onPostExecute reads only the name field of each element.
     */
    public GetEasyServiceList(Context context, List<String> serviceClasses) {
        this.context = context;
        this.serviceClasses = serviceClasses;
    }

    /**
     * A non-null prices list makes onPostExecute also read Price from each element and clear that
     * list together with serviceClasses.
     */
    public GetEasyServiceList(Context context, List<String> serviceClasses, List<String> prices) {
        this.context = context;
        this.serviceClasses = serviceClasses;
        this.prices = prices;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(context);
        progress.setMessage(context.getResources().getString(R.string.loading_message));
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        String[] params = new String[]{"EasyServiceClassId"};
        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest("GetEasyServiceList", params, strings);

        String result = null;
        Log.d(TAG, "------GetEasyServiceList------");

        // A null body makes the task return null, which leads to a toast in onPostExecute.
        SoapObject response = (SoapObject) envelope.bodyIn;
        if (response != null) {
            // The property name is the method name plus Result, that is GetEasyServiceListResult.
            result = response.getPropertyAsString("GetEasyServiceList" + "Result");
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

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // language_mode, default "1", picks the name field: 0 reads SimChiName, 1 ChiName, 2
        // EngName. Another value keeps serviceClass unchanged, so the first element adds an empty
        // string and later ones repeat the previous name.
        int languageMode = Integer.parseInt(sharedPref.getString("language_mode", "1"));
        String serviceClass = "";

        if (result == null) {
            CommonUtilsClass.ToastShort(context, R.string.no_result_respond);
        } else {
            // serviceClasses and prices are cleared on success. On a null result both lists are
            // left as they were.
            serviceClasses.clear();
            if (prices != null) {
                prices.clear();
            }

            try {
                JSONArray array = new JSONArray(result);
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = array.getJSONObject(index);

                    switch (languageMode) {
                        case 0:
                            serviceClass = object.getString("SimChiName");
                            break;
                        case 1:
                            serviceClass = object.getString("ChiName");
                            break;
                        case 2:
                            serviceClass = object.getString("EngName");
                            break;
                    }

                    // The name is added before Price is read, so a missing Price throws while
                    // serviceClasses is one entry ahead of prices.
                    serviceClasses.add(serviceClass);

                    if (prices != null) {
                        String price = object.getString("Price");
                        prices.add(price);
                    }
                }
            } catch (JSONException e) {
                // After a parse error, the lists hold only the elements read so far, because they
                // were cleared before the loop started.
                e.printStackTrace();
            }
        }

        // Reached on both the toast path and the parse path, closing the dialog from onPreExecute.
        progress.dismiss();
    }
}
