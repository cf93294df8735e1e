/*
 * Fetches service classes from the web service method GetEasyServiceClass in the background and
 * appends the parsed entries to lists owned by the caller. onPreExecute shows a cancelable
 * progress dialog. doInBackground sends the execute arguments under the parameter name Type and
 * returns the raw result string or null. onPostExecute then parses that string as a JSON array on
 * the UI thread. Each element appends its EasyServiceClassId to typeIds, a name chosen by the
 * stored language_mode to serviceTypes, and, when a templates list was given, its Template to
 * templates.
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

@Deprecated
public class GetEasyServiceClass extends AsyncTask<String, Void, String> {

    private final String TAG = "GetEasyServiceClass";

    private Context context;
    private List<String> serviceTypes;
    private List<String> templates;
    private List<String> typeIds;
    private ProgressDialog progress;

    /**
     * Leaves templates null, which makes onPostExecute skip the Template field of every element.
     */
    public GetEasyServiceClass(Context context, List<String> serviceCategories, List<String> typeIds) {
        this.context = context;
        this.serviceTypes = serviceCategories;
        this.typeIds = typeIds;
    }

    /**
     * A non-null templates list makes onPostExecute also read Template from each element; if that
     * field is missing, a JSONException ends the loop.
     */
    public GetEasyServiceClass(Context context, List<String> serviceCategories, List<String> templates, List<String> typeIds) {
        this.context = context;
        this.serviceTypes = serviceCategories;
        this.templates = templates;
        this.typeIds = typeIds;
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
    protected String doInBackground(String... values) {
        String[] params = new String[]{"Type"};
        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest("GetEasyServiceClass", params, values);

        String result = null;
        Log.d("GetEasyServiceClass", "------GetEasyServiceClass------");

        // bodyIn is cast to SoapObject; when it is null the task returns null, and onPostExecute
        // reports that with a toast.
        SoapObject response = (SoapObject) envelope.bodyIn;
        if (response != null) {
            // The property name is the method name plus Result, that is GetEasyServiceClassResult.
            result = response.getPropertyAsString("GetEasyServiceClass" + "Result");
            Log.d("GetEasyServiceClass", "result: " + result);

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
        // language_mode is stored as a string with default "1" and picks the name field below: 0
        // reads SimChiName, 1 ChiName, 2 EngName. Any other number leaves serviceType unchanged,
        // so the first element adds an empty string and later ones repeat the previous name.
        int languageMode = Integer.parseInt(sharedPref.getString("language_mode", "1"));
        String serviceType = "";

        // A null result only shows a toast and leaves the caller's lists as they were; they are
        // never cleared here, only appended to.
        if (result == null) {
            CommonUtilsClass.ToastShort(context, R.string.no_result_respond);
        } else {
            try {
                JSONArray array = new JSONArray(result);
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = array.getJSONObject(index);
                    String id = object.getString("EasyServiceClassId");

                    Log.d(TAG, "easy service class id: " + id);
                    // The id is appended before the name is read, so a JSONException on the name
                    // leaves typeIds one entry longer than serviceTypes.
                    typeIds.add(id);

                    switch (languageMode) {
                        case 0:
                            serviceType = object.getString("SimChiName");
                            break;
                        case 1:
                            serviceType = object.getString("ChiName");
                            break;
                        case 2:
                            serviceType = object.getString("EngName");
                            break;
                    }

                    serviceTypes.add(serviceType);

                    if (templates != null) {
                        String template = object.getString("Template");
                        templates.add(template);
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loop, but entries already appended stay in the lists,
                // and the dialog below is still dismissed.
                e.printStackTrace();
            }
        }

        // Runs on both the null and the parsed path, closing the dialog opened in onPreExecute.
        progress.dismiss();
    }
}
