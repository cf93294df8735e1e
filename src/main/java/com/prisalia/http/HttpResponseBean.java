/*
 * Contract for a parsed response, filled by one of the init methods from a stream or a string and
 * then queried for success, code, message and JSON data.
 */
package com.prisalia.http;

import java.io.InputStream;

import org.json.JSONObject;

public interface HttpResponseBean {

    public boolean isSuccess();

    public String getResponseMessage();

    public String getResponseCode();

    public JSONObject getResponseData();

    public void init(InputStream in);

    public void init(String resp);

    public void progress(int progress);

    public int totalCount();

}
