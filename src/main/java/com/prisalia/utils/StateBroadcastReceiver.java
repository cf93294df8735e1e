/*
 * Records whether the device has a usable network: on each broadcast it reads the active network
 * from ConnectivityManager and stores a boolean in PrisaliaRunningInfo.
 */
package com.prisalia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class StateBroadcastReceiver extends BroadcastReceiver {
	public StateBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//连通性管理器是一种android系统服务来管理网络连接的状态。
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			//获取网络活动的信息。如果没有网络是活动的，将返回null —检查是否网络是可用的。
			PrisaliaRunningInfo.setNetworkIsAvailable((networkInfo != null && networkInfo.isAvailable()));
			return;
		}
	}
}
