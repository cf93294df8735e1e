/*
 * A serializable, Gson-mapped reply with typed ResultData and a list of RequestStatus1. Each
 * status check looks only at the first entry of StateList. Any exception there, for example from
 * an empty or null list, is logged and treated as false.
 */
package com.welbelia.mainland.publibs.serverrequest;

import android.content.Context;
import android.util.Log;

import com.welbelia.mainland.publibs.R;
import com.welbelia.utils.resource.Toast;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

@Deprecated
public class ResponeDataBean<T> implements Serializable {

    private T ResultData;
    private ArrayList<RequestStatus1> StateList;

    public T getResultData() {
        return ResultData;
    }

    public ArrayList<RequestStatus1> getStateList() {
        return StateList;
    }

    /** 判断后台请求是否成功 */
    public boolean isStateSucc() {
        try {
            return StateList.get(0).isStateSucc();
        } catch (Exception e) {
            Log.e("", "后台返回的结果列表一条都没有，可能后台出错", e);
            return false;
        }
    }

    /** 请求成功但无数据 */
    public boolean isNoData() {
        try {
            return StateList.get(0).isNoData();
        } catch (Exception e) {
            Log.e("", "后台返回的结果列表一条都没有，可能后台出错", e);
            return false;
        }
    }

    /**
     * Shows the network failure toast for a first status that is neither 1001 nor 1004. The return
     * value is still simply whether that status is 1001.
     */
    public boolean isStateSuccOrError(Context context) {
        try {
            RequestStatus1 requestStatus = StateList.get(0);
            if (requestStatus.getStateCode() != RequestStatus1.WANXIA_ERRORCODES_SUCCESS) {
                boolean isFailed = requestStatus.isStateSuccOrError(context);
                if (isFailed) {
                    Toast.Short(context, R.string.util_toast_network_fail);
                }
            }
            return requestStatus.isStateSucc();
        } catch (Exception e) {
            Log.e("", "后台返回的结果列表一条都没有，可能后台出错", e);
            return false;
        }
    }

    /**
     * Ignores this instance's own fields and parses a new bean from json. It returns null after a
     * toast when Gson throws, and Gson can also return null without throwing, for example for
     * empty text.
     */
    public ResponeDataBean<T> getInstance(Context context, String json, Type t) {
        ResponeDataBean<T> bean = null;
        try {
            bean = new Gson().fromJson(json, t);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.Short(context, R.string.util_toast_network_fail);
        }
        return bean;
    }

}
