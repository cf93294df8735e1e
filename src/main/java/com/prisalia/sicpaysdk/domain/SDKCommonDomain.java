/*
 * Base class for a generic API call: callers collect string parameters and files into one map, the
 * dispatcher runs excuteApi, and the response arrives at succ or fail. Both handlers keep the raw
 * IPay, convert it to JSON and pass that to the subclass's update, so getIpayJson, getiPay,
 * isSucc, respCode and respMsg are meaningful only after one of them has run.
 */
package com.prisalia.sicpaysdk.domain;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prisalia.lib.request.BaseApi;
import com.prisalia.lib.api.front.packet.FrontRespHead;
import com.prisalia.lib.api.front.packet.IPay;
import com.prisalia.lib.data.front.DataFactory;
import com.prisalia.lib.willcommon.util.JsonConverter;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.sicpaysdk.PrisaliaSDKInternal;
import com.prisalia.sicpaysdk.data.SDKDataCommBody;
import com.prisalia.sicpaysdk.data.SDKDataCommParams;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKCommonDomain extends BaseApi<SDKDataCommParams, SDKDataCommBody> {
    private SDKDataCommParams dataCommParams = new SDKDataCommParams();//原始参数列表
    private JSONObject iPayJson;
    private IPay<FrontRespHead, SDKDataCommBody> iPay;

    public SDKCommonDomain(String apiName) {
        this.apiName = apiName;
        // Lets the response be parsed into IPay with the generic map body.
        this.ipayType = new TypeToken<IPay<FrontRespHead, SDKDataCommBody>>() {
        }.getType();
    }

    public void addAllFiles(Map<String, File> files) {
        if (files != null) {
            dataCommParams.putAll(files);
        }
    }

    public void addAllParams(Map<String, String> valuesMap) {
        if (valuesMap != null) {
            dataCommParams.putAll(valuesMap);
        }
    }

    public void addFile(String key, File value) {
        dataCommParams.put(key, value);
    }

    public void addParam(String key, String value) {
        dataCommParams.put(key, value);
    }

    @Override
    public void complete() {

    }

    @Override
    protected void excuteApi() {
        // A non-empty merchant code from MerchantParams is set as the agency id before sending;
        // otherwise the agency id is left as it was.
        String merchantNo = MerchantParams.getMerchantCode(context);
        if (!TextUtils.isEmpty(merchantNo)) {
            setAgencyId(merchantNo);
        }
        // Sends the common parameters alongside the collected parameter map, with this object as
        // the response callback.
        DataFactory.request(apiName, commParam, dataCommParams, ipayType, this);
    }

    @Override
    public void fail(IPay<FrontRespHead, SDKDataCommBody> iPay) {
        this.iPay = iPay;
        try {
            iPayJson = new JSONObject(JsonConverter.toJson2(iPay));
            update(iPayJson);
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to an empty object so update still runs and getIpayJson reflects this
            // failed parse rather than an earlier response.
            iPayJson = new JSONObject();
            update(iPayJson);
        }
    }

    public JSONObject getIpayJson() {
        return iPayJson;
    }

    public String getReqMsgId() {
        // Reads the response head, so succ or fail must have set iPay first; a missing head gives
        // an empty string.
        if (iPay.getHead() == null) {
            return "";
        } else {
            return String.valueOf(iPay.getHead().getReqMsgId());
        }
    }

    public IPay<FrontRespHead, SDKDataCommBody> getiPay() {
        return iPay;
    }

    public boolean isSucc() {
        return iPay != null ? iPay.isSucc() : false;
    }

    @Override
    protected void loadServiceInfoFinish() {
        // Outside the test environment this selects a production server, inside it a
        // non-production one, and only when the current merchant number is unusable.
        SDKCommonDomainFactory.chooseValidEnvironment(!PrisaliaSDKInternal.isTestEnvironment(context));
    }

    public String respCode() {
        return iPay == null ? "999999" : iPay.getCode();
    }

    public String respMsg() {
        return iPay == null ? "no ipay" : iPay.getMsg();
    }

    @Override
    public void succ(IPay<FrontRespHead, SDKDataCommBody> iPay) {
        this.iPay = iPay;
        try {
            iPayJson = new JSONObject(JsonConverter.toJson2(iPay));
            update(iPayJson);
        } catch (JSONException e) {
            e.printStackTrace();
            iPayJson = new JSONObject();
            update(iPayJson);
        }
    }

    public abstract void update(JSONObject data);
}
