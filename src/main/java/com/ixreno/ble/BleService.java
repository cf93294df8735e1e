/*
 * Manages several GATT connections at once, keyed by device address, in maps shared by the public
 * methods and the GATT callback. connect opens a link, records it as connecting and posts a
 * timeout on the main-thread handler. The GATT callback re-posts every event onto that same
 * handler, so state changes and callback calls are handled on the main thread. close is the one
 * place that cancels the timeout, drops the map entries and releases the BluetoothGatt, and both
 * disconnect and failed connections end there. Clients bind, get the service through LocalBinder
 * with a callback registered, then connect, enable notifications and send.
 */
package com.ixreno.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ixreno.gatt.GattAttributes;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A bound service holding GATT connections by device address. Connection events, service
 * discovery, reads, writes and notifications go to every registered BleCallBack; a connection
 * that is not up within CONNECT_TIMEOUT ms is closed and reported as timed out.
 */
public class BleService extends Service {

    /**
     * In milliseconds: ten seconds to reach the connected state before the timeout closes the
     * link.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    /**
     * The Generic Access and Generic Attribute services, skipped when looking for a writable
     * characteristic.
     */
    private static final UUID GAP_SERVICE = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID GATT_SERVICE = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the dispatch loops keep working while callbacks are added or removed, even
     * from inside a callback.
     */
    private final CopyOnWriteArrayList<BleCallBack> callBacks = new CopyOnWriteArrayList<>();
    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    /**
     * Only addresses with an open BluetoothGatt have an entry; a missing entry reads as
     * disconnected.
     */
    private final Map<String, Integer> states = new ConcurrentHashMap<>();
    /**
     * Holds the auto flag per address and decides whether a lost link is reconnected; close does
     * not clear it.
     */
    private final Map<String, Boolean> autoConnect = new ConcurrentHashMap<>();
    /**
     * The pending timeout per address, kept so it can be cancelled when the link comes up or is
     * closed.
     */
    private final Map<String, Runnable> timeouts = new ConcurrentHashMap<>();
    private BluetoothAdapter adapter;
    private boolean decode;

    public class LocalBinder extends Binder {

        /** The service, with the callback registered. */
        public BleService getService(BleCallBack callBack) {
            addBleCallBack(callBack);
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // close removes entries while this loop runs; ConcurrentHashMap's iterators do not throw
        // on such changes.
        for (String address : gatts.keySet()) {
            close(address);
        }
        // Dropping all callbacks means a client that binds again has to register anew through
        // LocalBinder.
        callBacks.clear();
        return super.onUnbind(intent);
    }

    /** False when the device has no Bluetooth. */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // When no BluetoothManager is returned the adapter stays null, and connect tries
        // initialize again on each call.
        adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null;
    }

    /** With decode on, notified values are also handed over as bytes (onCharacteristicChanged(address, byte[])). */
    public void setDecode(boolean decode) {
        this.decode = decode;
    }

