/*
 * Reads the device position once, at construction, and offers a great-circle distance calculation.
 * If the GPS provider is enabled and a location permission is granted, the last GPS fix is used.
 * Otherwise the network provider's last fix is read immediately, and network updates are
 * registered to overwrite the stored values asynchronously. When no fix is found, or GPS is off,
 * or permission is missing, latitude and longitude stay 0.0.
 */
package com.welbelia.ecommerce.function.e_commerce.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class GetLocation
{
	/**
	 * Equatorial radius in metres, so DistanceOfTwoPoints returns metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;

	private double latitude;
	private double longitude;

	public GetLocation(Context context)
	{
			final LocationManager locationManager;
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
			{
			    // The method returns when both fine and coarse permission are denied, so having
			    // either one is enough to continue.
			    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			        return;
			    }
			    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);// 通过GPS获取位置
			    if(location!=null)
			    {
					latitude = location.getLatitude();// 纬度
					longitude = location.getLongitude();// 经度
			    }
			    else
			    {
					// Asks for network updates at least every 1000 ms with no minimum distance,
					// and the listener removes itself after its first non-null fix.
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
						new LocationListener()
						{
							@Override
							public void onLocationChanged(Location location)
							{

								if (location != null)
								{
									latitude = location.getLatitude();
									longitude = location.getLongitude();
									locationManager.removeUpdates(this);
								}
							}

							@Override
							public void onProviderDisabled(String provider)
							{
							}

							@Override
							public void onProviderEnabled(String provider)
							{
							}

							@Override
							public void onStatusChanged(String provider,
							int status, Bundle extras)
							{
							}
						});
					// Read right after registering, so the fields may already hold a value before
					// the asynchronous update arrives.
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);// 通过网络获取位置
					if (location != null)
					{
						latitude = location.getLatitude();// 纬度
						longitude = location.getLongitude();// 经度
					}
			    }
			}
	}

	public String getLocationLong()
	{
		// The value may still change after construction while the network listener is active, and
		// it reads "0.0" when no fix was obtained.
		return Double.toString(longitude);
	}

	public String getLocationLat()
	{
		return Double.toString(latitude);
	}

	/**
	 * 计算两个经纬度坐标之间的距离（米）
	 */
	public static double DistanceOfTwoPoints(double lat1, double lng1,
			double lat2, double lng2)
	{
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		// The haversine form: s is the central angle in radians, computed from the latitude
		// difference a and the longitude difference b.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimal places, so 123.456789 becomes 1234567.89, then 1234568, then
		// 123.4568.
		s = Math.round(s * 10000d) / 10000d;
		return s;
	}

	private static double rad(double d)
	{
		return d * Math.PI / 180.0;
	}

	public void init()
	{
	}

}
