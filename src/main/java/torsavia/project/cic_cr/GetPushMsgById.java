/*
 * Runs a SOAP call to the merchant web service "GetShopClassList" on a background thread and shows
 * the first record's MsgContent in a dialog. The execute arguments are passed with the parameter
 * names Estate and type to CommonUtilsClass.webserviceMerchantRequest, which builds the request.
 * doInBackground returns the "GetShopClassListResult" string or null. onPostExecute then shows a
 * no-result toast for null or parses the string as a JSON array.
 */
package torsavia.project.cic_cr;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welbelia.utils.resource.Toast;

import torsavia.project.cic_cr.utils.CommonUtilsClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetPushMsgById extends AsyncTask<String,Void,String> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The context is used for toasts and for the dialog in onPostExecute.
     */
    private Context context;

    public GetPushMsgById(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... idstr) {
        //服务（方法）
        final String METHOD_NAME = "GetShopClassList";
        // 参数名称
        String propertyName[] = {"Estate", "type"};
        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceMerchantRequest(METHOD_NAME, propertyName, idstr);
        Log.i(TAG, "--------" + TAG + "--------");

        //返回服务器端的结果
        SoapObject result = (SoapObject) envelope.bodyIn;
        String resultStr = null;
        if(result != null) {
            try {
                // A NullPointerException raised while reading the property is caught below and
                // shown as a server-no-response toast.
                resultStr = result.getPropertyAsString(METHOD_NAME + "Result");
                Log.i(TAG, "doInBackground: result: " + resultStr);
                if (resultStr != null) {
                    return resultStr;
                }
            }catch (NullPointerException e){
                // This runs on the worker thread, so the Toast is posted to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.Short(context, R.string.server_no_respond);
                    }
                });
            }
        }
        // This is reached when the body is missing or reading it failed, so onPostExecute also
        // shows its no-result toast.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(result == null){
            Toast.Short(context,R.string.no_result_respond);
        }else {
            String content = "";
            try {
                JSONArray array = new JSONArray(result);
                JSONObject j;
                // Only index 0 is read. An empty array throws a JSONException, which leaves
                // content as an empty string.
                for (int i = 0; i < 1; i++) {
                    j = array.getJSONObject(i);
                    content = j.getString("MsgContent");
                    Log.i(TAG, "推送消息内容：" + content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The dialog is shown even when parsing failed, and then its message is empty.
            new AlertDialog.Builder(context).setMessage(content)
                    .setPositiveButton(R.string.close, null)
                    .show();
        }
    }
}
