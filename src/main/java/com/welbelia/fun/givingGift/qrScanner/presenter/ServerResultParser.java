/*
 * Parses a raw server reply as a JSON array of RequestStatus objects and splits it into a success
 * status and a list of failures. The constructor does all the parsing once. The getters then read
 * the stored results, and the lookup helpers search the failure list for a given state code. Code
 * 1001 marks success, and every other code goes to the failure list.
 */
package com.welbelia.fun.givingGift.qrScanner.presenter;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.BaseServerResultHandler;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 服务器返回数据的解析
 */

public class ServerResultParser {
    /**
     * 数据结果的字符串
     */
    private final String mResultString;
    /**
     * 请求的状态时失败的集合
     */
    private ArrayList<RequestStatus> mFailRequestStatuses = new ArrayList<RequestStatus>();
    /**
     * 结果的json元素
     */
    private String mResultData;
    private ArrayList<RequestStatus> mRequestStatuses;
    /**
     * 请求成功时候的返回
     */
    private RequestStatus mSuccRequestStatus;

    /**
     * If Gson throws or returns null, the exception is logged with the raw text and
     * mRequestStatuses stays null, so isResultValid reports false.
     */
    public ServerResultParser(String resultString) {
        mResultString = resultString;
        try {
            mResultData = "";
            Gson gson = new Gson();
            mRequestStatuses = gson.fromJson(mResultString, new TypeToken<ArrayList<RequestStatus>>() {}.getType());
            for (RequestStatus requestStatus : mRequestStatuses) {
                int stateCode = requestStatus.getStateCode();
                // If several statuses carry 1001, the last one wins; for example, [1001, 2006]
                // gives one success status and one failure.
                if (stateCode == 1001) {
                    mSuccRequestStatus = requestStatus;
                } else {
                    mFailRequestStatuses.add(requestStatus);
                }
            }
        } catch (Exception e) {
            L.e(e, "数据解析错误：" + mResultString);
        }
    }

    /**
     * 数据是否有效
     *
     * @return
     */
    public boolean isResultValid() {
        // An empty array such as [] parses without error but still counts as invalid.
        return mRequestStatuses != null && mRequestStatuses.size() != 0;
    }

    /**
     * 返回服务器的请求数据
     * @return
     */
    private BaseServerResultHandler.ServerResult getServerResult() {
        return new BaseServerResultHandler.ServerResult(mRequestStatuses, mResultData);
    }

    public String getResultData() {
        return mResultData;
    }

    /**
     * 获取请求成功请求结果
     *
     * @return
     */
    public RequestStatus getSuccRequestStatus() {
        return mSuccRequestStatus;
    }

    /**
     * 获取请求失败的信息集合
     * @return
     */
    public ArrayList<RequestStatus> getFailRequestStatuses() {
        return mFailRequestStatuses;
    }

    /**
     * 是否用户下线
     *
     * @return
     */
    public boolean isUserOffline() {
        return getUserOfflineErrorRequestStatus() != null;
    }

    /**
     * 获取用户下线错误
     *
     * @return
     */
    public RequestStatus getUserOfflineErrorRequestStatus() {
        return getErrorRequestStatusFromList(1004);
    }

    /**
     * 获取系统异常错误
     *
     * @return
     */
    public RequestStatus getSyetemAbnormalErrorRequestStatus() {
        return getErrorRequestStatusFromList(1002);
    }


    /**
     * 从异常列表中获取异常
     *
     * @param stateCodeStsUserOffline
     * @return
     */
    private RequestStatus getErrorRequestStatusFromList(int stateCodeStsUserOffline) {
        // Returns the first failure whose code matches, or null; for example, with failures [1002,
        // 1004], code 1004 yields the second entry.
        if (mFailRequestStatuses != null) {
            for (RequestStatus requestStatus : mFailRequestStatuses) {
                int stateCode = requestStatus.getStateCode();
                if (stateCode == stateCodeStsUserOffline) {
                    return requestStatus;
                }
            }
        }
        return null;
    }
}
