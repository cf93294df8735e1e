/*
 * Decodes a local picture into a small bitmap in two passes: the size first, then a subsampled
 * decode.
 */
package com.welbelia.utils.widget.multiImageView.model.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welbelia.utils.graphics.ImageThumbnail;

/**
 * An image of the multi-image widget, shown as a thumbnail from its local file.
 */
public class MultiImageBean {

    public static final int THUMBNAIL_SIZE = 200;

    /**
     * A thumbnail of at most {@link #THUMBNAIL_SIZE} pixels a side, decoded from the file at the
     * path with a sample size so that large pictures are not loaded whole; null when the file can't
     * be read.
     */
    public static Bitmap createImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the bounds decode fails no positive size is set, so an unreadable or missing file
        // returns null here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The sample size from ImageThumbnail.reckonThumbnail is kept at least 1, which means full
        // size.
        options.inSampleSize = Math.max(1, ImageThumbnail.reckonThumbnail(options.outWidth, options.outHeight, THUMBNAIL_SIZE, THUMBNAIL_SIZE));
        options.inJustDecodeBounds = false;
        // The real decode can still return null if the file can't be decoded.
        return BitmapFactory.decodeFile(path, options);
    }
}
