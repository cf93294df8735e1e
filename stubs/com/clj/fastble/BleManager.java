// Stand-in for FastBle's BleManager (FastBle 2.3.x, not served by any registry): the BLE scan
// through the platform's BluetoothLeScanner, one scan at a time, ended by the rule's time-out or
// cancelScan; each device is reported once (by name and address), the whole list at the end.
// Connections are not made through this stand-in (nothing calls connect), so disconnect only
// forgets the device.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleManager {

    private static final String TAG = "FastBle";
    private static final BleManager INSTANCE = new BleManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> mConnected = new LinkedHashMap<>();
    private Application mContext;
    private BluetoothAdapter mAdapter;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private boolean mLog;
    /**
     * These four connection settings are only stored here, since this stub has no connect, read,
     * write or notify; FastBle's BleManager uses them for reconnect tries, the connect time-out
     * and GATT operation time-outs.
     */
    private int mReConnectCount;
    private long mReConnectInterval;
    private long mConnectOverTime = 10000;
    private int mOperateTimeout = 5000;

    private BleScanCallback mScanCallback;
    private ScanCallback mPlatformCallback;
    private final Map<String, BleDevice> mScanned = new LinkedHashMap<>();
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        mContext = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public BleManager enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        mReConnectCount = Math.max(0, count);
        mReConnectInterval = Math.max(0, interval);
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        mConnectOverTime = time <= 0 ? 100 : time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        mOperateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Starts a scan; onScanStarted(false) alone when Bluetooth is off or a scan already runs.
     */
    public void scan(final BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || mScanCallback != null) {
            log("scan not started");
            callback.onScanStarted(false);
            return;
        }
        mScanCallback = callback;
        mScanned.clear();
        mPlatformCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFound(result);
                    }
                });
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onScanResult(0, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed " + errorCode);
                mHandler.post(mScanTimeout);
            }
        };
        scanner.startScan(mPlatformCallback);
        callback.onScanStarted(true);
        if (mScanRule.getScanTimeOut() > 0) {
            mHandler.postDelayed(mScanTimeout, mScanRule.getScanTimeOut());
        }
    }

    private void onFound(ScanResult result) {
        if (mScanCallback == null || result.getDevice() == null) {
            return;
        }
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes(), result.getTimestampNanos());
        boolean isNew = !mScanned.containsKey(device.getKey());
        mScanned.put(device.getKey(), device);
        if (isNew) {
            log("found " + device.getMac() + " (" + device.getRssi() + ")");
            mScanCallback.onScanning(device);
        }
    }

    /** Stops the running scan and reports every device it saw. */
    public void cancelScan() {
        mHandler.removeCallbacks(mScanTimeout);
        BleScanCallback callback = mScanCallback;
        if (callback == null) {
            return;
        }
        mScanCallback = null;
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(mPlatformCallback);
        }
        mPlatformCallback = null;
        callback.onScanFinished(new ArrayList<>(mScanned.values()));
    }

    /**
     * Only drops the device from a map that nothing here fills, unlike FastBle, whose disconnect
     * closes the device's GATT connection.
     */
    public void disconnect(BleDevice device) {
        if (device != null) {
            mConnected.remove(device.getKey());
        }
    }

    public void disconnectAllDevice() {
        mConnected.clear();
    }

    public void destroy() {
        mHandler.removeCallbacks(mScanTimeout);
        if (mScanCallback != null) {
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                scanner.stopScan(mPlatformCallback);
            }
        }
        mScanCallback = null;
        mPlatformCallback = null;
        mScanned.clear();
        disconnectAllDevice();
    }

    private BluetoothAdapter adapter() {
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mAdapter;
    }

    private void log(String msg) {
        if (mLog) {
            Log.i(TAG, msg);
        }
    }
}
