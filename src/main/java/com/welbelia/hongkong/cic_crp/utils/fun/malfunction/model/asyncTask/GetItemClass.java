/*
 * Loads item classes from the GetItemClass SOAP method into a LinkedHashMap owned by the caller,
 * keyed by ItemClassId, with the display name chosen by the local language id. strings[0] (type),
 * strings[1] (ParentId) and strings[2] (OpenType) are sent positionally as three SOAP parameters.
 * strings[0] is also parsed to decide which broadcast to send. The map is filled on the UI thread
 * in onPostExecute, and a broadcast then tells receivers it is ready.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.content.Context;
import android.content.Intent;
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

public class GetItemClass extends AsyncTask<String, Void, String> {
    private Context context;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The caller reads this map after the broadcast. It is never cleared, and a repeated
     * ItemClassId overwrites the value while keeping its first insertion position.
     */
    private LinkedHashMap<String, String> maps;

    public GetItemClass(Context context, LinkedHashMap<String, String> maps) {
        this.context = context;
        this.maps = maps;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Written in doInBackground and read in onPostExecute. A non-numeric strings[0] throws
     * NumberFormatException before the request is sent.
     */
    private int type;

    @Override
    protected String doInBackground(String... strings) {
        type = Integer.parseInt(strings[0]);
        // Parameter names pair with strings by position, so the caller must pass them in the order
        // type, ParentId, OpenType.
        final SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest("GetItemClass", new String[]{"type", "ParentId", "OpenType"}, strings);
        Log.i(TAG, "-------- GetItemClass --------");
        final SoapObject result2 = (SoapObject) envelope.bodyIn;
        if (result2 != null) {
            String result = result2.getPropertyAsString("GetItemClass" + "Result");
            Log.i(TAG, "doInBackground: result: " + result);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String str = null;
        int id = MalfunctionModule.getLanguageId4Local();
        if (result == null) {
            Toast.Short(context, R.string.util_toast_network_fail);
        } else {
            try {
                JSONArray jsonObjects = new JSONArray(result);
                for (int i = 0; i < jsonObjects.length(); i++) {
                    JSONObject jObject = jsonObjects.getJSONObject(i);

                    // For a language id other than 0, 1 or 2, str keeps its previous value, so
                    // every key maps to null when no case matches from the start.
                    switch (id) {
                        case 1:
                            str = jObject.getString("ItemChiName");
                            break;
                        case 0:
                            str = jObject.getString("ItemSimChiName");
                            break;
                        case 2:
                            str = jObject.getString("ItemEngName");
                            break;
                    }
                    String key = jObject.getString("ItemClassId");
                    maps.put(key, str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The broadcast is sent even after a null result or a parse error, so receivers may see
        // the map unchanged. Type 1 sends get_classes, type 2 sends get_classify, and any other
        // type sends nothing.
        switch (type) {
            case 1:
                Intent i = new Intent("torsavia.project.cic_cr.action.get_classes");
                context.sendBroadcast(i);
                break;
            case 2:
                i = new Intent("torsavia.project.cic_cr.action.get_classify");
                context.sendBroadcast(i);
                break;
        }
    }
}
