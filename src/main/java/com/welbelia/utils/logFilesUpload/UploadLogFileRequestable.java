/*
 * Base for upload requests that carry one log file's name and raw bytes; subclasses supply the
 * HttpRequestable side, and UploadLogFilesCallback implementations create them.
 */
package com.welbelia.utils.logFilesUpload;

import com.welbelia.utils.serverrequest.HttpRequestable;

public abstract class UploadLogFileRequestable implements HttpRequestable {

    //存放log檔名稱
    private String ImageFileName;
    //存放log給後台的byte array
    private byte[] ImageFileBytes;

    public byte[] getImageFileBytes() {
        return ImageFileBytes;
    }

    public String getImageFileName() {
        return ImageFileName;
    }

    public void setImageFileName(String imageFileName) {
        ImageFileName = imageFileName;
    }

    public void setImageFileBytes(byte[] imageFileBytes) {
        ImageFileBytes = imageFileBytes;
    }

    /**
     * Stores the array reference as given, without copying it.
     */
    public UploadLogFileRequestable(String imageFileName, byte[] imageFileBytes) {
        ImageFileName = imageFileName;
        ImageFileBytes = imageFileBytes;
    }
}
