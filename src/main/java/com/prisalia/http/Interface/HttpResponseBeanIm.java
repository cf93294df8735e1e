/*
 * Parses a server reply into a success flag, code, message and JSON data. init(String) treats a
 * digits-only body as a bare error code and anything else as JSON. checkResponse verifies that
 * JSON with HttpRequestBeanIm.checkSign and the merchant key before reading resp_code and
 * resp_desc. A resp_code of "00" is the only success, and the internal code field is "0" for
 * success or "1" otherwise.
 */
package com.prisalia.http.Interface;

import android.text.TextUtils;

import com.prisalia.http.HttpResponseBean;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.utils.NotesUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class HttpResponseBeanIm implements HttpResponseBean {
    public static final String SUCCESS_CODE = "0";
    public static final String FAIL_CODE = "1";
    protected String message;
    protected String code;
    protected JSONObject responseData;
    protected boolean isSuccess = false;
    protected String responseCode;
    protected String requestErrCode;
    protected String requestErrMsg;

    /**
     * Joins lines without their line breaks, using the platform default charset; a read error or a
     * null stream yields an empty string.
     */
    public static String getStreamString(InputStream stream) {
        if (stream != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                return buffer.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    public void checkResponse() {
        if (!TextUtils.isEmpty(requestErrCode)) {
            responseCode = requestErrCode;
            setSuccess(false, requestErrMsg);
        }

        if (responseData == null) {
            setSuccess(false, "response is empty");
        } else {
            if (HttpRequestBeanIm.checkSign(responseData, MerchantParams.getMerchantKey((android.content.Context) null))) {
                responseCode = responseData.optString("resp_code");
                message = responseData.optString("resp_desc");
                if ("00".equals(responseCode)) {
                    code = "0";
                    setSuccess(true, message);
                } else {
                    setSuccess(false, message);
                }
            } else {
                // A signature mismatch fails with "sign error" even when resp_code is "00".
                setSuccess(false, "sign error");
            }

        }
    }

    @Override
    public String getResponseCode() {
        return responseCode;
    }

    @Override
    public JSONObject getResponseData() {
        return responseData;
    }

    @Override
    public String getResponseMessage() {
        return message;
    }

    @Override
    public void init(InputStream in) {
        init(getStreamString(in));
    }

    @Override
    public void init(String responseStr) {
        try {
            NotesUtil.log("responseStr:", responseStr);
            // Reset before parsing so a reused bean does not keep an earlier result; if parsing
            // throws, responseData stays an empty object.
            responseData = new JSONObject();
            isSuccess = false;
            // For example, a body of "404" sets message and responseCode to "404" and code to "1",
            // with isSuccess false. An empty body goes to JSON parsing, which throws, so the catch
            // records the exception message.
            if (!TextUtils.isEmpty(responseStr) && TextUtils.isDigitsOnly(responseStr)) {
                message = responseStr;
                code = "1";
                responseCode = responseStr;
            } else {
                responseData = new JSONObject(responseStr);
                checkResponse();
            }
        } catch (Exception ex) {
            code = "1";
            isSuccess = false;
            message = ex.getMessage();
        }
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public void progress(int progress) {
    }

    /**
     * Keeps message, code and isSuccess consistent with each other; every outcome in checkResponse
     * is set through here.
     */
    protected void setSuccess(boolean success, String msg) {
        message = msg;
        code = success ? "0" : "1";
        isSuccess = success;
    }

    @Override
    public int totalCount() {
        return 0;
    }
}
