/*
 * Fetches a page of the user's malfunction posts from the SOAP method GetMalfunctionListVJ and
 * appends them to a caller-owned list and adapter. The refresh spinner runs from onPreExecute
 * until onPostExecute when isRefresh is set. onPostExecute checks the reply with
 * ServerResultParser, passes the data to dealResult or reacts to the first failure code, and
 * always stops the spinner. dealResult parses the same JSON twice. One pass builds MalfunctionBean
 * objects for the shared list, and the other builds the date, type/category and state maps that
 * the adapter displays.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.CheckPostListItemAdapter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.PostOrderContentActivity;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetOwnMalfunctionList extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private CheckPostListItemAdapter ownerListItemAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * When true, the adapter and the bean list are cleared before new rows are added; when false,
     * each page is appended.
     */
    private boolean isRefresh;
    private Context context;
    /**
     * The caller's list, changed in place.
     */
    private ArrayList<MalfunctionBean> mMalfunctionBeans;


    public GetOwnMalfunctionList(Context context, SwipeRefreshLayout refreshLayout, ArrayList<MalfunctionBean> malfunctions,
                                 CheckPostListItemAdapter ownerListItemAdapter, boolean isRefresh) {
        this.context = context;
        this.mMalfunctionBeans = malfunctions;
        this.refreshLayout = refreshLayout;
        this.ownerListItemAdapter = ownerListItemAdapter;
        this.isRefresh = isRefresh;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The spinner only starts for a refresh, though onPostExecute and dealResult turn it off
        // whenever it is showing.
        if (isRefresh)
            refreshLayout.setRefreshing(true);
    }

    @Override
    protected String doInBackground(String... params) {
        // The SOAP call takes a single "JsonData" argument built by getParams.
        SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest("GetMalfunctionListVJ", new String[]{"JsonData"},
                getParams(params));
        Log.d(TAG, "------" + "GetMalfunctionListVJ" + "------");
        SoapObject so = (SoapObject) envelope.bodyIn;
        Log.i(TAG, "soapResult: " + so);
        if (so != null) {
            String result = so.getPropertyAsString("GetMalfunctionListVJ" + "Result");
            return result == null ? null : result;
        } else
            return null;
    }

    /**
     * Reads params indexes 0, 1, 2, 3, 5 and 6: server time, page, type, processing status, user
     * id and token. Index 4 is not read, so at least seven entries are needed.
     */
    private String[] getParams(String[] params) {
        JsonSerializer<String[]> serializer = new JsonSerializer<String[]>() {

            @Override
            public JsonElement serialize(String[] src, Type typeOfSrc, JsonSerializationContext context) {
                JsonObject object = new JsonObject();
                object.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                object.addProperty("Version", MalfunctionModule.Version);
                object.addProperty("ClientType", MalfunctionModule.ClientType);
                object.addProperty("Language", MalfunctionModule.getLanguageId4server());
                object.addProperty("UserId", src[5]);
                object.addProperty("UserToken", src[6]);
                object.addProperty("CurrentServerTime", src[0]);
                object.addProperty("page", src[1]);
                object.addProperty("type", src[2]);
                object.addProperty("processingStatus", src[3]);
                // Unlike the other fields, the position type comes from the current user in
                // MalfunctionModule, not from params.
                object.addProperty("positionType", MalfunctionModule.getInstance().getUser().getPositionType());
                return object;
            }
        };

        String json = new GsonBuilder().registerTypeAdapter(String[].class, serializer).disableHtmlEscaping().serializeNulls().create().toJson(params);
        return new String[]{json};
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Only the first failure status decides the reaction; an invalid reply or an empty failure
        // list shows the network-failure toast.
        ServerResultParser parser = new ServerResultParser(s);
        if (parser.isResultValid()) {
            RequestStatus succRequestStatus = parser.getSuccRequestStatus();
            String resultData = parser.getResultData();
            if (succRequestStatus != null) {
                dealResult(resultData);
            } else {
                ArrayList<RequestStatus> failRequestStatuses = parser.getFailRequestStatuses();
                if (failRequestStatuses.size() > 0) {
                    RequestStatus requestStatus = failRequestStatuses.get(0);
                    switch (requestStatus.getStateCode()) {
                        case 1006:   //被踢 返回登入页
                            ((MalfunctionBaseActivity) PostOrderContentActivity.mContext).showKickOutUiAction("");
                            break;
                        case 2003:  //这里是没子数据 按返回
                            Toast.Short(context, context.getString(R.string.malfunction_no_more_data));
                            Intent intent = new Intent("cic_cr.malfunction_return_page");
                            context.sendBroadcast(intent);
                            break;
                        default:
                            Toast.Short(context, R.string.util_toast_network_fail);
                            break;
                    }
                } else
                    Toast.Short(context, R.string.util_toast_network_fail);

            }
        } else
            Toast.Short(context, R.string.util_toast_network_fail);
        // Runs after every branch, so the spinner stops even when the request fails.
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    /**
     * Both parses read the same array, so the bean list and the adapter rows stay index-aligned.
     */
    private void dealResult(String result) {
        if (isRefresh) {
            ownerListItemAdapter.clear();
            mMalfunctionBeans.clear();
        }
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MalfunctionBean objects instead of maps.
            ArrayList<MalfunctionBean> malfunctionBeans = gson.fromJson(result, new TypeToken<ArrayList<MalfunctionBean>>() {
            }.getType());
            mMalfunctionBeans.addAll(malfunctionBeans);

            // The second pass reads the raw fields that are needed to format each row.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String date = object.getString("AddTime").replace("T", " ");
                String typeAndCategory = "";
                int lanId = MalfunctionModule.getLanguageId4Local();
                // Language ids 0, 1 and 2 pick the SimChi, Chi and Eng names; any other id leaves
                // the text empty.
                switch (lanId) {
                    case 0:
                        typeAndCategory = object.getString("MTypeSimChiName") + "|" + object.getString("MCategorySimChiName");
                        break;
                    case 1:
                        typeAndCategory = object.getString("MTypeChiName") + "|" + object.getString("MCategoryChiName");
                        break;
                    case 2:
                        typeAndCategory = object.getString("MTypeEngName") + "|" + object.getString("MCategoryEngName");
                        break;
                }
                int type = object.getInt("Type");
                String state;
                // Type 8 maps to "waiting for rating", 9 to "closed", and every other value to
                // "dealing".
                switch (type) {
                    case 8:
                        state = context.getString(R.string.malfunction_Waiting_for_Rating);
                        break;
                    case 9:
                        state = context.getString(R.string.malfunction_Closed);
                        break;
                    default:
                        state = context.getString(R.string.malfunction_dealing);
                        break;
                }

                // These keys are the row fields that the adapter receives.
                Map<String, String> map = new HashMap<>();
                map.put("date", date);
                map.put("type_category", typeAndCategory);
                map.put("state", state);
                ownerListItemAdapter.add(map);
            }
        } catch (JSONException e) {
            // Rows added before the bad item stay; the notify below still runs, so the items that
            // did parse are shown.
            e.printStackTrace();
        }
        ownerListItemAdapter.notifyDataSetChanged();
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

}
