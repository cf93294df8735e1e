/*
 * Common base for account requests that carry a message type and a business code. The inherited
 * request cycle asks getRequestBean for the outgoing bean, which also fixes reqMsgId, and
 * getHttpResponseBean for an AccountResponseBean that expects that id. A successful reply reaches
 * SuccCallBack, which splits head from body and hands the body to the subclass's SuccWithBody.
 * runRequest200 is a separate path through SDKCommonDomainFactory whose result comes back through
 * sdkDomainInterface.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.sicpaysdk.domain.SDKCommonDomain;
import com.prisalia.sicpaysdk.domain.SDKCommonDomainFactory;
import com.prisalia.sicpaysdk.domain.SDKCommonResponseBean;
import com.prisalia.sicpaysdk.domain.SDKDomainInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAccountInterfaceTask
        extends BaseHttpInterfaceTask {
    protected String businessCode;
    protected String messageId;
    protected String messageType;
    protected String reqMsgId;
    private SDKCommonDomain sdkCommonDomain;
    /**
     * Callback for the runRequest200 path. callback ignores the JSON it receives and wraps the
     * stored domain in an SDKCommonResponseBean for response(); complete hides the loading dialog
     * that runRequest200 showed.
     */
    SDKDomainInterface sdkDomainInterface = new SDKDomainInterface() {
        @Override
        public void callback(JSONObject object) {
            SDKCommonResponseBean bean = new SDKCommonResponseBean(BaseAccountInterfaceTask.this.mBaseForm.getContext(), BaseAccountInterfaceTask.this.sdkCommonDomain);
            BaseAccountInterfaceTask.this.response(bean);
        }

        @Override
        public void complete() {
            BaseAccountInterfaceTask.this.mBaseForm.hideLoadingDialog_mt();
        }
    };

    public BaseAccountInterfaceTask(FormInterface fi, String messageType, String businessCode) {
        super(fi);
        this.messageType = messageType;
        this.businessCode = businessCode;
    }

    @Override
    public void SuccCallBack(JSONObject object) {
        // A missing body becomes an empty object, so SuccWithBody never receives null; head is
        // kept for getReqMsgId.
        this.body = object.optJSONObject("body");
        if (this.body == null) {
            this.body = new JSONObject();
        }
        this.header = object.optJSONObject("head");
        SuccWithBody(this.body);
    }

    public abstract void SuccWithBody(JSONObject object);

    @Override
    public HttpResponseBean getHttpResponseBean() {
        // Passes whatever id getRequestBean last stored; if none has been stored yet, the response
        // bean skips its reqMsgId check.
        return new AccountResponseBean(this.mBaseForm.getContext(), this.reqMsgId);
    }

    /**
     * Once a reply has arrived, this is the server's echoed id, or an empty string if head lacks
     * it. Before that it is the id chosen by getRequestBean, or null if no request bean has been
     * built.
     */
    public String getReqMsgId() {
        if (this.header != null) {
            return this.header.optString("reqMsgId");
        }
        return this.reqMsgId;
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        HttpRequestBean requestBean = new AccountRequstBean(this.mBaseForm.getContext(), InterfaceName(), this.messageType, this.businessCode);
        // An explicit messageId wins; otherwise the current time in milliseconds, as a decimal
        // string, becomes the id.
        this.reqMsgId = (TextUtils.isEmpty(this.messageId) ? String.valueOf(System.currentTimeMillis()) : this.messageId);
        ((AccountRequstBean) requestBean).setMessageId(this.reqMsgId);
        return requestBean;
    }

    @Override
    public String getResponseCode() {
        // sdkCommonDomain is not cleared in this class, so once runRequest200 has created a
        // domain, its respCode is reported from then on.
        if (this.sdkCommonDomain != null) {
            return this.sdkCommonDomain.respCode();
        }
        return super.getResponseCode();
    }

    public String merchantNo() {
        return MerchantParams.getLoginMerchantCode(this.mBaseForm.getContext());
    }

    public Map parseMap(String query) {
        HashMap map = new HashMap();
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; ++i) {
            int separator = pairs[i].indexOf('=');
            map.put(pairs[i].substring(0, separator), pairs[i].substring(1 + separator, pairs[i].length()));
        }
        return map;
    }

    public void runRequest200() {
        // The cancel listener is empty, so cancelling the dialog triggers no action in this task.
        this.mBaseForm.showCancelableLoadingDialog(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Only a non-empty messageId and merchant code are applied, and both are set before the
        // domain is passed to doamin.
        this.sdkCommonDomain = SDKCommonDomainFactory.createDoamin(this, this.sdkDomainInterface);
        if (!(TextUtils.isEmpty(this.messageId))) {
            this.sdkCommonDomain.setReqMsgId(this.messageId);
        }
        String merchantCode = merchantNo();
        if (!(TextUtils.isEmpty(merchantCode))) {
            this.sdkCommonDomain.setAgencyId(merchantCode);
        }
        SDKCommonDomainFactory.doamin(this.sdkCommonDomain);
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    private JSONObject body;
    private JSONObject header;
}
