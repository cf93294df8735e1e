/*
 * Opens the full-screen, zoomable preview for one image by wrapping its URL in a one-element list
 * and starting the image module's preview at index 0.
 */
package com.welbelia.mainland.publibs.helper;

import android.content.Context;

import com.welbelia.mainland.publibs.imagemodule.ImageModule;

import java.util.ArrayList;

/**
 * Image helpers.
 */
public class Helper_Image {

    /**
     * Shows the picture full screen, where it can be zoomed.
     */
    public static void gotoBigPicture(Context context, String imageUrl) {
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        ImageModule.getInstance().showMultiImagePreviewPage(context, imageUrls, 0);
    }
}
