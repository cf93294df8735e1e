/*
 * Helpers for files and images: reading a PEM key from the assets as bare Base64 text, a cache
 * folder under the temp directory, drawing a view into a bitmap, and adding a bitmap to the
 * gallery. The key reader and the gallery insert log through NotesUtil.log and return "" or null
 * on failure instead of throwing.
 */
package com.prisalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Reads a PEM key file from the assets and returns its Base64 body, without the BEGIN/END lines
     * and line breaks; a missing file gives "".
     */
    public static String getKeyFromAssets(Context context, String fileName) {
        // A null context or an empty name returns "" without logging, unlike a failed read.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        StringBuilder key = new StringBuilder();
        // try-with-resources closes the asset stream, and with it the reader, on every path.
        try (InputStream in = context.getAssets().open(fileName)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and the -----BEGIN and -----END armour lines are dropped. Trimming
                // first means armour lines with leading spaces are still recognised.
                if (line.length() == 0 || line.startsWith("-----")) {
                    continue;
                }
                // Lines are joined with no separator, giving the key body as one unbroken Base64
                // string.
                key.append(line);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, gives "", and whatever was read before it is
            // discarded.
            NotesUtil.log("key file not read:", fileName);
            return "";
        }
        return key.toString();
    }

    /**
     * Disk cache folder of the image loader, under the process temp folder (the app cache on a
     * device).
     */
    public static File getImageCacheDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "prisalia_image_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Draws the view into a new bitmap of its size, measuring it first when it was not laid out.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED lets the view take the size it wants. layout then assigns bounds so that
            // getWidth and getHeight return that size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max(1, …) stops a view that still measures 0 from making createBitmap throw; such a
        // view gives a 1×1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Adds the bitmap to the gallery as a JPEG; returns the new image's uri, or null.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // insertImage stores the bitmap as a JPEG in the media store under a time-based title, and
        // returns null when the insert fails.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "prisalia_" + System.currentTimeMillis(), "");
        NotesUtil.log("saveImageToGallery:", uri);
        return uri;
    }
}
