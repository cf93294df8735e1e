/*
 * Parses a JSON server response holding a ResultData string and a StateList array, then routes the
 * status entries to success or failure handling. The constructor parses at once: an entry with
 * state code 1001 becomes the success status, and every other entry is queued as a failure.
 * start() then either passes the success entry to dealSucc1001 or runs dealSingleFail for each
 * queued failure. dealSingleFail tries the subclass's dealSpecialError, then the built-in 1xxx and
 * 2xxx handling, and finally notifies the Listener. Subclasses supply the special-error hook and
 * the handlers for individual 1xxx codes.
 */
package com.welbelia.utils.serverrequest;

import android.content.Context;

import com.welbelia.utils.R;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles server request results uniformly.
 */
@SuppressWarnings("unused")
public abstract class BaseServerResultHandler {
    public static final String ACTION_SHOW_USER_OFF_LINE_DIALOG = "ACTION_SHOW_USER_OFF_LINE_DIALOG";
    public static final String KEY_USER_OFF_LINE_DIALOG_CONTEXT = "KEY_USER_OFF_LINE_DIALOG_CONTEXT";
    /**
     * Login error broadcast
     */
    public static final String ACTION_SHOW_LOGIN_DIALOG = "ACTION_SHOW_LOGIN_DIALOG";
    /**
     * Verification error broadcast
     */
    public static final String ACTION_SHOW_AUTHENTICATION_DIALOG = "ACTION_SHOW_AUTHENTICATION_DIALOG";

    /**
     * Used for the resource toasts; if it is null, the Toast helper returns without showing
     * anything.
     */
    protected final Context mContext;
    /**
     * Stays null when parsing fails or StateList is null. getServerResultDataString checks for
     * that. dealSucc1001 and dealSingleFail only run once it has been set.
     */
    protected ServerResult mServerResult;
    private final String mResult;
    /**
     * Holds the last StateList entry whose code is 1001; a non-null value is what makes the
     * request count as successful.
     */
    private RequestStatus mSuccRequestStatus;
    /**
     * Every StateList entry whose code is not 1001, kept in server order.
     */
    private ArrayList<RequestStatus> mFailRequestStatuses = new ArrayList<>();
    /**
     * May be null; in that case the success and failure callbacks are skipped.
     */
    private Listener mListener;


    /**
     * Parsing runs inside the constructor, so a subclass's dealInvalidResult override is called
     * before that subclass's own field initializers have run.
     */
    protected BaseServerResultHandler(Context context, String jsonResult, Listener listener) {
        mContext = context;
        mResult = jsonResult;
        mListener = listener;
        parseResult();
    }

    /**
     * Both keys must be present; otherwise getString throws JSONException and dealInvalidResult
     * runs.
     */
    private void parseResult() {
        try {
            JSONObject jo = new JSONObject(mResult);
            String resultData = jo.getString("ResultData");

            String stateListJson = jo.getString("StateList");
            // The value is compared with the text "null". This case shows the generic failed-data
            // toast, leaves mServerResult null and skips dealInvalidResult, so a later start()
            // does nothing.
            if (stateListJson.equals("null")) {
                Toast.Short(mContext, R.string.util_toast_failed_get_data);
                return;
            }
            // Gson turns the StateList text into RequestStatus objects. A Gson parse failure is
            // caught by the generic Exception branch below.
            ArrayList<RequestStatus> stateList = new Gson().fromJson(stateListJson, new TypeToken<ArrayList<RequestStatus>>() {
            }.getType());
            if (stateList == null) {
                dealInvalidResult();
                return;
            }

            mServerResult = new ServerResult(stateList, resultData);
        } catch (JSONException e) {
            // Both catch branches give L.e the exception together with the raw response, then call
            // dealInvalidResult, which does nothing unless overridden.
            L.e(e, "\u540e\u53f0\u6570\u636e\u4e0d\u89c4\u8303\uff1a" + mResult);
            L.e(e);
            dealInvalidResult();
            return;
        } catch (Exception e) {
            L.e(e, "\u6570\u636e\u89e3\u6790\u9519\u8bef\uff1a" + mResult);
            L.e(e);
            dealInvalidResult();
            return;
        }

        // If several entries carry 1001, the last one wins. Example: codes [1001, 2003] give a
        // success status plus one queued failure, and start() then ignores that failure.
        for (RequestStatus requestStatus : mServerResult.StateList) {
            int stateCode = requestStatus.getStateCode();
            switch (stateCode) {
                case 1001:
                    mSuccRequestStatus = requestStatus;
                    break;
                default:
                    mFailRequestStatuses.add(requestStatus);
            }
        }
    }

