/*
 * Extends the task handler with checks of a JSON response, success and fail callbacks, and a query
 * for whether the task is executing.
 */
package com.prisalia.http;

import android.content.Context;

import org.json.JSONObject;

public interface HttpRequestTask extends HttpTaskHandler {

    boolean checkResponseResult(Context context, JSONObject json);

    boolean checkResponseResult(Context context, JSONObject json, boolean checkData);

    void success(JSONObject json);

    void fail(JSONObject json);

	boolean isExcuting();

}
