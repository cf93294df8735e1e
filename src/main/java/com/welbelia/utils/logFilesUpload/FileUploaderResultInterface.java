/*
 * Declares a callback that receives the original path of a file.
 */
package com.welbelia.utils.logFilesUpload;

public interface FileUploaderResultInterface {
    void setOriginFilePath(String A_OriginFilePath);
}
