/*
 * Keeps one shared instance that supplies a device location from two sources: the Play services
 * fused client and the platform location manager. Building the instance starts a fused-client
 * connection. On connect, the client's last fix is read once and stored, a callback is notified if
 * one is set, and the client is disconnected. showLocation returns the stored fused fix when there
 * is one. Otherwise it starts a new connection and falls back to the last known fix from the
 * network or GPS provider, which can be null.
 */
package com.welbelia.utils.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.welbelia.utils.resource.L;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;

public class LocationUtils {
    private LocationCallBack locationCallBack;
    /**
     * Simple class name, used as the tag for every log line in this class.
     */
    private static String TAG = LocationUtils.class.getSimpleName();

    /**
     * Receivers of fixes: onSuccess gets the fused fix from onConnected, and onSuccessGPS gets
     * each fix delivered to locationListener.
     */
    public interface LocationCallBack {
        void onSuccess(Location location);

        void onSuccessGPS(Location locationGPS);
    }

    private GoogleApiClient mGoogleApiClient;
    public GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            L.i("MapsActivity", "--onConnected--");

            // Bails out only when both permissions are denied, so either fine or coarse location
            // is enough to read a fix; the client is still disconnected on the way out.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                stopLocationUpdates();
                return;
            }
            // Null when Play services has no cached fix; then nothing is stored or reported, and
            // the next showLocation call falls back to the provider fix.
            Location lastlocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (lastlocation != null) {
                setLocation(lastlocation);
                if (null != locationCallBack) {
                    locationCallBack.onSuccess(lastlocation);
                }
            }
            // Disconnecting after a single read makes every fused lookup one-shot, so a later fix
            // needs getLocation to build and connect a client again.
            stopLocationUpdates();
        }

        // Suspension is ignored; no reconnect is attempted here.
        @Override
        public void onConnectionSuspended(int i) {
        }
    };

    /**
     * Failures are ignored, so location stays null and showLocation keeps returning the provider
     * fix.
     */
    public GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        }
    };

    private Location location;


    /**
     * Overwrites the cached fused fix; showLocation prefers this value over locationGPS once it is
     * set.
     */
    private void setLocation(Location location) {
        this.location = location;
        String result = "Google纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
        L.d(TAG, result);
    }

    private Context mContext;

    /**
     * The constructor starts the connection, so the first showLocation call can run before
     * onConnected and return only the provider fix.
     */
    private LocationUtils(Context mContext) {
        this.mContext = mContext;
        getLocation();
    }

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LocationUtils uniqueInstance;

    /**
     * Needs mGoogleApiClient to be non-null, which holds once the constructor has run getLocation;
     * it does nothing when the client is not connected.
     */
    public void stopLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                }
            });
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Only the context passed on the first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static LocationUtils getInstance(Context mContext) {
        if (uniqueInstance == null) {
            synchronized (LocationUtils.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocationUtils(mContext);
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * A new client is built and connected on every call, unless the current one is still connecting
     * or connected. showLocation() calls this each time no fused fix is cached, so repeated calls
     * reconnect repeatedly.
     */
    private void getLocation() {
        // Stops a second client from being built while one is still connecting or connected.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected())) {
            return;
        }
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }


    private Location locationGPS;

    private void setLocationGPS(Location location) {
        this.locationGPS = location;
        String result = "GPS纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
        L.d(TAG, result);
    }

    private String locationProvider;
    private LocationManager locationManager;

    /**
     * Suppresses the lint permission warning; the explicit permission checks below guard the
     * lookup instead.
     */
    @SuppressLint("MissingPermission")
    private void getLocationGPS() {
        //1.获取位置管理器
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        //2.获取位置提供者，GPS是更精确的位置提供者
        List<String> providers = locationManager.getProviders(true);

        // When both providers are enabled, network is chosen ahead of GPS; with neither enabled,
        // no fix is read and locationGPS keeps its old value.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            L.d(TAG, "如果是网络定位");
            locationProvider = LocationManager.NETWORK_PROVIDER;

        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            L.d(TAG, "如果是GPS定位");
            locationProvider = LocationManager.GPS_PROVIDER;

        } else {
            L.d(TAG, "没有可用的位置提供器");
            return;
        }
        //没有定位权限时直接返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Reads only the provider's cached fix and requests no updates; the result is null when
        // that provider has none.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (null != location) {
            setLocationGPS(location);
        }
    }

    /**
     * Example: on the first call location is null, so getLocation runs (it returns at once while
     * the constructor's client is still connecting); locationGPS is also null, so getLocationGPS
     * runs and its fix, or null, is returned. Once locationGPS is set, later calls skip the
     * provider lookup and return the cached value until onConnected stores a fused fix, which then
     * wins.
     */
    public Location showLocation() {
        if (null == this.location) {
            getLocation();
            if (null == this.locationGPS) {
                getLocationGPS();
            }
            return this.locationGPS;
        } else {
            return this.location;
        }
    }

    /**
     * Stops the location manager's updates to this object's listener, when a lookup made one.
     */
    public void removeLocationUpdatesListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Each delivered fix replaces locationGPS and is forwarded to onSuccessGPS; the status and
     * provider callbacks do nothing.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //当获取当前位置
            float accuracy = location.getAccuracy();

            //当经度发生了变化，触发这个回调
            setLocationGPS(location);
            if (null != locationCallBack) {
                locationCallBack.onSuccessGPS(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            //GPS状态发生改变
        }

        @Override
        public void onProviderEnabled(String provider) {
            //用户打开了GPS，触发这个回调
        }

        @Override
        public void onProviderDisabled(String provider) {
            //用户关闭了GPS，触发这个回调
        }
    };
}
