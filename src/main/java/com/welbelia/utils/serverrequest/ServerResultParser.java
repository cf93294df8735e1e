/*
 * Parses one server response in the constructor and keeps the result for later queries. The
 * "StateList" text is turned by Gson into RequestStatus objects and split into one success status
 * (code 1001) and a list of all other statuses. "ResultData" is kept as a raw string. Parse errors
 * are only logged, so callers must check isResultValid or null getters instead of catching
 * exceptions.
 */
package com.welbelia.utils.serverrequest;

import com.welbelia.utils.resource.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回数据解析
 * 
 */
public class ServerResultParser {

    /**
     * Stays null when StateList is missing or unparsable; isResultValid treats null and empty
     * alike.
     */
    private ArrayList<RequestStatus> mRequestStatuses;

    /**
     * Created up front and never reassigned, so getFailRequestStatuses never returns null, only an
     * empty list.
     */
    private ArrayList<RequestStatus> mFailRequestStatuses = new ArrayList<RequestStatus>();

    /**
     * When several statuses have code 1001, the loop keeps the last one.
     */
    private RequestStatus mSuccRequestStatus;

    private String mResultData;

    private final String mResultString;

    public ServerResultParser(String resultJSON) {
        mResultString = resultJSON;
        try {
            JSONObject jsonObject = new JSONObject(mResultString);
            String statusListJSON = jsonObject.getString("StateList");
            // A StateList whose text is "null" returns from the constructor at once, so
            // mResultData is left null too.
            if (statusListJSON.equals("null")) {
                return;
            }
            Gson gson = new Gson();
            mRequestStatuses = gson.fromJson(statusListJSON,
                                             new TypeToken<ArrayList<RequestStatus>>() {
                                             }.getType());
            for (RequestStatus requestStatus : mRequestStatuses) {
                // For codes [1001, 1004], 1001 becomes the success status and 1004 goes to the
                // fail list.
                if (requestStatus.getStateCode() == 1001) {
                    mSuccRequestStatus = requestStatus;
                } else {
                    mFailRequestStatuses.add(requestStatus);
                }
            }
        } catch (JSONException e) {
            L.e(e, "后台数据不规范，無法解析字段StateList：" + mResultString);
        } catch (Exception e) {
            L.e(e, "数据解析错误：" + mResultString);
        }

        // Uses a separate try, so a failure reading StateList still lets ResultData be read.
        try {
            JSONObject jsonObject = new JSONObject(mResultString);
            mResultData = jsonObject.getString("ResultData");
        } catch (JSONException e) {
            L.e(e, "后台数据不规范，無法解析字段ResultData：" + mResultString);
        } catch (Exception e) {
            L.e(e, "数据解析错误：" + mResultString);
        }
    }

    public boolean isResultValid() {
        if (mRequestStatuses == null || mRequestStatuses.size() == 0) {
            return false;
        }
        return true;
    }

    private BaseServerResultHandler.ServerResult getServerResult() {
        BaseServerResultHandler.ServerResult result =
                new BaseServerResultHandler.ServerResult(mRequestStatuses, mResultData);
        return result;
    }

    public String getResultData() {
        return mResultData;
    }

    public RequestStatus getSuccRequestStatus() {
        return mSuccRequestStatus;
    }

    public ArrayList<RequestStatus> getFailRequestStatuses() {
        return mFailRequestStatuses;
    }

    /**
     * 是否掉线（被强制下线）
     */
    public boolean isUserOffline() {
        if (getUserOfflineErrorRequestStatus() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取用户下线错误请求状态，如果没有则返回null
     */
    public RequestStatus getUserOfflineErrorRequestStatus() {
        return getErrorRequestStatusFromList(1004);
    }

    /**
     * 获取系统异常错误请求状态，如果没有则返回null
     */
    public RequestStatus getSyetemAbnormalErrorRequestStatus() {
        return getErrorRequestStatusFromList(1002);
    }

    /**
     * Returns the first match in server order; 1001 never matches because such statuses never
     * enter the fail list.
     */
    private RequestStatus getErrorRequestStatusFromList(int stateCode) {
        if (mFailRequestStatuses != null) {
            for (RequestStatus requestStatus : mFailRequestStatuses) {
                if (requestStatus.getStateCode() == stateCode) {
                    return requestStatus;
                }
            }
        }
        return null;
    }

}