    /**
     * Hook for a malformed or unparseable response; the default does nothing.
     */
    protected void dealInvalidResult() {
        // do nothing
    }

    /**
     * Success and failure handling are exclusive, and final keeps subclasses from changing that.
     * With no parsed statuses, neither branch does anything.
     */
    public final void start() {
        if (isRequestSucc()) {//handle success response
            dealSucc1001(mSuccRequestStatus);
        } else {//handle failure responses
            for (RequestStatus requestStatus : mFailRequestStatuses) {
                dealSingleFail(requestStatus);
            }
        }
    }

    /**
     * Whether the request succeeded; 1001 means success
     */
    public boolean isRequestSucc() {
        return mSuccRequestStatus != null;
    }

    /**
     * Handles the failure responses if the request did not succeed
     */
    public void dealFailIfNotSucc(){
        // Same as the failure branch of start(), for callers that handle success themselves.
        if (!isRequestSucc()){
            for (RequestStatus requestStatus : mFailRequestStatuses) {
                dealSingleFail(requestStatus);
            }
        }
    }

    /**
     * Handles a single error code: special errors first, then common 1xxx errors, then common 2xxx errors
     */
    protected void dealSingleFail(RequestStatus requestStatus) {
        // The && short-circuits. Once dealSpecialError returns true, neither common handler runs,
        // and once a code is claimed as 1xxx, the 2xxx check is skipped. A code no handler
        // recognises, such as 3001, shows nothing but still reaches the listener.
        if (!dealSpecialError(requestStatus) && !dealCommon1Error(requestStatus)){
            dealCommon2Error(requestStatus);
        }

        Listener listener = BaseServerResultHandler.this.mListener;
        if (listener != null) {
            // mServerResult is non-null here, because failures are only queued after it has been
            // set.
            listener.onResultFail(requestStatus,mServerResult.ResultData);
        }
    }

    /**
     * Handles errors that need special treatment in a subclass<br/>
     * Return false directly if no special handling is needed
     *
     * @return true: handled, no further error code handling
     * false: not handled, continue with the other error code handling
     */
    protected abstract boolean dealSpecialError(RequestStatus requestStatus);

    /**
     * Handles common 1xxx error codes
     */
    @SuppressWarnings("UnusedReturnValue")
    private boolean dealCommon1Error(RequestStatus requestStatus) {
        // Claims every code from 1000 to 1999, including codes with no case, which fall to the
        // generic toast below. 1001 is claimed silently.
        int stateCode = requestStatus.getStateCode();
        if (isCom1Error(stateCode)) {
            String stateMsg = requestStatus.getStateMsg();
            switch (stateCode) {
            case 1001:
                break;
            case 1002:
                Toast.Short(mContext, R.string.util_toast_failed_get_data);
                break;
            case 1003:
                Toast.Short(mContext, R.string.util_toast_failed_get_data);
                break;
            case 1004:
                dealUserOffline(requestStatus);
                break;
            case 1005:
                // For 1005 the subclass hook runs first, and the generic toast is still shown
                // afterwards.
                dealLackOfPermission(requestStatus);
                Toast.Short(mContext, R.string.util_toast_failed_get_data);
                break;
            case 1006:
                dealUserFailure(requestStatus);
                break;
            case 1007:
                dealDataError(requestStatus);
                break;
            case 1008:
                dealVerifying(requestStatus);
                break;
            case 1009:
                dealWithoutVerify(requestStatus);
                break;
            default:
                Toast.Short(mContext, R.string.util_toast_failed_get_data);
                break;
            }

            return true;
        }

        return false;
    }

