/*
 * Carries one payment server reply: a result code and message, the order code and total amount,
 * merchant, terminal, token and signing values, a countdown and a pay URL. The presenters in this
 * package get it from BillPaymentDataManager observables. They choose their success or failure
 * view from getResultType and getResultMessage.
 */
package com.welbelia.pay.billpayment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.google.gson.annotations.SerializedName;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private String partnerId; //合作伙伴id
    private String noncestr; //随机数
    private String timeStamp; //时间戳
    private String sign;//签名
    private int DualWallet;

    /**
     * The getters of the first four string fields, this one included, return an empty string in
     * place of null, so callers can use them without a null check.
     */
    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getDualWallet() {
        return DualWallet;
    }

    public void setDualWallet(int dualWallet) {
        DualWallet = dualWallet;
    }

    public String getNoncestr() {
        return noncestr == null ? "" : noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimeStamp() {
        return timeStamp == null ? "" : timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPartnerId() {
        return partnerId == null ? "" : partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Getters of the fields below return the stored value as is, so unset strings come back null
     * and unset numbers zero.
     */
    private String child_merchant_no;
    private int ResultType;
    private String ResultMessage;
    private String bank_code;
    private long CountdownTime;
    private String merchant_no;
    private String terminal_no;
    private String orderParam;
    private String token_id;
    private String OrdersCode;
    private double TotalAmount;
    private String App_id;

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

    /**
     * The presenters in this package treat 1 as success and any other value as failure, including
     * the default 0 of an unset field.
     */
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getApp_id() {
        return App_id;
    }

    public void setApp_id(String app_id) {
        this.App_id = app_id;
    }

    /**
     * Gson reads this field from the JSON key PayUrl rather than from the field name.
     */
    @SerializedName("PayUrl")
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
