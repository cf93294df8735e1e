/*
 * One static helper that rotates a bitmap with a Matrix; null gives null.
 */
package com.welbelia.utils.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap transforms.
 */
public class GraphicsBitmapUtils {

    /**
     * A copy of the bitmap turned clockwise by the given degrees; the source is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on so that edges stay smooth at angles that are not multiples of 90.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // createBitmap can hand back the source itself when nothing changes, as at 0 degrees; the
        // copy makes sure the caller always gets a separate, immutable bitmap.
        return rotated == source ? source.copy(source.getConfig(), false) : rotated;
    }
}
