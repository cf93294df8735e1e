package com.welbelia.utils.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 提供获取位置的简单类 方法
 */
public class LocationHelper {

	/** 只取已有的定位信息 **/
	public static final int MODE_ONLY_LAST_LOCATION = 0;

	/** 根据位置获取需求,进行获取最新定位信息 **/
	public static final int MODE_NEW_LOCATION_DEFAULT = 1;

	/** 返回已有的定位,并就行最新定位信息获取 **/
	public static final int MODE_BOTH_LOCATION = 2;

	// GPS上次更新时间间隔阀值
	private static final int TWO_MINUTES = 1000 * 60 * 2;

	private Context mContext;

	private LocationManager locationManager;

	// 当前已有最好的定位信息
	private Location currentBestLocation;

	private OnLocationHelperCallBack mCallBack;

	/**
	 * Counts location updates received; the result is delivered on the third one.
	 */
	private int requestTime;// 请求GPS的次数

	private LocationListener locationListener;

	public interface OnLocationHelperCallBack {
		void OnReturnLocation(Location location);

		void OnLocationdisabled();
	}

	public LocationHelper(Context c) {
		mContext = c;
		locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Prefers the last GPS fix, then the last network fix. Returns null when neither provider has
	 * one.
	 */
	public Location getLastKnowLocation() {
		// 返回上次定位信息
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			return location;
		} else {
			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				return location;
			}
		}
		return null;
	}

	/**
	 * 重新定位
	 */
	public void refreshLastKnowLocation() {
		requestLocation(MODE_NEW_LOCATION_DEFAULT, null);
	}

	/**
	 * 定位 <i>这里只适用异步获取位置请求，若需要瞬时获取位置，请使用 {@code getLastKnowLocation()}
	 **/
	public void requestLocation(int mode, OnLocationHelperCallBack cb) {
		mCallBack = cb;
		switch (mode) {
		case MODE_ONLY_LAST_LOCATION:
			Location location = getLastKnowLocation();
			if (location != null) {
				currentBestLocation = location;
				if (mCallBack != null) {
					mCallBack.OnReturnLocation(currentBestLocation);
				}

			} else {
				// 进行异步GPS.NET定位
				requestLocationUpdates();
			}
			break;
		case MODE_BOTH_LOCATION:
			Location oldLocation = getLastKnowLocation();
			// The cached fix is adopted only when one exists and a callback is set. A set callback
			// is still invoked, possibly with the previous best or null.
			boolean needMakeNewLocation = oldLocation != null
					& mCallBack != null;
			if (needMakeNewLocation) {

				currentBestLocation = oldLocation;
			}
			if (mCallBack != null) {
				mCallBack.OnReturnLocation(currentBestLocation);
			}
			requestLocationUpdates();
			break;

		case MODE_NEW_LOCATION_DEFAULT:
		default:
			requestLocationUpdates();
			break;

		}
	}

	/**
	 * Builds a new listener and registers it with every enabled provider at zero minimum time and
	 * distance, so each fix triggers an update. If no provider is enabled, OnLocationdisabled is
	 * reported and nothing is registered.
	 */
	private void requestLocationUpdates() {
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		// Define a listener that responds to location updates
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				makeUseOfNewLocation(location);
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		boolean gpsEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean passiveEnabled = locationManager
				.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
		if (!(gpsEnabled || networkEnabled || passiveEnabled)
				&& mCallBack != null) {
			mCallBack.OnLocationdisabled();
		}
		if (gpsEnabled)
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		if (networkEnabled)
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		if (passiveEnabled)
			locationManager.requestLocationUpdates(
					LocationManager.PASSIVE_PROVIDER, 0, 0, locationListener);
	}

	/** 停止GPS.net定位 **/
	private void stop() {

		locationManager.removeUpdates(locationListener);
		locationManager.removeUpdates(locationListener);
		locationManager.removeUpdates(locationListener);
	}

	/**
	 * Updates from all providers share this listener. The best fix is kept through
	 * isBetterLocation, and on the third update listening stops and that fix is delivered.
	 */
	private void makeUseOfNewLocation(Location location) {

		if (isBetterLocation(location, currentBestLocation)) {
			currentBestLocation = location;
		}
		// 收到第三次位置更新后停止定位并返回当前最佳定位信息
		if (requestTime == 2) {
			stop();
			if (mCallBack != null) {
				mCallBack.OnReturnLocation(currentBestLocation);
			}
		} else {
			requestTime++;
		}
	}

	/** Determines whether one Location reading is better than the current Location fix
	 * 对发出较好的定位信息进行测定
	 * @param location The new Location that you want to evaluate
	 * @param currentBestLocation The current Location fix, to which you want to compare the new one
	 */
	protected boolean isBetterLocation(Location location, Location currentBestLocation) {
		// Example: a fix 3 minutes newer always wins, and one 3 minutes older always loses. Within
		// two minutes, a smaller accuracy value (meaning more precise) wins. An equally accurate
		// newer fix wins. A newer fix that is worse by at most 200 only wins when it comes from
		// the same provider.
		if (currentBestLocation == null) {
			return true;	// A new location is always better than no location
		}

		long timeDelta = location.getTime() - currentBestLocation.getTime();	//计算距离上次定位有多久
		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer) {		// 时间间隔超过阀值，那么肯定是新的坐标信息
			return true;
			// If the new location is more than two minutes older, it must be worse
		} else if (isSignificantlyOlder) {	// 时间间隔过长 认为需要更新最新的定位坐标
			return false;
		}

		// Check whether the new location fix is more or less accurate
		// 判断坐标的精确度
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;// 相差的精确度高于主 小于0为更精确
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// Check if the old and new location are from the same provider
		boolean isFromSameProvider = isSameProvider(location.getProvider(),
				currentBestLocation.getProvider());

		// Determine location quality using a combination of timeliness and accuracy
		if (isMoreAccurate) {	//对精确度小于0的定位进行处理 优先更新比目前定位更加精确的定位信息
			return true;
		} else if (isNewer && !isLessAccurate) {	//当时间过了,但是精确度比较相近的情况下，可以考虑更新
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {			//精确度比较低,但是在一定范围内,且定位信息提供者相同 认定为新定位
			return true;
		}
		return false;
	}

	/** Checks whether two providers are the same */
	private boolean isSameProvider(String provider1, String provider2) {
		// Null-safe comparison: two null providers count as the same.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
}
