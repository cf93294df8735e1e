/*
 * Groups the multi-image upload's requests; server request classes extend UploadImageRequestable
 * and add their own arguments around the file name and bytes it holds.
 */
package com.welbelia.utils.widget.multiImageView.model;

import com.welbelia.utils.serverrequest.HttpRequestable;

/**
 * Server requests of the multi-image upload.
 */
public class MultiImageInterfaces {

    /**
     * A request that uploads one image (or file): its name and bytes, sent among the arguments
     * that each server's request class gives.
     */
    public abstract static class UploadImageRequestable implements HttpRequestable {

        private final String mImageFileName;
        private final byte[] mImageFileBytes;

        /**
         * The array is stored as passed, not copied, so changes to it by the caller show in the
         * request.
         */
        public UploadImageRequestable(String imageFileName, byte[] imageFileBytes) {
            mImageFileName = imageFileName;
            mImageFileBytes = imageFileBytes;
        }

        public String getImageFileName() {
            return mImageFileName;
        }

        public byte[] getImageFileBytes() {
            return mImageFileBytes;
        }
    }
}
