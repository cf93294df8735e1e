/*
 * Holds the ResultData part of a scan response, filled by Gson through field names that match the
 * server's JSON keys exactly. ResultType stays 0 when its key is absent, and the presenter treats
 * that as failure.
 */
package com.welbelia.fun.givingGift.qrScanner.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 *
 * 扫码返回值的bean
 */

public class ResultBean implements BaseBuzObjDataManager.ResultType{

    /**
     * ResultType：long 1.成功，0.失败
     * ResultMessage：string
     * QRCodeType：string 掃碼類型 M000:GO購訂單，M001:禮品兌換，M004:電子住戶證
     * AppEstateName:string  所属屋苑信息，仅当QRCodeType="M004" 时存在
     */
    /**
     * 二维码类型
     */
    //M000:GO购订单，M001:礼品兑换，M004:电子住户证
    private String QRCodeType;

    public String getQRCodeType() {
        return QRCodeType;
    }

    public void setQRCodeType(String qRCodeType) {
        this.QRCodeType = qRCodeType;
    }

    //1.成功，0.失败
    private int ResultType;
    public int getResultType() {
        return ResultType;
    }

    //ResultMessage：string
    private String ResultMessage;
    public String getResultMessage() {
        return ResultMessage;
    }


}
