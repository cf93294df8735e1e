/*
 * Base for merchant requests. It builds an AccountRequstBean from the endpoint name and the codes
 * given at construction, parses replies with AccountResponseBean, and unwraps the reply's body
 * object before handing it to subclasses through SuccWithBody. setMerchantCode and setMessageId
 * affect a request only if called before its request bean is built.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.text.TextUtils;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;
import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;
import com.prisalia.sicpaysdk.httpinterface.account.AccountResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseMerchantInterfaceTask extends BaseHttpInterfaceTask {

    String merchantCode;
    /**
     * Optional; when it is null or empty, getRequestBean uses the current time in milliseconds
     * instead.
     */
    String messageId;
    String messageType = "";
    String businessCode = "";

    public BaseMerchantInterfaceTask(FormInterface form,String merchantCode,String messageType,String businessCode) {
        super(form);
        this.merchantCode = merchantCode;
        this.messageType = messageType;
        this.businessCode = businessCode;
    }

    @Override
    public HttpResponseBean getHttpResponseBean() {
        return new AccountResponseBean(mBaseForm.getContext(), null);
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        AccountRequstBean request = new AccountRequstBean(mBaseForm.getContext(), InterfaceName(), messageType, businessCode);
        request.setMerchantCode(merchantCode);
        request.setMessageId(TextUtils.isEmpty(messageId) ? String.valueOf(System.currentTimeMillis()) : messageId);
        return request;
    }

    public abstract void SuccWithBody(JSONObject body);

    @Override
    public void SuccCallBack(JSONObject response) {
        // A missing or empty body becomes a fresh empty JSONObject, so SuccWithBody never receives
        // null.
        JSONObject body = response.optJSONObject("body");
        if(body == null || body.length() <= 0)
            body = new JSONObject();
        SuccWithBody(body);
    }

    /**
     * Splits a query on & and each pair at its first =, so a=1&b=x=y gives {a=1, b=x=y}. A later
     * duplicate key replaces the earlier one. A pair without =, including the empty query, makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public Map parseMap(String query) {
        Map map = new HashMap();
        String[] pairs = query.split("&");
        for (int i = 0;i<pairs.length;i++) {
            int separator = pairs[i].indexOf('=');
            map.put(pairs[i].substring(0,separator),pairs[i].substring(separator + "=".length(),pairs[i].length()));
        }
        return map;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
