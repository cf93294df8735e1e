/*
 * Reads the EXIF rotation of a repair photo and turns the bitmap upright; readPictureDegree
 * returns degrees in exactly the form rotateBitmap takes.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 报修照片的旋转处理
 */
public class PictureUtils {

    /**
     * The rotation the camera stored in the picture's EXIF data, in degrees; 0 when there is none
     * or the file cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; mirrored and transposed orientations
            // fall to default and give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Turns the bitmap by the given degrees; 0 returns it unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // With 0 degrees or a null bitmap the same object comes back, so a caller must not recycle
        // the input on the belief that it got a copy.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // In every other case a new, filtered bitmap is returned, with width and height swapped
        // for 90 and 270; the input stays alive and is the caller's to recycle.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
