/*
 * Parses ad endpoint replies into the shared response fields: init turns the raw stream or string
 * into JSON, and checkResponse then maps the reply's code and desc onto the success state.
 */
package com.prisalia.sicpaysdk.httpinterface.ad;

import android.text.TextUtils;

import com.prisalia.http.Interface.HttpResponseBeanIm;

import java.io.InputStream;

import org.json.JSONObject;

public class ADResponseBean extends HttpResponseBeanIm {
 
    @Override
	public void checkResponse() {
        if(responseData == null){
            code = "1";
            message = "response is empty";
            isSuccess = false;
            return;
        }
        responseCode = responseData.optString("code");
        message = responseData.optString("desc");
        // Only the exact code 0000 counts as success; e.g. {"code":"0000","desc":"ok"} yields
        // responseCode 0000, message ok, code 0 and isSuccess true.
        if("0000".equals(responseCode)){
            code = "0";
            isSuccess = true;
            return;
        }
        code = "1";
        isSuccess = false;
    }

    @Override
    public void init(InputStream is) {
        init(getStreamString(is));
    }

    @Override
    public void init(String responseStr) {
        try {
            // A null or empty string goes to the JSON parser and its exception lands in the catch
            // below; a digits-only reply such as 12345 is not parsed but kept as both message and
            // responseCode, with code 1.
            if(TextUtils.isEmpty(responseStr) || !TextUtils.isDigitsOnly(responseStr)) {
                responseData = new JSONObject(responseStr);
                isSuccess = false;
                checkResponse();
            }else {
                message = responseStr;
                code = "1";
                responseCode = responseStr;
            }
        } catch (Exception e) {
            code = "1";
            isSuccess = false;
            message = e.getMessage();
        }
    }
}
