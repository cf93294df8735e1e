/*
 * Shows messages through one shared short Toast, created on the first call and reused afterwards.
 * A new message replaces the text, and a repeat of the last message shows the toast again.
 */
package com.welbelia.ecommerce.function.e_commerce.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static long oneTime = 0;
	private static long twoTime = 0;
	private static String oldMsg;
	protected static Toast toast = null;

	public static void showToast(Context context, String msg) {

		if (toast == null) {
			// The toast is built with the first context passed in and keeps it for all later
			// calls.
			toast = Toast.makeText(context,msg, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (msg.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = msg;
				toast.setText(msg);
				toast.show();
			}
		}
		oneTime = twoTime;
	}
}
