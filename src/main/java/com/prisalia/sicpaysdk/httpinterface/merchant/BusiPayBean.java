/*
 * Holds one merchant business setting; ApplyBusiInterface sends its merchant code, cycle, allot
 * flag and handle type as form values, and sends getBusiItem's tag string as the business list.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.text.TextUtils;

public class BusiPayBean {

    public String busiCode;
    public int handleType;
    public int settlementCycle = 0;
    public int allotFlag = 0;
    public String childMerchantCode;
    public int futureRateType;
    public double futureRate;
    public String futureMinAmount;
    public String futureMaxAmount;

    public BusiPayBean() {
        handleType = 0;
        futureRateType = 0;
        futureRate = 0.0;
    }

    /**
     * Wraps val as <name>val</name> using its string form, without escaping, so a null value is
     * written as the text null.
     */
    private void append(StringBuilder sb,String name,Object val) {
        sb.append("<").append(name).append(">").append(val).append("</").append(name).append(">");
    }

    /**
     * Rate type and rate are always written; e.g. busiCode B00105 with the defaults gives
     * <busiCode>B00105</busiCode><futureRateType>0</futureRateType><futureRateValue>0.0</futureRateValue>,
     * and the amount tags appear only when they are non-empty.
     */
    public String getBusiItem() {
        StringBuilder sb = new StringBuilder();
        append(sb,"busiCode",busiCode);
        append(sb,"futureRateType",futureRateType);
        append(sb,"futureRateValue",futureRate);
        if(!TextUtils.isEmpty(futureMinAmount)) {
            append(sb,"futureMinAmount",futureMinAmount);
        }
        if(!TextUtils.isEmpty(futureMaxAmount)) {
            append(sb,"futureMaxAmount",futureMaxAmount);
        }
        String res = sb.toString();
        sb.delete(0,sb.length());
        return res;
    }
}
