/*
 * Requests the stored OCR image information for the current child merchant from
 * appMerchant/qryImageInfo, using the OCR request bean and the OCR_DOWNLOAD_IMAGE code.
 */
package com.prisalia.sicpaysdk.httpinterface.ocr;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.merchant.TranType;
import com.prisalia.utils.PrisaliaRunningInfo;

public abstract class OCRDownloadImage extends BaseOCRInterfaceTask {

    public OCRDownloadImage(FormInterface iForm) {
        super(iForm, "01", TranType.OCR_DOWNLOAD_IMAGE);

    }

    @Override
    public ContentValues BuildParams() {
        ContentValues values = new ContentValues();
        // The merchant id is read from running info when the parameters are built, so the child
        // merchant code must already be stored by then.
        values.put("merchantId", PrisaliaRunningInfo.getChildMerchantCode(mBaseForm.getContext()));
        return values;
    }

    @Override
    public String InterfaceName() {
        return "appMerchant/qryImageInfo";
    }
}
