/*
 * Fetches the list of workers from the SOAP method GetWordkers and fills a caller-owned map from
 * user id to display name. onPreExecute shows a progress dialog. doInBackground passes the task
 * params straight through as the userId and UserToken arguments. onPostExecute parses the raw JSON
 * array, without ServerResultParser, and dismisses the dialog.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.utils.resource.Toast;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetWorkers extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private ProgressDialog progress;
    /**
     * The caller's map, filled in place. LinkedHashMap keeps the server's order, and a repeated
     * user id replaces the name but keeps its first position.
     */
    private LinkedHashMap<String, String> map;

    public GetWorkers(Context context, LinkedHashMap<String, String> map) {
        this.context = context;
        this.map = map;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.malfunction_loading_workers));
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] and params[1] must be the user id and the token, in that order.
        SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest("GetWordkers", new String[]{"userId", "UserToken"},
                params);
        Log.d(TAG, "------get workers------");
        SoapObject so = (SoapObject) envelope.bodyIn;
        if (so != null) {
            String result = so.getPropertyAsString("GetWordkers" + "Result");
            return result == null ? null : result;
        } else
            return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A null result covers both a missing reply body and a missing result property.
        if (s == null) {
            Toast.Short(context, R.string.util_toast_network_fail);
        } else {
            int lanId = MalfunctionModule.getLanguageId4Local();
            try {
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String name = null;
                    // Language ids 0, 1 and 2 pick the SimChi, Chi and Eng names; any other id
                    // stores a null name.
                    switch (lanId) {
                        case 0:
                            name = object.getString("UserSimChiName");
                            break;
                        case 1:
                            name = object.getString("UserChiName");
                            break;
                        case 2:
                            name = object.getString("UserEngName");
                            break;
                    }
                    String userId = object.getString("UserId");
                    map.put(userId, name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Dismissed on every path, including a null result and a parse failure.
        progress.dismiss();
    }
}
