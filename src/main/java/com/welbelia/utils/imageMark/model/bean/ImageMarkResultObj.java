/*
 * Holds the path of the picture that was marked and the path of its marked copy, as an immutable
 * pair handed back after marking.
 */
package com.welbelia.utils.imageMark.model.bean;

/**
 * The outcome of marking an image: the picture given and the marked copy saved from it.
 */
public class ImageMarkResultObj {

    private final String mOldImagePath;
    private final String mNewImagePath;

    public ImageMarkResultObj(String oldImagePath, String newImagePath) {
        mOldImagePath = oldImagePath;
        mNewImagePath = newImagePath;
    }

    public String getOldImagePath() {
        return mOldImagePath;
    }

    public String getNewImagePath() {
        return mNewImagePath;
    }
}
