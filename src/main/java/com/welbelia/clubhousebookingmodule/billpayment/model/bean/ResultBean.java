/*
 * The reply of a bill-payment server call, filled by Gson from JSON keys equal to the field names,
 * mixed-case and underscored ones included; apart from one setter it exposes only getters.
 */
package com.welbelia.clubhousebookingmodule.billpayment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private String ResultMessage;
    private String OrdersCode;
    /**
     * Missing numeric keys leave 0, so a zero total or countdown can't be told apart from an
     * absent one.
     */
    private double TotalAmount;
    private int ResultType;
    private long CountdownTime;
    private String CurrentServiceTime;
    private int DualWallet;

    private String App_id;
    private String merchant_no;
    private String terminal_no;
    private String orderParam;

    public String getApp_id() {
        // Unlike the other string getters, this one turns a missing App_id into an empty string,
        // so callers need no null check.
        return App_id == null? "":App_id;
    }

    public void setApp_id(String app_id) {
        App_id = app_id;
    }

    private String child_merchant_no;
    private String bank_code;
    private String sign;
    private String token_id;
    private String noncestr;
    private String partnerId;
    private String nonce_str;
    private String timeStamp;

    public String getChild_merchant_no() {
        return child_merchant_no;
    }

    public String getBank_code() {
        return bank_code;
    }

    public long getCountdownTime() {
        return CountdownTime;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public String getTerminal_no() {
        return terminal_no;
    }

    public String getOrderParam() {
        return orderParam;
    }

    public String getToken_id() {
        return token_id;
    }

    public String getOrdersCode() {
        return OrdersCode;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
