/*
 * Bound service that keeps a single GATT connection. Clients bind, get the instance through
 * LocalBinder, call initialize once to fetch the adapter, and then call connect with a board
 * address. mGatt, mAddress, mState and mServiceFound all describe that one link; connecting to
 * another address closes the previous link first, and unbinding closes it too. The GATT callback
 * updates state on its own thread, starts service discovery once connected and reports each step
 * by broadcast. It ignores callbacks from any GATT object that is no longer current.
 */
package com.welbelia.access.fun.accesscredentials.bluelift;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dh.bluelock.object.LEDevice;

/**
 * The bound service holding the GATT link to one lift board. Link changes are broadcast as
 * "connDevice" and service discovery as "serviceAction" (extras dataType and dataArg1, the board
 * address), the actions LiftBluePub listens to.
 */
public class LiftBluetoothBoardService extends Service {

    public static final String ACTION_CONN_DEVICE = "connDevice";
    public static final String ACTION_SERVICE = "serviceAction";

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mAdapter;
    private BluetoothGatt mGatt;
    private String mAddress;
    /**
     * volatile because the GATT callback writes these values while bound clients read them from
     * their own threads.
     */
    private volatile int mState = BluetoothProfile.STATE_DISCONNECTED;
    private volatile boolean mServiceFound;

    public class LocalBinder extends Binder {

        public LiftBluetoothBoardService getService() {
            return LiftBluetoothBoardService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing here releases the GATT client when the binding ends, so the link does not
        // outlive its clients.
        close();
        return super.onUnbind(intent);
    }

    /** False when the device has no Bluetooth. */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager != null ? manager.getAdapter() : null;
        // connect returns false until this has succeeded, because it checks mAdapter first.
        return mAdapter != null;
    }

    public boolean connect(String address) {
        if (mAdapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // A repeat call for the current board while it is connecting or connected keeps the
        // existing link and returns true.
        if (address.equals(mAddress) && mGatt != null && mState != BluetoothProfile.STATE_DISCONNECTED) {
            return true;
        }
        // Any previous link is closed first, so only one GATT object is alive; late callbacks from
        // the old one are dropped by the gatt != mGatt checks.
        close();
        BluetoothDevice device = mAdapter.getRemoteDevice(address);
        mAddress = address;
        mState = BluetoothProfile.STATE_CONNECTING;
        // autoConnect false requests a direct connection rather than waiting for the board to
        // appear.
        mGatt = device.connectGatt(this, false, mGattCallback);
        return mGatt != null;
    }

    public void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    /** The link state to the given board; disconnected for any other board. */
    public int getConnectionState(LEDevice leDevice) {
        // Addresses are compared ignoring case. Before any connect, mAddress is null and
        // equalsIgnoreCase returns false, so the answer is disconnected.
        if (leDevice == null || leDevice.getDeviceAddr() == null || !leDevice.getDeviceAddr().equalsIgnoreCase(mAddress)) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        return mState;
    }

    public boolean isServiceFound() {
        return mServiceFound;
    }

    private void close() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mState = BluetoothProfile.STATE_DISCONNECTED;
        mServiceFound = false;
    }

    private void broadcast(String action, String type) {
        Intent intent = new Intent(action);
        intent.putExtra("dataType", type);
        intent.putExtra("dataArg1", mAddress);
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (gatt != mGatt) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mState = BluetoothProfile.STATE_CONNECTED;
                broadcast(ACTION_CONN_DEVICE, "DEVICE_CONNECTED");
                // Discovery starts only after the connected broadcast, and its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                close();
                broadcast(ACTION_CONN_DEVICE, "DEVICE_DISCONNECTED");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt != mGatt) {
                return;
            }
            // Any status other than success marks the services as not found; close() clears the
            // flag again.
            mServiceFound = status == BluetoothGatt.GATT_SUCCESS;
            broadcast(ACTION_SERVICE, mServiceFound ? "SERVICE_FOUND" : "SERVICE_NOT_FOUND");
        }
    };
}
