package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.dh.bluelock.callback.BlueLockPubCallBack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bluetooth Low Energy Scanner.
 */

public abstract class BleScanner {

    /**
     * Scanner instance.
     */
    private static BleScanner instance = null;
    /**
     * Context instance.
     */
    private Context context;
    /**
     * Bluetooth adapter.
     */
    protected BluetoothAdapter adapter;
    /**
     * Callback handler.
     */
    protected Handler callbackHandler;
    /**
     * Handles stopping scan after a period of time.
     */
    protected Handler handler;
    /**
     * Callback object.
     */
    protected BlueLockPubCallBack callback;
    /**
     * Device objects for scan results.
     */
    protected ConcurrentHashMap deviceMap;
    /**
     * Defines if current scan is continuous scan.
     */
    protected boolean continuous = false;
    /**
     * Indicates whether or not currently scanned.
     */
    protected boolean scanning;

    /**
     * Scanner creator.
     *
     * @param context Context instance
     * @return Scanner instance
     */
    public static BleScanner getInstance(Context context) {
        // The first context passed wins; later calls return the same instance and ignore their
        // context. The check is not synchronized.
        if (instance == null) {
            // API 23+ gets the Marshmallow settings, 21-22 the LE scanner, older versions the
            // legacy one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                instance = new MarshmallowScanner(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                instance = new LeScanner(context);
            } else {
                instance = new LegacyScanner(context);
            }
        }
        return instance;
    }

    /**
     * Constructor.
     *
     * @param context Context instance
     */
    protected BleScanner(Context context) {
        this.context = context;
        // init runs before initScanner because subclasses read adapter in initScanner. Both are
        // called from the constructor, so subclass fields with initializers are not yet set during
        // these calls.
        init();
        initScanner();
    }

    /**
     * Initialize scanner.
     */
    protected void init() {
        // getAdapter may return null on devices without Bluetooth; subclasses then fail when they
        // use adapter.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        // new Handler() binds to the calling thread's Looper, so the first getInstance must run on
        // a thread that has one.
        handler = new Handler();
        callbackHandler = new ScanHandler(this);
    }

    /**
     * Initialize scanner.
     */
    protected abstract void initScanner();

    /**
     * Start scanning for Bluetooth peripherals.
     *
     * @param timeout    Scan period timeout
     * @param continuous Defines if this should be a continuous scan
     */
    public abstract void startScan(int timeout, boolean continuous);

    /**
     * Stop scanning for Bluetooth peripherals.
     */
    public abstract void stopScan();

    /**
     * Toggles scanning for Bluetooth peripherals.
     *
     * @param start   Defines if scan should be started
     * @param timeout Defines timeout for stopping scan
     */
    public abstract void toggleScan(boolean start, int timeout);


    /**
     * Sets the callback.
     *
     * @param callback Callback object
     */
    public void setCallback(BlueLockPubCallBack callback) {
        this.callback = callback;

    }

    /**
     * Set result map.
     *
     * @param map Result map
     */
    public void setResultMap(ConcurrentHashMap map) {
        // The map is shared with the caller, not copied.
        deviceMap = map;

    }

}