    public void addBleCallBack(BleCallBack callBack) {
        // Duplicates are ignored, so binding twice with the same callback does not deliver each
        // event twice.
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void removeBleCallBack(BleCallBack callBack) {
        callBacks.remove(callBack);
    }

    public void setAutoConnect(String address, boolean auto) {
        autoConnect.put(address, auto);
    }

    public int getConnectionState(String address) {
        Integer state = states.get(address);
        return state == null ? BluetoothProfile.STATE_DISCONNECTED : state;
    }

    public BluetoothGatt getBluetoothGatt(String address) {
        // Null until the link is fully connected, which makes send fail while connecting or
        // disconnecting.
        return getConnectionState(address) == BluetoothProfile.STATE_CONNECTED ? gatts.get(address) : null;
    }

    public boolean connect(final String address, boolean auto) {
        // Initializes lazily, so connect works even if initialize was never called, as long as
        // Bluetooth exists.
        if (adapter == null && !initialize()) {
            return false;
        }
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        int state = getConnectionState(address);
        // A second connect for a link that is up or on its way does nothing and reports success;
        // no second timeout is posted.
        if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_CONNECTING) {
            return true;
        }
        // Any leftover gatt for this address, such as one still disconnecting, is released first,
        // so only one BluetoothGatt per address exists.
        close(address);
        autoConnect.put(address, auto);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // From Android M on the LE transport is requested; older versions choose the transport
        // themselves.
        BluetoothGatt gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? device.connectGatt(this, auto, gattCallback, BluetoothDevice.TRANSPORT_LE)
                : device.connectGatt(this, auto, gattCallback);
        if (gatt == null) {
            return false;
        }
        // The GATT callback drops events from any gatt other than the one stored here, so this
        // entry is what lets this link's events through.
        gatts.put(address, gatt);
        states.put(address, BluetoothProfile.STATE_CONNECTING);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // The timeout acts only if the link is still connecting; once connected, this
                // check stops it even if the runnable was not removed in time.
                if (getConnectionState(address) == BluetoothProfile.STATE_CONNECTING) {
                    close(address);
                    for (BleCallBack callBack : callBacks) {
                        callBack.onConnectTimeout(address);
                    }
                }
            }
        };
        timeouts.put(address, timeout);
        handler.postDelayed(timeout, CONNECT_TIMEOUT);
        return true;
    }

    public void disconnect(String address) {
        BluetoothGatt gatt = gatts.get(address);
        if (gatt == null) {
            return;
        }
        if (getConnectionState(address) == BluetoothProfile.STATE_CONNECTED) {
            // Marks the link as disconnecting; the final close happens when the disconnected event
            // reaches the GATT callback.
            states.put(address, BluetoothProfile.STATE_DISCONNECTING);
            gatt.disconnect();
        } else {
            // A link still connecting is dropped at once; this cancels its timeout, and since its
            // gatt leaves the map, no onDisconnected is reported for it.
            close(address);
        }
    }

    private void close(String address) {
        // The timeout is cancelled first so it cannot fire for a link that no longer exists.
        Runnable timeout = timeouts.remove(address);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
        BluetoothGatt gatt = gatts.remove(address);
        states.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }

    @SuppressWarnings("deprecation")
    public boolean setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        // Enabling locally is not enough: the peer sends notifications only once the configuration
        // descriptor below is written.
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattAttributes.Client_Characteristic_Configuration);
        if (descriptor == null) {
            return false;
        }
        // The write's result comes back through onDescriptorWrite, which reports the new state
        // through onNotifyStateRead.
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Writes the data to the device's first writable characteristic outside the generic services,
     * acknowledged when withResponse is set.
     */
    @SuppressWarnings("deprecation")
    public boolean send(String address, byte[] data, boolean withResponse) {
        BluetoothGatt gatt = getBluetoothGatt(address);
        // send returns false when the link is not connected or no writable characteristic exists.
        BluetoothGattCharacteristic characteristic = gatt == null ? null : findWritable(gatt);
        if (characteristic == null) {
            return false;
        }
        // The default write type asks the peer to acknowledge the write; no-response does not.
        characteristic.setWriteType(withResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        characteristic.setValue(data);
        // Returns whether the write was started, not whether it was delivered; the outcome arrives
        // in onCharacteristicWrite.
        return gatt.writeCharacteristic(characteristic);
    }

    private static BluetoothGattCharacteristic findWritable(BluetoothGatt gatt) {
        // Takes the first match in the order getServices lists them, so with several writable
        // characteristics the choice depends on that order; services must be discovered first, or
        // the list is empty.
        for (BluetoothGattService service : gatt.getServices()) {
            if (GAP_SERVICE.equals(service.getUuid()) || GATT_SERVICE.equals(service.getUuid())) {
                continue;
            }
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Events arrive on a binder thread; all work after reading the address moves to the
            // main handler, so the maps and callbacks are handled on the same thread as the
            // timeout.
            final String address = gatt.getDevice().getAddress();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Events from a gatt that was closed or replaced, for example after a timeout
                    // or a fresh connect, are ignored, so a stale link cannot change the current
                    // one's state.
                    if (gatts.get(address) != gatt) {
                        return;
                    }
                    Runnable timeout = timeouts.remove(address);
                    if (timeout != null) {
                        handler.removeCallbacks(timeout);
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        states.put(address, BluetoothProfile.STATE_CONNECTED);
                        for (BleCallBack callBack : callBacks) {
                            callBack.onConnected(address);
                        }
                        // Service discovery starts right after onConnected; its result arrives as
                        // onServicesDiscovered or onServicesUndiscovered.
                        gatt.discoverServices();
                        return;
                    }
                    // Read before close, which removes the state; it tells a failed attempt from a
                    // lost link.
                    boolean wasConnecting = getConnectionState(address) == BluetoothProfile.STATE_CONNECTING;
                    close(address);
                    for (BleCallBack callBack : callBacks) {
                        if (status != BluetoothGatt.GATT_SUCCESS) {
                            // For example, a link that drops with a non-zero status while
                            // connected gives errorCode 2 and then onDisconnected, while a
                            // disconnect with GATT_SUCCESS gives only onDisconnected.
                            callBack.onConnectionError(address, wasConnecting ? 1 : 2, status);
                        }
                        callBack.onDisconnected(address);
                    }
                    // Only a link that was not still connecting and ended with an error status is
                    // reconnected, and only when auto is set for that address; a failed attempt or
                    // a GATT_SUCCESS ending is not retried.
                    if (!wasConnecting && Boolean.TRUE.equals(autoConnect.get(address)) && status != BluetoothGatt.GATT_SUCCESS) {
                        connect(address, true);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            final String address = gatt.getDevice().getAddress();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (BleCallBack callBack : callBacks) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            callBack.onServicesDiscovered(address);
                        } else {
                            callBack.onServicesUndiscovered(address, status);
                        }
                    }
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final String address = gatt.getDevice().getAddress();
            // The value is taken on the callback thread before the post, so the byte-array
            // callback gets what getValue returned at that moment.
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (BleCallBack callBack : callBacks) {
                        callBack.onCharacteristicRead(address, value, status);
                        callBack.onCharacteristicRead(address, characteristic, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final String address = gatt.getDevice().getAddress();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (BleCallBack callBack : callBacks) {
                        callBack.onCharacteristicWrite(address, characteristic, status);
                    }
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final String address = gatt.getDevice().getAddress();
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (BleCallBack callBack : callBacks) {
                        // The byte-array form is sent only while decode is on; the characteristic
                        // form is always sent, after it.
                        if (decode) {
                            callBack.onCharacteristicChanged(address, value);
                        }
                        callBack.onCharacteristicChanged(address, characteristic);
                    }
                }
            });
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            final String address = gatt.getDevice().getAddress();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (BleCallBack callBack : callBacks) {
                        callBack.onDescriptorRead(address, descriptor, status);
                    }
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            final String address = gatt.getDevice().getAddress();
            // The written value is read before posting; its first byte decides the enable flag
            // below.
            final byte[] value = descriptor.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                    for (BleCallBack callBack : callBacks) {
                        callBack.onDescriptorWrite(address, descriptor, status);
                        if (status == BluetoothGatt.GATT_SUCCESS && characteristic != null
                                && GattAttributes.Client_Characteristic_Configuration.equals(descriptor.getUuid())) {
                            // The first written byte is non-zero for both the notification and the
                            // indication enable values, so either reports true, and the all-zero
                            // disable value reports false.
                            callBack.onNotifyStateRead(characteristic.getService() == null ? null : characteristic.getService().getUuid(),
                                    characteristic.getUuid(), value != null && value.length > 0 && value[0] != 0);
                        }
                    }
                }
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, final int status) {
            final String address = gatt.getDevice().getAddress();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (BleCallBack callBack : callBacks) {
                        callBack.onReadRemoteRssi(address, rssi, status);
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, final int mtu, final int status) {
            final String address = gatt.getDevice().getAddress();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (BleCallBack callBack : callBacks) {
                        callBack.onMtuChanged(address, mtu, status);
                    }
                }
            });
        }
    };
}
