/*
 * Gives OCR requests their own bean type; it adds nothing to AccountRequstBean and only passes its
 * arguments through.
 */
package com.prisalia.sicpaysdk.httpinterface.ocr;

import android.content.Context;

import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;

@SuppressWarnings("all")
public class OCRRequstBean extends AccountRequstBean {
    public OCRRequstBean(Context context, String interfaceName, String messageType, String businessCode) {
        super(context, interfaceName, messageType, businessCode);
    }
}
