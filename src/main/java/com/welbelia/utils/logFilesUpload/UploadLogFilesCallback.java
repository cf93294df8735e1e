/*
 * Factory that turns a file name and its bytes into an upload request.
 */
package com.welbelia.utils.logFilesUpload;

public interface UploadLogFilesCallback {
    public UploadLogFileRequestable createUploadImageRequestable(String imageName , byte[] imageBytes);
}
