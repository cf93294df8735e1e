/*
 * Uploads one image for the current child merchant to appMerchant/imageInfo. The constructor fixes
 * the file and picture type, BuildFiles attaches the file, and BuildParams adds the merchant id
 * and picture type as form fields.
 */
package com.prisalia.sicpaysdk.httpinterface.ocr;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.merchant.TranType;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class OCRUploadImage extends BaseOCRInterfaceTask {

    /**
     * Picture type values passed to the constructor and sent as picType: 01 for a bank card and 02
     * to 04 for identity images.
     */
    public static final String PIC_TYPE_BANK = "01";
    public static final String PIC_TYPE_IDENTITY1 = "02";
    public static final String PIC_TYPE_IDENTITY2 = "03";
    public static final String PIC_TYPE_IDENTITY3 = "04";

    /**
     * Result flag values kept as strings, 0 for failure and 1 for success.
     */
    public static final String RESULT_FAIL = "0";
    public static final String RESULT_SUCCESS = "1";

    protected File imageFile;
    protected String picType;

    public OCRUploadImage(FormInterface iForm , String picType, File file) {
        super(iForm, "01", TranType.OCR_UPLOAD_IMAGE);
        this.imageFile = file;
        this.picType = picType;
    }

    @Override
    public Map<String, File> BuildFiles() {
        Map<String,File> files = new HashMap<>();
        // The file is sent under the part name imageFile, and each task sends exactly one file.
        files.put("imageFile",imageFile);
        return files;
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues values = new ContentValues();
        values.put("merchantId", PrisaliaRunningInfo.getChildMerchantCode(mBaseForm.getContext()));
        values.put("picType", picType);
        return values;
    }

    @Override
    public String InterfaceName() {
        return "appMerchant/imageInfo";
    }
}
