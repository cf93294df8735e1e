/*
 * Submits a clerk's completion of a malfunction to the ClerkUserDoneVJ SOAP method and shows a
 * progress dialog while the call runs. The caller's seven strings become a single JSON string in
 * getParams, and doInBackground sends it as the one JsonData parameter and returns the raw result
 * property text. onPostExecute passes that text to ServerResultParser. On success, dealResult
 * reads ResultType from the first array element and either finishes the Activity with RESULT_OK or
 * shows a failure toast. The dialog is created in onPreExecute and dismissed on each path of
 * onPostExecute, so execute must run before any result handling.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Three-step task: build the JSON payload, run the blocking SOAP call off the UI thread, then turn
 * the server's status and ResultType into toasts or the end of the Activity.
 */
public class ClerkUserDoneV2 extends AsyncTask<String, Void, String> {


    /**
     * Null until onPreExecute runs. Every branch of onPostExecute dismisses it, either before
     * returning early or through the final dismiss.
     */
    private ProgressDialog progress;
    /**
     * Used for strings, dialogs and toasts, and also cast to Activity and MalfunctionBaseActivity,
     * so the success and 1006 branches need a context of those types.
     */
    private Context mContext;
    private final String TAG = this.getClass().getSimpleName();

    public ClerkUserDoneV2(Context context) {
        this.mContext = context;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(mContext);
        progress.setMessage(mContext.getString(R.string.malfunction_commit_and_wait));
        // No cancel listener is set, so pressing Back hides the dialog but leaves the request
        // running and its result still handled.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        ServerResultParser mServerResultParser = new ServerResultParser(result);
        // 當網絡結果有效才進行下一步動作
        if (mServerResultParser.isResultValid()) {
            // A non-null success status means the call succeeded. Otherwise only the failure list
            // is inspected.
            RequestStatus successRequestStatus = mServerResultParser.getSuccRequestStatus();
            String res_data = mServerResultParser.getResultData();
            if (successRequestStatus != null) {
                // 處理結果
                dealResult(res_data);
                // Dismissed after dealResult, which may already have called finish() on the
                // Activity.
                progress.dismiss();
                return;
            } else {
                // 處理結果
                ArrayList<RequestStatus> failRequestStatusList = mServerResultParser.getFailRequestStatuses();
                // Only the first failure status is used. Code 1006 calls showKickOutUiAction, and
                // any other code is logged and shown as a generic network-failure toast.
                if (failRequestStatusList.size() > 0) {
                    RequestStatus requestStatus = failRequestStatusList.get(0);
                    int errorCode = requestStatus.getStateCode();
                    String errMsg = requestStatus.getStateMsg();
                    if (errorCode == 1006) {
                        ((MalfunctionBaseActivity) mContext).showKickOutUiAction("");

                    } else {
                        Log.d(TAG, "onPostExecute: "+errorCode + " : " + errMsg);
                        Toast.Short(mContext, R.string.util_toast_network_fail);
                    }
                    progress.dismiss();

                    return;
                } else {
                    // An empty failure list falls through to the shared dismiss at the end of the
                    // method.
                    Toast.Short(mContext, R.string.util_toast_network_fail);
                }
            }
        } else {
            Toast.Short(mContext, R.string.util_toast_network_fail);
        }
        progress.dismiss();
    }

