/*
 * Holds the fields of a pay-by-payway reply (merchant, token and terminal numbers, pay way, pay
 * URL, order code, total amount, order parameter) behind getters and setters, so it can serve as a
 * BaseBuzObjDataManager.ResultType. The presenter hands one of these to the view on success.
 */
package com.welbelia.pay.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private String merchant_no;
    private String token_id;
    private String terminal_no;
    /**
     * ResultType and ResultMessage have getters but no setters in this class, so they keep their
     * defaults of 0 and null unless something other than these methods fills them.
     */
    private int ResultType;
    private String ResultMessage;
    /**
     * ResultMsg is a separate field from ResultMessage: setResultMsg leaves ResultMessage
     * unchanged, so getResultMessage does not see the value set here.
     */
    private String ResultMsg;
    private int Payway;
    private String PayUrl;
    private String OrdersCode;
    /**
     * Kept as a double, so amounts carry binary floating-point rounding.
     */
    private double TotalAmount;
    private String orderParam;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMsg(String resultMsg) {
        ResultMsg = resultMsg;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setPayway(int payway) {
        Payway = payway;
    }

    public int getPayway() {
        return Payway;
    }

    public void setPayUrl(String payUrl) {
        PayUrl = payUrl;
    }

    public String getPayUrl() {
        return PayUrl;
    }

    public void setOrdersCode(String ordersCode) {
        OrdersCode = ordersCode;
    }

    public String getOrdersCode() {
        return OrdersCode;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setMerchant_no(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public void setTerminal_no(String terminal_no) {
        this.terminal_no = terminal_no;
    }

    public String getTerminal_no() {
        return terminal_no;
    }

    public void setOrderParam(String orderParam) {
        this.orderParam = orderParam;
    }

    public String getOrderParam() {
        return orderParam;
    }
}