    /**
     * Handles an expired login
     */
    protected abstract void dealUserOffline(RequestStatus requestStatus);

    /**
     * Handles insufficient permission
     */
    protected abstract void dealLackOfPermission(RequestStatus requestStatus);

    /**
     * Handles a user who is not logged in
     */
    protected abstract void dealUserFailure(RequestStatus requestStatus);

    /**
     * Handles a data error
     */
    protected abstract void dealDataError(RequestStatus requestStatus);

    /**
     * Handles a user pending review
     */
    protected abstract void dealVerifying(RequestStatus requestStatus);

    /**
     * Handles a user who is not verified
     */
    protected abstract void dealWithoutVerify(RequestStatus requestStatus);

    /**
     * Handles the success response
     */
    protected void dealSucc1001(RequestStatus requestStatus) {
        // Skipped when no listener was given; subclasses that override this replace the callback
        // entirely.
        Listener listener = BaseServerResultHandler.this.mListener;
        if (listener != null) {
            listener.onResultSucc(requestStatus,mServerResult.ResultData);
        }
    }

    /**
     * Handles common 2xxx error codes
     *
     * @return whether it was handled
     */
    @SuppressWarnings("UnusedReturnValue")
    private boolean dealCommon2Error(RequestStatus requestStatus) {
        // 2001 and 2002 show only the generic toast. 2003 breaks out of the switch instead of
        // returning, so it shows the generic toast and then the server's state message. Any other
        // 2xxx code, for example 2500, shows only its state message.
        if (isCom2Error(requestStatus.getStateCode())) {
            switch (requestStatus.getStateCode()) {
            //2001-2999
            case 2001:
                Toast.Short(mContext, R.string.util_toast_failed_get_data);
                return true;
            case 2002:
                Toast.Short(mContext, R.string.util_toast_failed_get_data);
                return true;
            case 2003:
                Toast.Short(mContext, R.string.util_toast_failed_get_data);
                break;
            }
            Toast.Short(mContext, requestStatus.getStateMsg());
            return true;
        }

        return false;
    }

    private boolean isCom2Error(int stateCode) {
        String code = String.valueOf(stateCode);
        // Tests the decimal text, so 2000 to 2999 pass. Values like 200 and 20000 fail on length,
        // and negative values fail on the leading minus sign.
        return code.startsWith("2") && code.length() == 4;
    }

    private boolean isCom1Error(int stateCode) {
        String code = String.valueOf(stateCode);
        // Same text test for the range 1000 to 1999; for example 1004 passes and 10040 does not.
        return code.startsWith("1") && code.length() == 4;
    }

    public ServerResult getServerResult() {
        return mServerResult;
    }

    public String getServerResultDataString() {
        // Returns an empty string rather than null when parsing failed.
        return mServerResult == null ? "" : mServerResult.ResultData;
    }

    @SuppressWarnings("unused")
    public static class ServerResult {
        public ServerResult(ArrayList<RequestStatus> stateList, String resultData) {
            StateList = stateList;
            ResultData = resultData;
        }

        private ArrayList<RequestStatus> StateList;
        private String ResultData;

        public String getResultData() {
            return ResultData;
        }

        public ArrayList<RequestStatus> getStateList() {
            return StateList;
        }
    }

    /**
     * onResultSucc must be implemented, while onResultFail defaults to doing nothing. onResultFail
     * is called once per failed status, each time with the same ResultData.
     */
    public static abstract class Listener {
        /**
         * Called when the request succeeds
         */
        protected abstract void onResultSucc(RequestStatus requestStatus,String resultData);

        /**
         * Called when the request fails
         */
        protected void onResultFail(RequestStatus requestStatus,String resultData) {
        }
    }
}
