/*
 * Holds a public FileUrl field and a private origin file path; the path is written through the
 * overridden interface setter and read back by its getter.
 */
package com.welbelia.utils.logFilesUpload.model;

import com.welbelia.utils.logFilesUpload.FileUploaderResultInterface;

public class UploadFileResult implements FileUploaderResultInterface {
    public String FileUrl;

    private String mOriginFilePath;

    @Override
    public void setOriginFilePath(String originFilePath) {
        mOriginFilePath = originFilePath;
    }

    public String getOriginFilePath() {
        return mOriginFilePath;
    }
}
