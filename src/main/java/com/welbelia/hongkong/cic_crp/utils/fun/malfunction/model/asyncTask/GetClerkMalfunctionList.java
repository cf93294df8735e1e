/*
 * Fetches one page of malfunction records from the GetMalfunctionListVJ SOAP method and loads them
 * into a list adapter and a parallel list of ids. The caller's seven strings are merged with the
 * fields of a MalfunctionListQueryCondition into one JSON parameter. While building that payload,
 * getParams also stores the page number in mPage on the background thread, and onPostExecute reads
 * it later. On success, dealResult clears the existing rows if this is a refresh, then appends one
 * adapter row and one id for each record and broadcasts ACTION_NormalPage. Failure code 2003
 * broadcasts either an empty-page or a return-page intent depending on the page. The
 * SwipeRefreshLayout spinner is switched off on every result path.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.MalfunctionListItemAdapter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.PostOrderContentActivity;
import com.welbelia.utils.helper.Helper_Date;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Serves both pull-to-refresh (replace the rows) and paging (append rows), chosen by isRefresh.
 */
public class GetClerkMalfunctionList extends AsyncTask<String, Void, String> {
    private Context context;
    private final String TAG = "GetMalfunctionList";
    /**
     * Receives one Map row per record, added in the same order as the entries in malFunctionIds.
     */
    private MalfunctionListItemAdapter officerAdapter;
    /**
     * Record ids in row order, so a position in the adapter can be matched to its MalfunctionId.
     */
    private List<String> malFunctionIds;
    /**
     * When true, the spinner is shown at start and the adapter and ids are cleared before the new
     * rows arrive. When false, rows are appended.
     */
    private boolean isRefresh;
    /**
     * Hidden again on each success and failure path. The isRefreshing check makes repeated hiding
     * harmless.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Supplies the search filters written into the payload alongside the positional strings.
     */
    private final MalfunctionListQueryCondition mGetMalfunctionMultiListArg;
    /**
     * Set while the serializer runs in doInBackground, and read in onPostExecute to decide the
     * 2003 branch.
     */
    private String mPage;

    private static boolean sIsFirstJumpToLogin = true;
    private static int cnt = 0;

    public GetClerkMalfunctionList(Context context, MalfunctionListItemAdapter officerAdapter, List<String> malFunctionIds,
                                   boolean isRefresh, SwipeRefreshLayout refreshLayout,
                                   MalfunctionListQueryCondition getMalfunctionMultiListArg) {
        this.context = context;
        this.officerAdapter = officerAdapter;
        this.malFunctionIds = malFunctionIds;
        this.isRefresh = isRefresh;
        this.refreshLayout = refreshLayout;
        this.mGetMalfunctionMultiListArg = getMalfunctionMultiListArg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only refresh loads show the spinner here. Paging loads start without it.
        if (isRefresh)
            refreshLayout.setRefreshing(true);
    }

