/*
 * Parses a server response JSON string into its ResultData text and a StateList of RequestStatus
 * entries, all inside the constructor. Entries with state code 1001 become the success status, and
 * every other entry goes to the fail list, which the error lookups scan for codes 1004 and 1002.
 * Parse errors are logged and not thrown, so a missing, "null" or unparseable state list leaves
 * isResultValid false.
 */
package com.welbelia.mainland.publibs.serverrequest;

import com.welbelia.utils.resource.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResultParser {

    private final String mResultString;
    private String mResultData;
    private ArrayList<RequestStatus> mRequestStatuses;

    private ArrayList<RequestStatus> mFailRequestStatuses= new ArrayList<>();
    private RequestStatus mSuccRequestStatus;

    public ServerResultParser(String resultString) {
        mResultString = resultString;
        try {
            JSONObject json = new JSONObject(mResultString);
            mResultData = json.getString("ResultData");
            String stateListStr = json.getString("StateList");
            // A StateList whose text is "null" means there are no states; returning here leaves
            // mRequestStatuses null, so isResultValid reports false.
            if (stateListStr.equals("null")) {
                return;
            }
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the ArrayList<RequestStatus> element type,
            // which Gson needs to build RequestStatus objects instead of maps.
            mRequestStatuses = gson.fromJson(stateListStr,new TypeToken<ArrayList<RequestStatus>>(){}.getType());
            for (RequestStatus requestStatus: mRequestStatuses) {
                // If several entries carry 1001, the last one wins, because each overwrites the
                // previous one.
                if (requestStatus.getStateCode() == 1001) {
                    mSuccRequestStatus = requestStatus;
                } else {
                    mFailRequestStatuses.add(requestStatus);
                }
            }
        } catch (JSONException e) {
            L.e(e, "后台数据不规范：" + mResultString);
        } catch (Exception e){
            L.e(e,"数据解析错误："+ mResultString);
        }
    }

    /**
     * True only when a state list was parsed and holds at least one entry of any code.
     */
    public boolean isResultValid(){
        return mRequestStatuses != null && mRequestStatuses.size() != 0;
    }

    private BaseServerResultHandler.ServerResult getServerResult(){
        return new BaseServerResultHandler.ServerResult(mRequestStatuses,mResultData);
    }

    public String getResultData(){
        return mResultData;
    }

    public RequestStatus getSuccRequestStatus(){
        return mSuccRequestStatus;
    }

    public ArrayList<RequestStatus> getFailRequestStatuses() {
        return mFailRequestStatuses;
    }

    public boolean isUserOffline(){
        return getUserOfflineErrorRequestStatus() != null;
    }

    public RequestStatus getUserOfflineErrorRequestStatus() {
        return getErrorRequestStatusFromList(1004);
    }

    public RequestStatus getSyetemAbnormalErrorRequestStatus(){
        return getErrorRequestStatusFromList(1002);
    }
    /**
     * Returns the first failed entry whose code matches, e.g. 1004 for the offline check, or null
     * when none does.
     */
    private RequestStatus getErrorRequestStatusFromList(int errorCode){
        if(mFailRequestStatuses != null) {
            for (RequestStatus requestStatus: mFailRequestStatuses) {
                if(requestStatus.getStateCode() == errorCode){
                    return requestStatus;
                }
            }
        }
        return null;
    }
}
