/*
 * Supplies the upload request for each file and is told the result data, an index and the file
 * after each success.
 */
package com.welbelia.utils.xlog;

import java.io.File;

public interface UploadMultiFileCallback<T> {

    FileManageInterfaces.UploadFileRequestable createUploadFileRequestable(String fileName, byte[] fileBytes);

    void afterFileUploadSucc(T data, int i, File file);
}
