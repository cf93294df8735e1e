/*
 * Parses one server reply, a JSON object with "ResultData" and "StateList" fields, as soon as the
 * handler is built. It splits the status list into one success status (code 1001) and a list of
 * failure statuses. start() then either reports success to the Listener or passes each failure
 * through a chain: the subclass's dealSpecialError, then the shared 1xxx handling, then the shared
 * 2xxx handling, and after that the listener. Subclasses supply the per-code hooks for the 1xxx
 * cases.
 */
package com.welbelia.mainland.publibs.serverrequest;

import android.content.Context;

import com.welbelia.mainland.publibs.R;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseServerResultHandler {
    protected final Context mContext;
    private final String mResult;
    /**
     * Holds every status whose code is not 1001, in the order the server listed them.
     */
    private ArrayList<RequestStatus> mFailRequestStatuses = new ArrayList<>();
    /**
     * If the list holds several 1001 entries, the later one overwrites the earlier. A non-null
     * value is what marks the request as successful.
     */
    private RequestStatus mSuccRequestStatus;
    /**
     * Stays null when parsing failed or StateList was JSON null. It is set only after the status
     * list parsed into a non-null list.
     */
    protected ServerResult mServerResult;
    private Listener mListener;
    public static final String KEY_USER_OFF_LINE_DIALOG_CONTEXT = "KEY_USER_OFF_LINE_DIALOG_CONTEXT";

    protected BaseServerResultHandler(Context context, String result, Listener listener) {
        mContext = context;
        this.mResult = result;
        mListener = listener;
        // Parsing runs inside the constructor, so an overridden dealInvalidResult executes before
        // the subclass's own field initializers and constructor body.
        parseResult();
    }

    private void parseResult() {
        String resultData = null;
        try {
            JSONObject jsonObject = new JSONObject(mResult);
            // getString throws JSONException when a key is missing. For a JSON null value it
            // returns the text "null", which the next check tests for.
            resultData = jsonObject.getString("ResultData");
            String stateList = jsonObject.getString("StateList");

            // This path shows a toast and returns without calling dealInvalidResult. mServerResult
            // stays null and both status holders stay empty, so start() then does nothing.
            if (stateList.equals("null")) {
                Toast.Short(mContext, "数据异常");
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<RequestStatus>>() {
            }.getType();
            ArrayList<RequestStatus> list = gson.fromJson(stateList, type);
            // Gson can return null here, for example for empty text.
            if (list == null) {
                dealInvalidResult();
                return;
            }
            mServerResult = new ServerResult(list, resultData);
        } catch (JSONException e) {
            L.e(e, "后台数据不规范：" + mResult);
            e.printStackTrace();
            dealInvalidResult();
            return;
        } catch (Exception e) {
            L.e(e, "数据解析错误：" + mResult);
            e.printStackTrace();
            dealInvalidResult();
            return;
        }
        // This loop is reached only after mServerResult was assigned, because every failing branch
        // above returns first.
        for (RequestStatus status : mServerResult.StateList) {
            if (status.getStateCode() == 1001) {
                mSuccRequestStatus = status;
            } else {
                mFailRequestStatuses.add(status);
            }
        }
    }

    protected void dealInvalidResult() {

    }

    /**
     * Success takes precedence. With statuses [1001, 2003], only dealSucc1001 runs, and the 2003
     * entry is never handled.
     */
    public final void start() {
        if (isRequestSucc()) {
            dealSucc1001(mSuccRequestStatus);
        } else {
            for (RequestStatus status : mFailRequestStatuses) {
                dealSingleFail(status);
            }
        }
    }

    public boolean isRequestSucc() {
        return mSuccRequestStatus != null;
    }

    /**
     * Runs the same failure loop as start() but skips the success callback, so a caller can handle
     * success itself.
     */
    public void dealFailIfNotSucc() {
        if (!isRequestSucc()) {
            for (RequestStatus status : mFailRequestStatuses) {
                dealSingleFail(status);
            }
        }
    }

    /**
     * The listener hears about every failure, whichever handler consumed it. mServerResult is
     * non-null here, because failure statuses exist only after a successful parse.
     */
    protected void dealSingleFail(RequestStatus status) {
        if (!dealSpecialError(status)) {
            if (!dealCommon1Error(status)) {
                dealCommon2Error(status);
            }
        }
        if (null != mListener) {
            mListener.onResultFail(status, mServerResult.ResultData);
        }
    }

    /**
     * Return true to stop the shared 1xxx and 2xxx handling for this status.
     */
    protected abstract boolean dealSpecialError(RequestStatus status);

    /**
     * Any four-digit code starting with 1 counts as handled and returns true. Codes without their
     * own case, such as 1010, get the generic network toast.
     */
    private boolean dealCommon1Error(RequestStatus status) {
        int stateCode = status.getStateCode();
        if (isCom1Error(stateCode)) {
            status.getStateMsg();

            switch (stateCode) {
                case 1001:
                    break;
                case 1002:
                    Toast.Short(mContext, mContext.getString(R.string.network_system_error));
                    break;
                case 1003:
                    Toast.Short(mContext, mContext.getString(R.string.network_system_error));
                    break;
                case 1004:
                    dealUserOffline(status);
                    break;
                case 1005:
                    dealLackOfPermission(status);
                    Toast.Short(mContext, mContext.getString(R.string.network_system_error));
                    break;
                case 1006:
                    dealUserFailure(status);
                    break;
                case 1007:
                    dealDataError(status);
                    break;
                case 1008:
                    dealVerifying(status);
                    break;
                case 1009:
                    dealWithoutVerify(status);
                    break;
                default:
                    Toast.Short(mContext, mContext.getString(R.string.network_system_error));
                    break;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void dealSucc1001(RequestStatus status) {
        if (null != mListener) {
            mListener.onResultSucc(status, mServerResult.ResultData);
        }
    }

    protected abstract void dealUserOffline(RequestStatus status);

    protected abstract void dealLackOfPermission(RequestStatus status);

    protected abstract void dealUserFailure(RequestStatus status);

    protected abstract void dealDataError(RequestStatus status);

    protected abstract void dealVerifying(RequestStatus status);

    protected abstract void dealWithoutVerify(RequestStatus status);

    /**
     * 2001 and 2002 show only the "数据失效" toast. 2003 shows "无数据" and then the server's message.
     * Any other 2xxx code shows only the server's message. Codes outside 1xxx and 2xxx get no
     * toast here.
     */
    private boolean dealCommon2Error(RequestStatus status) {
        if (isCom2Error(status.getStateCode())) {
            switch (status.getStateCode()) {
                case 2001:
                    Toast.Short(mContext, "数据失效");
                    return true;
                case 2002:
                    Toast.Short(mContext, "数据失效");
                    return true;
                case 2003:
                    Toast.Short(mContext, "无数据");
                    break;
                default:
                    break;
            }
            Toast.Short(mContext, status.getStateMsg());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests the decimal text, so only 2000 to 2999 match. For example, 2003 gives "2003", while
     * 20030 fails the length test and -2003 starts with "-".
     */
    private boolean isCom2Error(int statusCode) {
        String str = String.valueOf(statusCode);
        return str.startsWith("2") && str.length() == 4;
    }

    private boolean isCom1Error(int statusCode) {
        String str = String.valueOf(statusCode);
        return str.startsWith("1") && str.length() == 4;
    }

    public ServerResult getServerResult() {
        return mServerResult;
    }

    /**
     * Returns an empty string instead of null when the reply could not be parsed.
     */
    public String getServerResultDataString() {
        return mServerResult == null ? "" : mServerResult.ResultData;
    }

    /**
     * Only onResultSucc must be implemented. onResultFail is an optional override.
     */
    public static abstract class Listener {
        /**
         * 请求状态为失败时回调，此前已按状态码做过通用处理。
         */
        protected void onResultFail(RequestStatus status, String resultData) {
        }

        protected abstract void onResultSucc(RequestStatus status, String resultData);
    }

    /**
     * Pairs the parsed status list with the raw ResultData text, which is left for callers to
     * parse.
     */
    public static class ServerResult {
        private String ResultData;
        private ArrayList<RequestStatus> StateList;

        public ServerResult(ArrayList<RequestStatus> list, String resultData) {
            StateList = list;
            ResultData = resultData;
        }

        public String getResultData() {
            return ResultData;
        }

        public ArrayList<RequestStatus> getStateList() {
            return StateList;
        }

    }

    public static final String ACTION_SHOW_LOGIN_DIALOG = "ACTION_SHOW_LOGIN_DIALOG";
    public static final String ACTION_SHOW_AUTHENTICATION_DIALOG = "ACTION_SHOW_AUTHENTICATION_DIALOG";
    public static final String ACTION_SHOW_USER_OFF_LINE_DIALOG = "ACTION_SHOW_USER_OFF_LINE_DIALOG";
}
