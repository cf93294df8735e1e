package com.welbelia.utils.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageThumbnail {
	/** 
	* 將圖片縮放至指定寬高 
	* @param bmp 原圖片 
	* @param w 目標寬 
	* @param h 目標高 
	* @return 縮放後的圖片 
	*/ 
	public static Bitmap PicZoom(Bitmap bmp, int w, int h) {
		
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		Matrix m = new Matrix();
		// Float division keeps the fraction: a 200-wide image to w=100 gives sx=0.5, where integer
		// division would also give 0 for any w smaller than width.
		float sx = (float) w / width;
		float sy = (float) h / height;
		m.postScale(sx, sy);
		return Bitmap.createBitmap(bmp, 0, 0, width,
				height, m, true);
		                    
	}

	/**
	 * 
	 * 計算縮圖的比例
	 * @param width 圖片原寬
	 * @param height 圖片原長
	 * @param reqWidth 縮圖寬
	 * @param reqHeight 縮圖長  
	 * @return 縮圖比例
	 */
	public static int reckonThumbnail(int width, int height, int reqWidth, int reqHeight) {
		int ratio = 1;
		// Width decides whenever it exceeds reqWidth, whatever the height; height decides only
		// when width already fits.
		if((height > reqHeight &&  width > reqWidth)||height <= reqHeight &&  width > reqWidth) {
			// The ratio is truncated, so 1000 px to 300 gives 3, and any result of 1 or less
			// becomes 1.
			ratio = (int) (width / (float) reqWidth);
			ratio = ratio <= 1 ? 1 : ratio;
		} else if (height > reqHeight &&  width <= reqWidth){
			ratio = (int) (height / (float) reqHeight);
			ratio = ratio <= 1 ? 1 : ratio;
		}
		
		return ratio;
	}
}
