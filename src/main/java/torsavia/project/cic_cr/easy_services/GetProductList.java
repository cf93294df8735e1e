/*
 * Loads the products under one service from the web service method GetProductList and broadcasts
 * them, routing the broadcast by service id. doInBackground sends the execute arguments under
 * EasyServiceId and remembers the first one in mSecondClassifyId. onPostExecute parses the result
 * with Gson into ProductData and sends it either on the shared action PRODUCT_DATA or on an action
 * with that remembered argument appended. A progress dialog covers the request from onPreExecute
 * until onPostExecute.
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
import torsavia.project.cic_cr.bean.data.ProductData;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetProductList extends AsyncTask<String, Void, String> {

    private final String TAG = "GetProductList";

    public static final String PRODUCT_DATA = "productData";
    public static final String PRODUCT_DATA_LIST = "productDataList";

    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Set from the first execute argument in doInBackground and read in onPostExecute to build the
     * per-id action.
     */
    private String mSecondClassifyId;

    /**
     * Defaults to -1; only 1, 2, 3, 5 and 7 select the shared action, so -1 takes the per-id path.
     */
    private int mEasyServiceId = -1;

    public GetProductList(Context context) {
        mContext = context;
        mEasyServiceId = -1;
    }

    public GetProductList(Context context, int easyServiceId) {
        mContext = context;
        mEasyServiceId = easyServiceId;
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
        String[] params = new String[]{"EasyServiceId"};
        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest("GetProductList", params, values);
        // Requires at least one execute argument; with none, this index throws
        // ArrayIndexOutOfBoundsException.
        mSecondClassifyId = values[0];

        String result = null;
        Log.d(TAG, "--------" + TAG + "--------");

        SoapObject response = (SoapObject) envelope.bodyIn;
        if (response != null) {
            result = response.getPropertyAsString("GetProductList" + "Result");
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
        Type listType = new TypeToken<ArrayList<ProductData>>() {
        }.getType();
        // A null result gives a null list from Gson, and that null is still broadcast on whichever
        // action is chosen.
        List<ProductData> dataList = gson.fromJson(result, listType);

        // These services share one action; all others get an action keyed by the requested id
        if ((mEasyServiceId == 1) || (mEasyServiceId == 2) || (mEasyServiceId == 3) || (mEasyServiceId == 5) || (mEasyServiceId == 7)) {
            Intent intent = new Intent(PRODUCT_DATA);
            intent.putExtra(PRODUCT_DATA_LIST, (Serializable) dataList);
            mContext.sendBroadcast(intent);
        } else {
            // Example: a task built with id 4 and executed with "12" sends action "productData12",
            // so a receiver must register for that exact string.
            Intent intent = new Intent(PRODUCT_DATA + mSecondClassifyId);
            intent.putExtra(PRODUCT_DATA_LIST, (Serializable) dataList);
            mContext.sendBroadcast(intent);
        }

        // The dialog is dismissed after either branch has sent its broadcast.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
