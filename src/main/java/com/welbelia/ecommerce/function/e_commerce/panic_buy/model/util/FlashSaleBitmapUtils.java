/*
 * Stores one flash-sale image as a PNG file under the app's cache directory and reads or deletes
 * it; every method resolves the same file name.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the flash sale's start-up advert image in one file of the app's cache directory.
 */
public class FlashSaleBitmapUtils {
    private static final String CACHE_FILE_NAME = "flash_sale_start_up_ads.png";

    private static File getCacheFile(Context context) {
        return new File(context.getCacheDir(), CACHE_FILE_NAME);
    }

    /**
     * The cached image, or null when none was saved.
     */
    public static Bitmap loadFromCacheFile() {
        File file = getCacheFile(ECommerce.mApplicationContext);
        // decodeFile also gives null when the file exists but cannot be decoded.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void saveToCacheFile(Bitmap bitmap) {
        // Overwrites any earlier image. try-with-resources closes the stream, and an IOException
        // is only printed, so the caller is not told of a failed save.
        try (FileOutputStream out = new FileOutputStream(getCacheFile(ECommerce.mApplicationContext))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no cached image is left.
     */
    public static boolean deleteCacheFile(Context context) {
        File file = getCacheFile(context);
        // An absent file counts as success without calling delete; otherwise delete's own result
        // is returned.
        return !file.exists() || file.delete();
    }
}
