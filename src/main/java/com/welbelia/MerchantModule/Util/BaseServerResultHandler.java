/*
 * Parses a server reply whose top-level object holds a StateList array of status entries and a
 * ResultData string, then routes each status. Code 1001 takes the success path. Any other code
 * goes down a failure chain: first the subclass's special handling, then the switch for codes
 * 1000–1999, then the 2000–2999 range, and after that the optional Listener is told. Subclasses
 * supply every per-code hook. Callers build an instance and call start() once, since the callbacks
 * read the ServerResult that start() stores.
 */
package com.welbelia.MerchantModule.Util;

import android.content.Context;

import com.welbelia.utils.resource.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 对服务器返回的数据做统一处理
 *
 *
 */
public abstract class BaseServerResultHandler {

    public static final String ACTION_SHOW_AUTHENTICATION_DIALOG = "ACTION_SHOW_AUTHENTICATION_DIALOG";
    public static final String ACTION_SHOW_LOGIN_DIALOG = "ACTION_SHOW_LOGIN_DIALOG";
    public static final String ACTION_SHOW_USER_OFF_LINE_DIALOG = "ACTION_SHOW_USER_OFF_LINE_DIALOG";

    public static final String KEY_USER_OFF_LINE_DIALOG_CONTEXT = "KEY_USER_OFF_LINE_DIALOG_CONTEXT";

    /**
     * 用户离线
     */
    public static final int ERROR_CODE_OFFLINE_1004 = 1004;


    /**
     * Set only by start(); dealSucc1001 and dealFail dereference it, so they must not run before a
     * successful parse.
     */
    protected ServerResult mServerResult;

    private Listener mListener;
    protected final Context mContext;
    /** 原始的 json数据 */
    private final String mResult;


    /**
     * @param context
     * @param result 原始的 json数据
     * @param listener 结果回调，可以为null
     */
    protected BaseServerResultHandler(Context context, String result, Listener listener) {
        mContext = context;
        mResult  = result;
        mListener= listener;
    }


    public final void start() {

        // 1.类本身解析数据
        // 2.解析完成后，根据状态码进行一些个性化处理
        // 3.如果有listener，要对listener结果回调，在进行个性化处理的同时
        try {
            // A malformed string, or a missing ResultData or StateList key, throws JSONException
            // and ends start() quietly with no listener call.
            JSONObject jsonObject = new JSONObject(mResult);
            // 解析 ResultData数据
            String resultData = jsonObject.getString("ResultData");
            String listData = jsonObject.getString("StateList");
            // A JSON null StateList comes back from getString as the text "null"; the user gets a
            // toast and no callback fires.
            if (listData.equals("null"))
            {
                Toast.Short(mContext,"数据异常");
                return;
            }
            Gson gson = new Gson();
            // Gson fills each RequestStatus by its field names StateCode and StateMsg, so the JSON
            // keys must match those names exactly.
            ArrayList<RequestStatus> stateList = gson.fromJson(listData, new TypeToken<ArrayList<RequestStatus>>(){}.getType());
            // Gson gives null for empty input, and that case also ends without any callback.
            if (stateList == null) {
                return;
            }
            mServerResult = new ServerResult(stateList,resultData);
        } catch (JSONException e) {
            e.printStackTrace();
            return ;
        }
        // 1001情况下
        for (RequestStatus rs : mServerResult.StateList) {
            if (rs.getStateCode() == 1001) {
                dealSucc1001(rs);
            } else {
                dealFail(rs);
            }
        }

    }

    /**
     * Non-static inner class, so each instance is tied to the handler that built it; it keeps
     * ResultData as the raw JSON text.
     */
    public class ServerResult{
        private ArrayList<RequestStatus> StateList;
        private String ResultData;
        public ServerResult(ArrayList<RequestStatus> stateList,String ResultData){
            this.StateList = stateList;
            this.ResultData = ResultData;
        }

        public String getResultData() {
            return ResultData;
        }

        public ArrayList<RequestStatus> getStateList() {
            return StateList;
        }
    }

