/*
 * Carries the server's reply to a prepay upload: a result type and message that decide success or
 * failure, plus the merchant, terminal, child merchant, token and bank values that
 * SicPrePayCreatorPresenter copies into the JSON it hands to the Prisalia SDK.
 */
package com.welbelia.pay.prisalia.sicprepay.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{

    /**
     * SicPrePayCreatorPresenter treats 1 as success and any other value as failure, showing
     * ResultMessage when it is usable.
     */
    private int ResultType;
    private String ResultMessage;
    private Object ResultMsg;
    private Object orderParam;

    /**
     * Passed unchanged to the Prisalia SDK as token_id when starting payment.
     */
    private String token_id;
    /**
     * These four values have getters but no setters in this class.
     */
    private String merchant_no;
    private String terminal_no;
    private String child_merchant_no;
    private String bank_code;

    public int getResultType() {
        return ResultType;
    }


    public String getResultMessage() {
        return ResultMessage;
    }


    public Object getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(Object ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public Object getOrderParam() {
        return orderParam;
    }

    public void setOrderParam(Object orderParam) {
        this.orderParam = orderParam;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }


    public String getMerchant_no() {
        return merchant_no;
    }


    public String getTerminal_no() {
        return terminal_no;
    }


    public String getChild_merchant_no() {
        return child_merchant_no;
    }


    public String getBank_code() {
        return bank_code;
    }

}
