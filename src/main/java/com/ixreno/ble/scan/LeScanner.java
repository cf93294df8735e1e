/*
 * Runs a Bluetooth LE scan that stops by itself after 5 seconds and tells a listener when it
 * starts and stops. It also offers static helpers that check location permission and GPS and open
 * the system screens for Bluetooth, location and app settings. Callers use only startScan and
 * stopScan, which reach one lazily created instance. That instance holds the scanning flag, the
 * timeout Handler and the callbacks, and each start and stop goes through setScanActive. On API
 * levels before Lollipop it uses the deprecated adapter scan, and on later levels it uses
 * BluetoothLeScanner.
 */
package com.ixreno.ble.scan;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;

public final class LeScanner {
    /**
     * Created on the first startScan or stopScan call; the flag, handler and callbacks below live
     * in this one instance.
     */
    private static LeScanner instance;
    /**
     * Guards both directions: a start while already scanning does nothing, and so does a stop
     * while idle, so onScanStart and onScanStop fire at most once per scan.
     */
    private boolean scanning;

    OnLeScanListener listener;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so the
     * timeout runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * The same Runnable instance is posted and removed, so removeCallbacks in the stop path can
     * cancel a pending timeout.
     */
    private Runnable stopTask = new ScanStopTask(this);

    private BluetoothAdapter.LeScanCallback legacyCallback = new LegacyScanCallback(this);

    private ScanCallback scanCallback = new LollipopScanCallback(this);

    private LeScanner() {
    }

    private static LeScanner getInstance() {
        if (instance == null) {
            instance = new LeScanner();
        }
        return instance;
    }

    /**
     * Package-private so ScanStopTask can call it when the timeout fires. Starting needs the
     * adapter to be enabled; if it is off, nothing starts and the listener gets no callback.
     */
    final void setScanActive(boolean active) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // 开始扫描
            if (active && adapter.isEnabled() && !scanning) {
                scanning = true;
                // Timeout example: a start at t=0 posts the stop for t=5000 ms. A stopScan at
                // t=2000 removes it; otherwise ScanStopTask stops the scan at t=5000 and
                // onScanStop fires.
                handler.postDelayed(stopTask, 5000);
                //noinspection deprecation
                adapter.startLeScan(legacyCallback);
                if (listener != null) {
                    listener.onScanStart();
                }
            }
            // 停止扫描
            if (!active && scanning) {
                handler.removeCallbacks(stopTask);
                //noinspection deprecation
                adapter.stopLeScan(legacyCallback);
                scanning = false;

                if (listener != null) {
                    listener.onScanStop();
                }
            }
        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // 开始扫描
            if (active && adapter.isEnabled() && !scanning) {
                scanning = true;
                handler.postDelayed(stopTask, 5000);
                // No filters, so every advertising device is reported. A report delay of 0
                // delivers each result at once instead of in batches.
                adapter.getBluetoothLeScanner().startScan(null,
                        new ScanSettings.Builder()
                                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                                .setReportDelay(0)
                                .build(),

                        scanCallback);

                if (listener != null) {
                    listener.onScanStart();
                }
            }
            // 停止扫描
            if (!active && scanning) {
                handler.removeCallbacks(stopTask);
                // getBluetoothLeScanner returns null while Bluetooth is off, so a stop after the
                // adapter was turned off still clears the flag and notifies the listener.
                BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(scanCallback);
                }
                scanning = false;

                if (listener != null) {
                    listener.onScanStop();
                }
            }
        }
    }

    /**
     * Request code passed to startActivityForResult by requestEnableBluetooth, for matching the
     * result in the caller's onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 233;

    public static boolean hasFineLocationPermission(Context context) {
        int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks only the GPS provider, so it returns false when only network location is on, and also
     * when no LocationManager is available.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void requestEnableBluetooth(Activity activity) {
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enabler, REQUEST_ENABLE_BT);
    }

    public static void requestEnableLocation(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    public static void startAppDetailsActivity(Activity activity) {
        // 跳转到应用界面
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * The listener is replaced even when no scan starts because one is already running or
     * Bluetooth is off, so the new listener then receives the callbacks of the running scan.
     */
    public static void startScan(OnLeScanListener listener) {
        LeScanner.getInstance().listener = listener;
        LeScanner.getInstance().setScanActive(true);
    }

    public static void stopScan() {
        LeScanner.getInstance().setScanActive(false);
    }
}
