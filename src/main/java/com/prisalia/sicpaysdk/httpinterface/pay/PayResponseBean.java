/*
 * Parses payment replies: init turns the body into JSON and checkResponse sets code, message and
 * isSuccess from it. A body made only of digits is taken as a bare error code. Any other body is
 * read as XML, converted to JSON and unwrapped from its root element. Its signature is then
 * checked with the merchant key before resp_code is read.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import android.text.TextUtils;

import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.http.Interface.HttpResponseBeanIm;
import com.prisalia.sicpaysdk.MerchantParams;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.InputStream;

import org.json.JSONObject;

public class PayResponseBean extends HttpResponseBeanIm {

    @Override
    public void checkResponse() {
        if (responseData == null){
            code = "1";
            message = "response is empty";
            isSuccess = false;
            return;
        }

        // A reply whose signature does not match is rejected before resp_code is read, so its
        // server message is replaced by sign error.
        if (!HttpRequestBeanIm.checkSign(responseData, MerchantParams.getMerchantKey(null))) {
            message = "sign error";
            code = "1";
            isSuccess = false;
            return;
        }

        responseCode = responseData.optString("resp_code");
        message = responseData.optString("resp_desc");

        // Only 00 counts as success and maps to code 0; for example, resp_code 05 gives code 1
        // with the server's resp_desc as the message.
        if("00".equals(responseCode)){
            this.code = "0";
            isSuccess = true;
        }else {
            this.code = "1";
            isSuccess = false;
        }
    }

    @Override
    public void init(InputStream instream) {
        init(getStreamString(instream));
    }

    @Override
    public void init(String content) {
        try {
            // Resets the state first, so a reused bean does not keep an earlier result; on the
            // digits path responseData stays an empty object rather than null.
            responseData = new JSONObject();
            isSuccess = false;

            // A body such as 404 is stored as code 1, with the digits used as both message and
            // responseCode, and no signature check runs.
            if (!TextUtils.isEmpty(content) && TextUtils.isDigitsOnly(content)){
                message = content;
                code = "1";
                responseCode = content;
                return;
            }

            XmlToJson xmlToJson = new XmlToJson.Builder(content).build();
            responseData = xmlToJson.toJson();

            if (responseData != null && responseData.has("root")){
                responseData = responseData.optJSONObject("root");
            }
            checkResponse();

        } catch (Exception e) {
            // Any exception during conversion or checking ends as code 1, with the exception
            // message as the message.
            code = "1";
            isSuccess = false;
            message = e.getMessage();
        }
    }
}