    @Override
    protected String doInBackground(String... strings) {
        // The response is read from the GetMalfunctionListVJResult property.
        String propertyName = "GetMalfunctionListVJ";
        String[] params = getParams(strings);
        final SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest(propertyName, new String[]{"JsonData"}, params);
        Log.d(TAG, "------" + propertyName + "------");
        final SoapObject result2 = (SoapObject) envelope.bodyIn;
        Log.i(TAG, "soapResult: " + result2);

        if (result2 != null) {
            String result = null;
            try {
                // If the property cannot be read, the exception is swallowed and null is returned.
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
     * Index map: 0 CurrentServerTime, 1 page, 2 type, 3 processingStatus, 4 positionType, 5
     * UserId, 6 UserToken. Version is a fixed literal here, not MalfunctionModule.Version.
     */
    private String[] getParams(String... params) {
        JsonSerializer<String[]> jsonSerializer = new JsonSerializer<String[]>() {
            @Override
            public JsonElement serialize(String[] values, Type type, JsonSerializationContext jsonSerializationContext) {
                JsonObject jsonObject = new JsonObject();
                /** MasterSecret */
                jsonObject.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                /** Version */
                jsonObject.addProperty("Version", "1.0.1");
                /** ClientType */
                jsonObject.addProperty("ClientType", MalfunctionModule.ClientType);
                /** Language */
                jsonObject.addProperty("Language", MalfunctionModule.getLanguageId4server());
                /** UserId */
                jsonObject.addProperty("UserId", values[5]);
                jsonObject.addProperty("UserToken", values[6]);
                //服务器时间
                jsonObject.addProperty("CurrentServerTime", values[0]);
                //"1"、"2".....
                mPage = values[1];
                /** page */
                jsonObject.addProperty("page", mPage);
                jsonObject.addProperty("type", values[2]);
                jsonObject.addProperty("processingStatus", values[3]);
                jsonObject.addProperty("positionType", values[4]);
                jsonObject.addProperty("MalfunctionNo",    mGetMalfunctionMultiListArg.getMalfunctionNoStr());
                jsonObject.addProperty("RoomNo",    mGetMalfunctionMultiListArg.getRoomNoStr());
                jsonObject.addProperty("SearchDate",    mGetMalfunctionMultiListArg.getSearchDateStr());
                jsonObject.addProperty("SearchBeforeDate",    mGetMalfunctionMultiListArg.getSearchBeforeDateStr());
                jsonObject.addProperty("SearchStartDate", mGetMalfunctionMultiListArg.getSearchStartDateStr());
                jsonObject.addProperty("SearchEndDate",    mGetMalfunctionMultiListArg.getSearchEndDateStr());
                jsonObject.addProperty("mType",    mGetMalfunctionMultiListArg.getType());
                jsonObject.addProperty("mCategory",    mGetMalfunctionMultiListArg.getCategory());
                // Passing the value through Integer.valueOf makes OrderType a JSON number, while
                // the other filter fields are strings.
                jsonObject.addProperty("OrderType",    Integer.valueOf(mGetMalfunctionMultiListArg.getOrderType()));

                return jsonObject;
            }
        };


        // serializeNulls keeps empty filter fields in the payload as JSON null, and
        // disableHtmlEscaping leaves search text unescaped.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(String[].class, jsonSerializer)
                .disableHtmlEscaping()
                .serializeNulls()
                .create();

        String jsonString = gson.toJson(params);
        return new String[]{jsonString};
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        ServerResultParser mServerResultParser = new ServerResultParser(result);
        // 當網絡結果有效才進行下一步動作
        if (mServerResultParser.isResultValid()) {
            RequestStatus successRequestStatus = mServerResultParser.getSuccRequestStatus();
            String res_data = mServerResultParser.getResultData();
            if (successRequestStatus != null) {
                // 處理結果
                dealResult(res_data);
                return;
            } else {
                // 處理結果
                ArrayList<RequestStatus> failRequestStatusList = mServerResultParser.getFailRequestStatuses();
                // Only the first failure status decides the reaction.
                if (failRequestStatusList.size() > 0) {
                    RequestStatus requestStatus = failRequestStatusList.get(0);
                    int errorCode = requestStatus.getStateCode();
                    switch (errorCode) {
                        case 1006:
                            ((MalfunctionBaseActivity) PostOrderContentActivity.mContext).showKickOutUiAction("");
                            break;
                        case 2003:
                            // Compares the page string sent in the request. For page "1" the
                            // receivers are told the list is empty. For any other page, e.g. "3",
                            // a no-more-data toast is shown and cic_cr.malfunction_return_page is
                            // broadcast.
                            if ("1".equals(mPage)) {
                                Intent intent = new Intent("ACTION_EmptyPage");
                                context.sendBroadcast(intent);
                            } else { // 无更多页.
                                Toast.Short(context, context.getString(R.string.malfunction_no_more_data));
                                Intent intent = new Intent("cic_cr.malfunction_return_page");
                                context.sendBroadcast(intent);
                            }
                            if (refreshLayout.isRefreshing())
                                refreshLayout.setRefreshing(false);

                            break;
                        default:
                            Toast.Short(context, R.string.util_toast_network_fail);
                            break;
                    }
                    // Every failure with a status ends here: the spinner is hidden and the method
                    // returns before the shared cleanup.
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    return;
                } else {
                    Toast.Short(context, R.string.util_toast_network_fail);
                }
            }
        } else {
            Toast.Short(context, R.string.util_toast_network_fail);
        }
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    private void dealResult(String res_data) {
        // The clear happens before parsing, so if the data fails to parse, a refresh leaves the
        // list empty rather than stale.
        if (isRefresh) {
            officerAdapter.clear();
            malFunctionIds.clear();
        }
        try {
            JSONArray jsonObjects = new JSONArray(res_data);
            // Each array element becomes exactly one adapter row and one id.
            for (int i = 0; i < jsonObjects.length(); i++) {
                JSONObject jObject = jsonObjects.getJSONObject(i);
                String post_code = jObject.getString("MalfunctionNo");
                String post_unit = jObject.getString("RoomNo");
                // AddTime is parsed by Joda's DateTime string constructor, which expects ISO-8601
                // text, and is then formatted for display.
                String post_date = Helper_Date.getDateTimeText(new DateTime(jObject.getString("AddTime")));
                String post_type = "";
                // The classify name always comes from the Chinese field, whatever the language
                // setting.
                String post_class = jObject.getString("MClassifyChiName");

                // Language id 1 selects the Chi fields, 0 the SimChi fields and 2 the Eng fields.
                // Any other id leaves post_type as "". For example, id 2 produces
                // "<MTypeEngName>|<MCategoryEngName>".
                int id = MalfunctionModule.getLanguageId4Local();
                switch (id) {
                    case 1: {
                        post_type =
                                jObject.getString("MTypeChiName") + "|" +
                                        jObject.getString("MCategoryChiName");
                        break;
                    }
                    case 0: {
                        post_type =
                                jObject.getString("MTypeSimChiName") + "|" +
                                        jObject.getString("MCategorySimChiName");
                        break;
                    }
                    case 2: {
                        post_type =
                                jObject.getString("MTypeEngName") + "|" +
                                        jObject.getString("MCategoryEngName");
                        break;
                    }
                }

                Map<String, String> map = new HashMap<>();
                map.put("post_date", post_date);
                map.put("post_unit", post_unit);
                map.put("post_code", post_code);
                map.put("post_type", post_type);
                map.put("post_class", post_class);
                officerAdapter.add(map);
                // A missing field throws inside the loop, ending it. Rows already added stay in
                // place.
                String malFiunctionId = jObject.getString("MalfunctionId");
                malFunctionIds.add(malFiunctionId);
            }
        } catch (JSONException e) {
            // After a parse error the partial rows are still shown, because notify and the
            // normal-page broadcast run regardless.
            e.printStackTrace();
        }
        officerAdapter.notifyDataSetChanged();

        // Sent on every success, including an empty array.
        Intent intent = new Intent("ACTION_NormalPage");
        context.sendBroadcast(intent);

        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }
}
