/*
 * Converts an image, given either as a file URI or as a Bitmap, into JPEG bytes held in memory and
 * logs the byte count under the "image" tag.
 */
package com.welbelia.utils.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.welbelia.utils.resource.L;

import java.io.ByteArrayOutputStream;

public class Helper_ByteArray {
	
	public static byte[] toByteArray(Uri path) {
		
		BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(path.getPath());
		
		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		drawable.getBitmap().compress( Bitmap.CompressFormat.JPEG, 50, blob);
		byte[] bk = blob.toByteArray();
		
		L.i("image", bk.length+"");
		return bk;
	}
	
	public static byte[] toByteArray(Bitmap image) {
	    ByteArrayOutputStream blob = new ByteArrayOutputStream();
		image.compress( Bitmap.CompressFormat.JPEG, 30, blob);
		// The bitmap is recycled once encoded, so callers must not draw or reuse it after this
		// returns.
		image.recycle();
		byte[] bk = blob.toByteArray();
	    
	    L.i("image", bk.length+"");
		return bk;
	}
}
