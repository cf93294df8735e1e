/*
 * Holds the server's reply to a gift operation: a numeric result type, a message, a redemption
 * record id and the redeem code. Gson fills these from JSON keys that match the field names.
 */
package com.welbelia.fun.givingGift.gift.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private String GiftRedemptRecordId;
    private String Content;//兑换码

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getGiftRedemptRecordId() {
        return GiftRedemptRecordId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
