/*
 * Renders text as a code picture with ZXing. The two public entry points only pick a format and a
 * fixed size; both share encode, which asks MultiFormatWriter for a BitMatrix and copies it cell
 * by cell into an ARGB_8888 bitmap. Null or empty content, and content the format can't hold, both
 * give null.
 */
package com.welbelia.utils.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes and bar codes (ZXing) as black-on-white bitmaps; null when the content can't be
 * encoded.
 */
public class QrHelper {

    public static final int QR_SIZE = 500;
    public static final int BARCODE_WIDTH = 600;
    public static final int BARCODE_HEIGHT = 200;

    public static Bitmap createQrBitmap(String content) {
        return encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
    }

    public static Bitmap createBarcodeBitmap(String content, BarcodeFormat format) throws WriterException {
        return encode(content, format, BARCODE_WIDTH, BARCODE_HEIGHT);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets text outside ASCII be encoded; the margin is the quiet zone around the code,
        // counted in modules.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // An IllegalArgumentException covers formats the writer does not support and content a
            // format rejects, such as letters in a numeric bar code; both give null like a
            // WriterException does.
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix's own size is used rather than the requested one, because the writer can
        // return a different size.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row: with w = 500, module (3, 2) lands at index 2 * 500
                // + 3 = 1003, which setPixels reads back with stride w.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 takes four bytes per pixel, so a 500 by 500 code needs about 1 MB.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
