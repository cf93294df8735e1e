/*
 * Renders text as barcode images. A CODE_128 barcode or a QR code is encoded by ZXing's
 * MultiFormatWriter into a BitMatrix, which is then copied pixel by pixel into an ARGB_8888
 * Bitmap. Both renderers return null for empty content or when encoding throws WriterException.
 * The barcode sizes, and the sizes given to CreateTwoDCodeDip, pass through SystemUtil.dip2px
 * before encoding, while CreateTwoDCode uses its sizes as given.
 */
package com.prisalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 二维码，条形码，生成工具类
 */
public class ZxingUtils {

	/**
	 * 条形码
	 *
	 * @param content 生成的内容
	 * @return 生成条形码的bitmap
	 */
	public static Bitmap CreateOneDCode(Context context,
			String content) {
		// Default size of 250 by 50 before conversion.
		return CreateOneDCode(context, content,250, 50);
	}

	/**
	 * 条形码码
	 * 
	 * @param content
	 *            生成的内容
	 * @return 生成条形码的bitmap
	 */
	public static Bitmap CreateOneDCode(Context context,
			String content, int width, int height) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			// 参数顺序分别为：编码内容、编码类型、生成图片宽度、生成图片高度
			BitMatrix bitMatrix = multiFormatWriter.encode(content,
					BarcodeFormat.CODE_128, SystemUtil.dip2px(context, width),
					SystemUtil.dip2px(context, height));
			// ZXing may return a matrix of a different size than requested, so the bitmap follows
			// the matrix dimensions.
			int w = bitMatrix.getWidth();
			int h = bitMatrix.getHeight();
			// Array entries start at 0, which is fully transparent, so only set modules are
			// painted opaque black and the background stays transparent.
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * w + x] = 0xff000000;
					}
				}
			}
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		} catch (WriterException e) {
			// Only WriterException is caught, and in that case the bitmap stays null.
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 二维码
	 *
	 * @param content 生成的内容
	 * @param width   生成图片宽度
	 * @param height  生成图片高度
	 * @return 生成二维码的bitmap
	 */
	public static Bitmap CreateTwoDCode(Context context, String content, int width, int height) {
		try {
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			// Each side below 100 is raised to 200 on its own, so a request of 80 by 300 is
			// encoded as 200 by 300.
			if(width<100){
				width = 200;
			}
			if(height<100){
				height = 200;
			}
			// 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			// The content is encoded as UTF-8 bytes.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.MARGIN, 1);// 空白边，此处为1
			//此处设置白边
			BitMatrix matrix = new MultiFormatWriter().encode(content,
					BarcodeFormat.QR_CODE, width, height,
					hints);
			int matrixWidth = matrix.getWidth();
			int matrixHeight = matrix.getHeight();
			// The same transparent background as the barcode applies: unset modules stay 0.
			int[] pixels = new int[matrixWidth * matrixHeight];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < matrixHeight; y++) {
				for (int x = 0; x < matrixWidth; x++) {
					if (matrix.get(x, y)) {
						pixels[y * matrixWidth + x] = 0xff000000;
					}
				}
			}

			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 二维码，尺寸单位为dp
	 *
	 * @param content 生成的内容
	 * @param width   生成图片宽度
	 * @param height  未使用，按宽度生成正方形
	 * @return 生成二维码的bitmap
	 */
	public static Bitmap CreateTwoDCodeDip(Context context, String content, int width, int height){
		// The floor of 100 in CreateTwoDCode is applied to the converted pixel values.
		return CreateTwoDCode(context, content, SystemUtil.dip2px(context,width), SystemUtil.dip2px(context,width));
	}
}
