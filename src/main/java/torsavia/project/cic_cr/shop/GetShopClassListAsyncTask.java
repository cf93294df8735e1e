/*
 * Fetches shop class entries from the merchant service, making one request per area type. On the
 * main thread, it then appends the names and IDs to the caller's adapter and ID list, which stay
 * shared with the caller. params[0] is the Estate sent with every request, and params[1] onward
 * are the types. Each successful result is a JSON array, and the first object of that array gives
 * a name in the stored language and a ShopClassId.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetShopClassListAsyncTask extends AsyncTask<String, Void, List<String>> {

    private final String TAG = this.getClass().getSimpleName();

    private ShopClassListItemAdapter adapter;
    private List<Integer> classIds;
    private Context context;
    private int length;

    public GetShopClassListAsyncTask(Context context, ShopClassListItemAdapter adapter, List<Integer> ids) {
        this.context = context;
        this.adapter = adapter;
        this.classIds = ids;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<String> doInBackground(String... params) {
        String method = "GetShopClassList";
        String[] properties = {"Estate", "type"};
        // At least one param is needed. For example, {"E","1","3"} gives areaTypes {"1","3"}, a
        // length of 2 and two requests, each sent with "E".
        String[] areaTypes = new String[params.length-1];
        System.arraycopy(params, 1 ,areaTypes, 0, areaTypes.length);
        // length is kept in a field so that onPostExecute can tell whether every type produced a
        // result.
        length = areaTypes.length;

        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            SoapSerializationEnvelope soapSerializationEnvelope = CommonUtilsClass.webserviceMerchantRequest(method, properties, params[0], areaTypes[i]);
            Log.i(TAG, "--------GetShopClassList--------");
            SoapObject so = (SoapObject) soapSerializationEnvelope.bodyIn;
            // A null body skips that type without a toast, which leaves fewer results than length.
            if (so != null) {
                String result = null;
                try {
                    result = so.getPropertyAsString(method + "Result");
                    Log.i(TAG, "doInBackground: result: " + result);
                } catch (NullPointerException e) {
                    // This runs on a worker thread, so the toast is posted to the main thread; the
                    // class is left out and the task goes on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtilsClass.ToastShort(context, "无法连接服务器");
                        }
                    });
                }
                if (result != null) {
                    dataList.add(result);
                }
            }
        }
        return dataList;
    }

    @Override
    protected void onPostExecute(List<String> result) {
        super.onPostExecute(result);
        // The result is all-or-nothing. If any type failed, for example 2 results for 3 types,
        // only the toast is shown and nothing is appended. An empty params tail also lands here,
        // because the size is 0.
        if (result.size() == 0 || result.size()<length)
            CommonUtilsClass.ToastShort(context, R.string.no_result_respond);
        else {
            SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // language_mode is stored as a string with "1" as the default; any value other than 0,
            // 1 or 2 leaves the name empty.
            int languageMode = Integer.parseInt(mPreferences.getString("language_mode", "1"));
            for (int i = 0; i < result.size(); i++) {
                int ShopClassId = -1;
                String name = "";
                try {
                    // Only the first object of each result array is read.
                    JSONObject jsonObject = new JSONArray(result.get(i)).getJSONObject(0);
                    switch (languageMode) {
                        case 0:
                            name = jsonObject.getString("SimChiName");
                            break;
                        case 1:
                            name = jsonObject.getString("ChiName");
                            break;
                        case 2:
                            name = jsonObject.getString("EngName");
                            break;
                    }
                    ShopClassId = jsonObject.getInt("ShopClassId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.addClass(name);
                classIds.add(ShopClassId);
            }
        }
        // The adapter is refreshed in both branches, including after a failure toast.
        adapter.notifyDataSetChanged();
    }
}
