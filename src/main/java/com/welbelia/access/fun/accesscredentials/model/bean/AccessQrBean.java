/*
 * Holds the values behind an access QR code: a card number, a system key, a time string, the code
 * text, and a result type with its message.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

import org.joda.time.DateTime;

public class AccessQrBean{

    /**
     * The int field defaults to 0 until setCSSCardNumber is called; ResultType likewise defaults
     * to 0.
     */
    private int CSSCardNumber;

    private String CSSSystemKey;

    private String CSSTime;

    private String AccessQRCode;
    private int ResultType;

    public int getCSSCardNumber() {
        return CSSCardNumber;
    }

    public void setCSSCardNumber(int CSSCardNumber) {
        this.CSSCardNumber = CSSCardNumber;
    }

    public String getCSSSystemKey() {
        return CSSSystemKey;
    }

    public void setCSSSystemKey(String CSSSystemKey) {
        this.CSSSystemKey = CSSSystemKey;
    }

    /**
     * Builds a new DateTime from the stored string on each call, while getCSSTimeStr gives the raw
     * text; Joda reads a null string as the current time.
     */
    public DateTime getCSSTime() {
        return new DateTime(CSSTime);
    }

    public String getCSSTimeStr() {
        return CSSTime;
    }

    public void setCSSTime(String CSSTime) {
        this.CSSTime = CSSTime;
    }

    public String getAccessQRCode() {
        return AccessQRCode;
    }

    public void setAccessQRCode(String AccessQRCode) {
        this.AccessQRCode = AccessQRCode;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }
    public int getResultType() {
        return ResultType;
    }
    public String getResultMessage() {
        return ResultMessage;
    }

    /**
     * Set by no method here, so getResultMessage gives null unless another path fills it.
     */
    private String ResultMessage;
}