    public static class RequestStatus {

        public int getStateCode() {
            return StateCode;
        }

        public String getStateMsg() {
            return StateMsg;
        }

        int StateCode;
        String StateMsg;
    }


    /**
     * The three steps stop at the first one that claims the code, yet onResultFail runs afterwards
     * in every case, even when no step claimed it.
     */
    protected void dealFail(RequestStatus rs) {

        // 失败的时候，先寻找特殊的
        if (!dealSpecialError(rs)) {
            // 找不到，尝试最常用的  1xxx 的错误
            if (!dealCommon1Error(rs)) {
                // 你居然能找到 2xxx 的数据
                if (!dealCommon2Error(rs)) {
                    // 说明你用的错误代码不属于常用的范围；那就不用处理了
                }
            }
        }
        if (null != mListener) {
            mListener.onResultFail(rs,mServerResult.ResultData);
        }
    }
    /**
     * 处理特殊的错误码
     * @param rs
     * @return true 表示找到该错误码，并对它处理了
     */
    protected abstract boolean dealSpecialError(RequestStatus rs);

    private boolean dealCommon1Error(RequestStatus rs) {
        int stateCode = rs.getStateCode();
        // Codes such as 1002 or 1003 pass this range test but match no case, yet still report as
        // handled, so dealCommon2Error is not tried for them.
        if (isCom1Error(stateCode)) {
            switch (stateCode) {
                // Example: for 1005 the chain reaches dealLackOfPermission, and dealFail then
                // still calls onResultFail.
                case ERROR_CODE_OFFLINE_1004:
                    dealUserOffline(rs);
                    break;
                case 1005:
                    dealLackOfPermission(rs);
                    break;
                case 1006:
                    dealUserFailure(rs);
                    break;
                case 1007:
                    dealDataError(rs);
                    break;
                case 1008:
                    dealVerifying(rs);
                    break;
                case 1009:
                    dealWithoutVerify(rs);
                    break;
            }
            return true;

        } else {
            return false;
        }
    }

    protected abstract void dealLackOfPermission(RequestStatus rs);

    protected abstract void dealUserFailure(RequestStatus rs);

    protected abstract void dealUserOffline(RequestStatus rs);

    protected abstract void dealDataError(RequestStatus rs);

    protected abstract void dealVerifying(RequestStatus rs);

    protected abstract void dealWithoutVerify(RequestStatus rs);

    private boolean isCom1Error(int stateCode) {
        String sStateCode = String.valueOf(stateCode);
        // Works on the decimal text: 1000 to 1999 pass, while 999, 10000 or -1004 fail, the last
        // because its text starts with a minus sign.
        if (sStateCode.startsWith("1") && sStateCode.length() == 4) {
            return true;
        } else {
            return  false;
        }
    }

    protected void dealSucc1001(RequestStatus rs) {
        if (null != mListener) {
            mListener.onResultSucc(rs,mServerResult.ResultData);
        }
    }

    private boolean dealCommon2Error(RequestStatus rs) {
        // Any code from 2000 to 2999 counts as handled with no further action here; the listener
        // is then told in dealFail.
        if (isCom2Error(rs.getStateCode())) {

            switch (rs.getStateCode()) {

                default:
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean isCom2Error(int stateCode) {
        String sStateCode = String.valueOf(stateCode);
        if (sStateCode.startsWith("2") && sStateCode.length() == 4) {
            return true;
        } else {
            return  false;
        }
    }

    /**
     * Only onResultSucc has to be written; onResultFail defaults to doing nothing.
     */
    public static abstract class Listener {
        /**
         * 成功返回时的回调
         * @param rs
         * @param ResultData 返回的 ResultData
         */
        protected abstract void onResultSucc(RequestStatus rs, String ResultData);

        /**
         * 失败返回时的回调
         * @param rs
         * @param ResultData 返回的 ResultData
         */
        protected void onResultFail(RequestStatus rs, String ResultData){}
    }


}
