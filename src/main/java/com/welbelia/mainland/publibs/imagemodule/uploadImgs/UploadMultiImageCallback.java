/*
 * Lets the caller of a multi-image upload build each image's request from its generated file name
 * and compressed JPEG bytes.
 */
package com.welbelia.mainland.publibs.imagemodule.uploadImgs;

import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

/**
 * Gives the server request that uploads one image of a multi-image upload.
 */
public interface UploadMultiImageCallback {

    MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] compressedData);
}
