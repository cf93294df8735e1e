/*
 * Makes OCR tasks send their requests through an OCRRequstBean, built from the context, interface
 * name, message type and business code that the subclass supplies.
 */
package com.prisalia.sicpaysdk.httpinterface.ocr;

import android.text.TextUtils;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

public abstract class BaseOCRInterfaceTask extends BaseAccountInterfaceTask {

    public BaseOCRInterfaceTask(FormInterface iForm, String messageType, String businessCode) {
        super(iForm, messageType, businessCode);
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        OCRRequstBean requstBean = new OCRRequstBean(mBaseForm.getContext(),
                InterfaceName(), messageType, businessCode);

        // A preset messageId is reused as the request id; when it is empty, the current time in
        // milliseconds is used, so two requests in the same millisecond share an id.
        reqMsgId = TextUtils.isEmpty(messageId)? String.valueOf(System.currentTimeMillis()):messageId;
        requstBean.setMessageId(reqMsgId);

        return requstBean;
    }
}
