/*
 * Holds one flash-pay query result, filled from the UnionPay callback arguments by
 * UPQuerySEPayInfoCallbackHandler, or with only an error code by UnionPayUtil.checkSEPay.
 */
package com.prisalia.sicpaysdk.thridpay;

import android.os.Bundle;

public class SEPayintfoModel {

    // SE银行描述
    private String SEName;
    // SE设备类型
    private String seType;
    // SE内支持银联的卡的数目
    private int cardNumbers;
    // SE工作状态
    private String errorCode = "00";

    private String errorDesc = "";

    /**
     * Extra data from the success callback; the handler supplies an empty Bundle when none is
     * passed.
     */
    private Bundle reserved;

    public int getCardNumbers() {
        return cardNumbers;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public Bundle getReserved() {
        return reserved;
    }

    public String getSEName() {
        return SEName;
    }

    public String getSeType() {
        return seType;
    }

    /**
     * Because errorCode starts as READY, a model filled only by the success path, which never sets
     * it, reports success.
     */
    public boolean isSucc(){
        return SEPayConstant.READY.equals(errorCode);
    }
    public void setCardNumbers(int cardNumbers) {
        this.cardNumbers = cardNumbers;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setReserved(Bundle reserved) {
        this.reserved = reserved;
    }

    public void setSEName(String SEName) {
        this.SEName = SEName;
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    @Override
    public String toString() {
        // Lists every field; a null name or type prints as "null".
        return String.format("SEName=%s, seType=%s, cardNumbers=%d, errorCode=%s, errorDesc=%s", SEName,
                seType, cardNumbers, errorCode, errorDesc);
    }
}
