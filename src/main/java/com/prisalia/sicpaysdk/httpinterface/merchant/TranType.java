/*
 * Holds the transaction-type codes that request tasks pass to their base class; for example,
 * WithdrawInterface passes WITHDRAW and the OCR tasks pass the two OCR codes.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

/**
 * The codes are not unique. LOGIN and GET_BILL are both 100008, REGISTR and BUSINESS_INFO_SEARCH
 * are both 100007, and the SMS and OCR constants share 100009 and 100010, so a received code
 * cannot tell which constant produced it.
 */
public class TranType {
    /**用户登录*/
    public static final String LOGIN = "100008";
    /**商户注册状态查询*/
    public static final String REGISTR = "100007";
    /**基本信息*/
    public static final String BASIC_INFO = "100001";
    /**银行卡信息*/
    public static final String CARD_INFO = "100002";
    /**商户申请*/
    public static final String BUSI_APPLY = "100003";
    /**查询商户开通信息*/
    public static final String MERCHANT_INFO_SEARCH = "100004";
    /**商户额度查询*/
    public static final String MERCHANT_BALANCE_SEARCH = "100005";
    /**查询商户绑定卡信息*/
    public static final String MERCHANT_BANK_SEARCH = "100006";
    /**商户基本信息查询*/
    public static final String BUSINESS_INFO_SEARCH = "100007";
    /**发送修改密码手机验证码*/
    public static final String SMS_VERIFY_CODE = "100009";
    /**发送注册手机验证码*/
    public static final String SMS_VERIFY_CODE_REGISTR = "100012";
    /**修改密码*/
    public static final String MODIFY_PASSWORD = "100010";
    /**获取交易流水*/
    public static final String GET_BILL = "100008";
    /**上传OCR图片*/
    public static final String OCR_UPLOAD_IMAGE = "100009";
    /**获取OCR图片*/
    public static final String OCR_DOWNLOAD_IMAGE = "100010";
    /**出款*/
    public static final String WITHDRAW = "200001";

    /**其他*/
    public static final String OTHER = "900012";


}
