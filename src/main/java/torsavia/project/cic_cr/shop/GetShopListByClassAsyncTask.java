/*
 * Runs the GetShopsListByClass SOAP call off the main thread and delivers its JSON string result
 * in one of two ways, chosen by the constructor. The context-only constructor parses the result
 * into a list of ShopListData and broadcasts it. The other constructor instead fills a
 * caller-owned adapter and a parallel shop-id list, and drives a swipe-refresh spinner.
 * doInBackground returns null when the SOAP body is missing, and onPostExecute treats that as no
 * response.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.ShopListData;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetShopListByClassAsyncTask extends AsyncTask<String, Void, String> {
    private final String TAG = getClass().getCanonicalName();
    private Context mContext;
    private ShopListItemAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shop ids are appended in the same loop as adapter rows, so index i here matches row i of the
     * adapter. Both are cleared together on a refresh.
     */
    private ArrayList<Integer> shopIdList;
    private boolean isRefresh;
    /**
     * True only for the context-only constructor. It selects the broadcast path in onPostExecute,
     * and in that mode the adapter, list and layout fields stay null.
     */
    private boolean mIsNewNetMethod = false;
    public static final String SHOP_LIST_DATA_LIST = "shopListDataList";
    public static final String SHOP_LIST_DATA = "shopListData";

    public GetShopListByClassAsyncTask(Context context) {
        this.mContext = context;
        mIsNewNetMethod = true;
    }

    public GetShopListByClassAsyncTask(Context context, ShopListItemAdapter adapter, ArrayList<Integer> shopIdList,
                                       SwipeRefreshLayout refreshLayout, boolean isRefresh) {
        this.mContext = context;
        this.adapter = adapter;
        this.shopIdList = shopIdList;
        this.refreshLayout = refreshLayout;
        this.isRefresh = isRefresh;
        this.mIsNewNetMethod = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The spinner is shown only for a pull-to-refresh load. Paging loads leave it alone.
        if (isRefresh)
            refreshLayout.setRefreshing(true);
    }

    @Override
    protected String doInBackground(String... params) {

        SoapSerializationEnvelope envelope = null;
        // Callers must pass params in this positional order, because each value is paired with the
        // key at the same index.
        String[] keys = { "mShopId", "page", "classId", "Estate", "ClassEngName", "type"};
        envelope = CommonUtilsClass.webserviceMerchantRequest("GetShopsListByClass", keys, params);
        Log.i(TAG, "--------GetShopsListByClass--------");
        SoapObject object = (SoapObject) envelope.bodyIn;
        Log.i(TAG, "envelope.bodyIn: " + object);
        if (object == null)
            return null;
        // The result property name is the method name with "Result" appended.
        String result = object.getPropertyAsString("GetShopsListByClass" + "Result");
        Log.i(TAG, "doInBackground: result: " + result);
        if (result == null)
            return null;
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!mIsNewNetMethod) {
            String name = null;
            // The preference is stored as a string and defaults to "1", which selects the ChiName
            // field below.
            int languageMode = Integer.parseInt(
                    PreferenceManager.getDefaultSharedPreferences(mContext).getString("language_mode", "1")
            );
            if (result == null) {
                CommonUtilsClass.ToastShort(mContext, R.string.no_result_respond);
                refreshLayout.setRefreshing(false);
            } else {
                // A refresh empties both lists first, so "[]" on refresh ends with an empty list
                // rather than a no-more-data message.
                if (isRefresh) {
                    adapter.clear();
                    shopIdList.clear();
                } else {
                    // On a paging load, an empty array means there are no further pages. A toast
                    // is shown, a "cic_cr.return_page" broadcast is sent, and the method stops
                    // here.
                    if (result.equals("[]")) {
                        CommonUtilsClass.ToastShort(mContext, mContext.getString(R.string.no_more_data));
                        Intent intent = new Intent("cic_cr.return_page");
                        mContext.sendBroadcast(intent);
                        return;
                    }
                }
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject shop = array.getJSONObject(i);
                        // Mode 0 reads SimChiName, 1 reads ChiName and 2 reads EngName.
                        switch (languageMode) {
                            case 0:
                                name = shop.getString("SimChiName");
                                break;
                            case 1:
                                name = shop.getString("ChiName");
                                break;
                            case 2:
                                name = shop.getString("EngName");
                                break;
                        }
                        boolean isMemberOffer = shop.getBoolean("IsOnlineCall");
                        String shopImgPath = shop.getString("ShopIconPath");
                        adapter.add(name, shopImgPath, isMemberOffer);
                        int shopId = shop.getInt("ShopId");
                        shopIdList.add(shopId);
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop, but rows already added stay, and the adapter
                    // is still notified below.
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        } else {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds ShopListData objects
            // instead of maps.
            ArrayList<ShopListData> shopListDataList = gson.fromJson(result, new TypeToken<ArrayList<ShopListData>>(){}.getType());
            Intent shopDataIntent = new Intent(SHOP_LIST_DATA);
            shopDataIntent.putExtra(SHOP_LIST_DATA_LIST, shopListDataList);
            mContext.sendBroadcast(shopDataIntent);
        }
    }
}
