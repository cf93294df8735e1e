/*
 * Holds the reply of the payment-related server calls. The pay data manager fills it with Gson,
 * whose JSON keys must match these field names exactly, including capitalised ones such as
 * ResultMessage and OrdersCode. Besides a success flag and message, it carries an order code, an
 * amount, a dual-wallet flag and the signing and prepay values that a payment step needs. Some
 * string getters turn null into an empty string, while the getters without setters return null as
 * is.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

//记录支付相关接口的返回结果信息
public class ResultBean implements BaseBuzObjDataManager.ResultType {
    /**
     * Success flag; set directly by the constructor when the server reply is only a bare boolean.
     */
    private boolean ResultData;

    private String ResultMessage;
    private Integer ResultType;
    private Integer State;

    private int DualWallet;//是否开启双钱包
    private String OrdersCode;
    private double TotalAmount;

    private String orderParam;//订单参数字符串
    private String noncestr;
    private String timeStamp;
    private String partnerId;//商户号
    private String token_id;
    private String merchant_no;
    private String App_id;
    private String sign;
    private String nonce_str;
    private String CurrentServiceTime;//当前系统时间

    public String getOrdersCode() {
        // Returns an empty string instead of null, so callers can concatenate or compare it
        // without a null check.
        return OrdersCode == null ? "" : OrdersCode;
    }

    public void setOrdersCode(String ordersCode) {
        OrdersCode = ordersCode;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public ResultBean(boolean resultData) {
        ResultData = resultData;
    }

    public boolean isResultData() {
        return ResultData;
    }

    public void setResultData(boolean resultData) {
        ResultData = resultData;
    }

    /**
     * Prefers ResultType and falls back to State, so a reply that sends only State still yields a
     * type. If ResultType is 3 and State is 5, the result is 3.
     */
    public int getResultType() {
        return ResultType != null ? ResultType : State;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getOrderParam() {
        return orderParam;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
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
     * Unlike noncestr, timeStamp and partnerId, these fields have no setter. They are filled only
     * from the JSON reply and return null when the reply omits them.
     */
    public String getToken_id() {
        return token_id;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public String getApp_id() {
        return App_id;
    }

    public String getSign() {
        return sign;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getCurrentServiceTime() {
        return CurrentServiceTime;
    }
}