    /**
     * Reads the result data from the server and picks the user feedback based on the first
     * element's ResultType.
     */
    private void dealResult(String res_data) {

        if (res_data == null) {
            Toast.Short(mContext, R.string.util_toast_network_fail);
        } else {
            try {
                // Expects a JSON array. An empty array makes getJSONObject(0) throw, which is
                // caught below, so nothing is shown.
                JSONArray jsonObjects = new JSONArray(res_data);
                JSONObject jObject = jsonObjects.getJSONObject(0);
                long lResultType = jObject.getLong("ResultType");
                Log.d(TAG, "lResultType: "+lResultType);
                // Narrowing keeps only the low 32 bits, e.g. 4294967297 becomes 1 and is treated
                // as success. For "[{\"ResultType\":1}]" the user sees the success toast,
                // RESULT_OK is set and the Activity finishes.
                int resultType = (int) lResultType;
                if (resultType == 1) {
                    Toast.Short(mContext, R.string.malfunction_commit_success);
                    ((Activity) mContext).setResult(Activity.RESULT_OK);
                    ((Activity) mContext).finish();
                } else if (resultType == 2) {
                    // A ResultType of 2 and any unlisted value (the else branch) both produce the
                    // same commit-failure toast.
                    Toast.Short(mContext, R.string.malfunction_commit_fail);
                } else if (resultType == 1006) {
                    ((MalfunctionBaseActivity) mContext).showKickOutUiAction("");
                } else {
                    Toast.Short(mContext, R.string.malfunction_commit_fail);
                }
            } catch (JSONException e) {
                // A parse failure is only printed. No toast appears, and the caller still
                // dismisses the dialog.
                e.printStackTrace();
            }


        }
    }

    @Override
    protected String doInBackground(String... strings) {
        // The result is read from this name plus "Result", i.e. the ClerkUserDoneVJResult
        // property.
        String propertyName = "ClerkUserDoneVJ";
        String[] params = getParams(strings);
        // The whole payload travels as one SOAP parameter named JsonData, which is why getParams
        // returns a single-element array.
        final SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest(propertyName, new String[]{"JsonData"}, params);
        Log.d(TAG, "------" + this.getClass().getSimpleName() + "------");

        // A null body returns null to onPostExecute, which hands it to ServerResultParser.
        final SoapObject result2 = (SoapObject) envelope.bodyIn;
        if (result2 != null) {
            String result = null;
            try {
                // If the property is missing or cannot be read, the exception is caught and result
                // stays null.
                result = result2.getPropertyAsString(propertyName + "Result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null) {
                return null;
            }
            return result;
        }
        return null;
    }


    /**
     * Registering a serializer for String[] makes toJson emit one object with fixed fields instead
     * of a JSON array. Index map: 0 UserId, 1 malfunctionId, 2 Remark, 3 LaborCost, 4
     * MaterialCost, 5 UserToken, 6 MaterialIdList. Fewer than seven strings throws
     * ArrayIndexOutOfBoundsException on the background thread.
     */
    private String[] getParams(String... params) {
        JsonSerializer<String[]> jsonSerializer = new JsonSerializer<String[]>() {
            @Override
            public JsonElement serialize(String[] values, Type type, JsonSerializationContext jsonSerializationContext) {
                JsonObject jsonObject = new JsonObject();
                /** MasterSecret */        	jsonObject.addProperty("MasterSecret",    MalfunctionModule.MasterSecret);
                /** Version */            	jsonObject.addProperty("Version",         MalfunctionModule.Version);
                /** ClientType */        	jsonObject.addProperty("ClientType",      MalfunctionModule.ClientType);
                /** Language */            	jsonObject.addProperty("Language",        MalfunctionModule.getLanguageId4server());
                /** UserId */            	jsonObject.addProperty("UserId",          values[0]);
                /** UserToken */            jsonObject.addProperty("UserToken",          	values[5]);
                /**"malfunctionId" */      jsonObject.addProperty("malfunctionId",      	values[1]);
                /**"Remark" */           	jsonObject.addProperty("Remark",      			values[2]);
                /**"LaborCost" */         jsonObject.addProperty("LaborCost",        	values[3]);
                /**"MaterialCost" */      jsonObject.addProperty("MaterialCost",     	values[4]);
                /**"MaterialIdList" */    jsonObject.addProperty("MaterialIdList",     	values[6]);

                return jsonObject;
            }

        };


        // serializeNulls writes null inputs as JSON null instead of dropping the field.
        // disableHtmlEscaping keeps characters such as < and & literal in free text like Remark.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(String[].class, jsonSerializer)
                .disableHtmlEscaping()
                .serializeNulls()
                .create();

        String jsonString = gson.toJson(params);
        return new String[]{jsonString};
    }
}
