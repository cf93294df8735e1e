/*
 * Declares the result codes that PayCashierFragment puts in its results. It also declares the
 * callbacks that PayCashierFragment implements and exposes to the cashier page's JavaScript, which
 * calls them when payment succeeds, fails, is cancelled or is still pending, and to start external
 * payment or save a screenshot.
 */
package com.prisalia.sicpaysdk;

public interface PayResultListener {

    public static final String PRISALIA_SDK_RESP_CODE_SUCCESS = "00";//结果码的定义
    public static final String PRISALIA_SDK_RESP_CODE_APPWECHAT = "01";
    public static final String PRISALIA_SDK_RESP_CODE_APPALIPAY = "02";
    public static final String PRISALIA_SDK_RESP_CODE_INHAND = "03";
    public static final String PRISALIA_SDK_RESP_CODE_CANCEL = "98";
    public static final String PRISALIA_SDK_RESP_CODE_FAIL = "99";
    public static final String PRISALIA_SDK_RESP_CODE_NEED_CHECK = "97";

    public void payInHand();

    public void payFail(String param);

    public void payCancel();

    public void paySuccess(String param);

    public void saveImage();

    /**
     * The two-argument form only marks that an external payment started. The three-argument form
     * also performs the call from the JSON in wxParams.
     */
    public void startWxPay(String appid, String partnerid);

    public void startWxPay(String appid, String partnerid, String wxParams);

}
