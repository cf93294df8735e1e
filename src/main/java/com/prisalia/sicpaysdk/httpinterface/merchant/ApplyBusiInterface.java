/*
 * Submits a merchant's business settings to appMerchant/busiInfo. apply stores the BusiPayBean,
 * stamps a message id and starts the request, and BuildParams then reads that stored bean into
 * form parameters.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;
import com.prisalia.utils.NotesUtil;

public abstract class ApplyBusiInterface extends BaseAccountInterfaceTask {

    /**
     * Set by apply; BuildParams reads it without a null check, so it must be non-null by then.
     */
    BusiPayBean busiPayBean;
    public ApplyBusiInterface(FormInterface form) {
        super(form,"01","100003");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues params = new ContentValues();
        params.put("merchantId", busiPayBean.childMerchantCode);
        params.put("cycleValue", Integer.valueOf(busiPayBean.settlementCycle));
        params.put("allotFlag", Integer.valueOf(busiPayBean.allotFlag));
        params.put("handleType", Integer.valueOf(busiPayBean.handleType));
        // The business item goes as a single tag-wrapped string built by getBusiItem.
        params.put("busiList", busiPayBean.getBusiItem());
        return params;
    }

    @Override
    public String InterfaceName() {
        return "appMerchant/busiInfo";
    }

    public void apply(BusiPayBean busiPayBean) {
        // Assigned before the null check, so a null call also clears any earlier bean; the null
        // case shows an alert and returns without sending anything.
        this.busiPayBean = busiPayBean;
        if(busiPayBean == null) {
            NotesUtil.alert(mBaseForm.getContext(),"params error");
            return;
        }
        setMessageId(String.valueOf(System.currentTimeMillis()));
        RunRequest();
    }
}
