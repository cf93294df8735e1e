// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): one GATT connection driven through the platform's BluetoothGatt. Requests run one
// at a time from a queue; after service discovery the subclass's gatt callback checks the services
// and enqueues its initialisation, and the device is ready once that queue has drained.
// Notifications go to the handler set with setNotificationCallback.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.data.Data;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

public abstract class BleManager<E extends BleManagerCallbacks> {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Context mContext;
    protected E mCallbacks;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<Request> mQueue = new LinkedList<>();
    private final Map<BluetoothGattCharacteristic, ValueChangedCallback> mValueChangedCallbacks = new HashMap<>();
    private BluetoothGatt mGatt;
    private BluetoothDevice mDevice;
    private ConnectRequest mConnectRequest;
    private Request mCurrent;
    private boolean mConnected;
    private boolean mReady;
    private boolean mInitializing;
    private boolean mUserDisconnected;
    private int mMtu = 23;

    public BleManager(final Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setGattCallbacks(E callbacks) {
        mCallbacks = callbacks;
    }

    protected abstract BleManagerGattCallback getGattCallback();

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isReady() {
        return mReady;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mDevice;
    }

    public int getMtu() {
        return mMtu;
    }

    public void log(int priority, String message) {
        Log.println(priority, "BleManager", message);
    }

    public final ConnectRequest connect(BluetoothDevice device) {
        return new ConnectRequest(this, device);
    }

    public final DisconnectRequest disconnect() {
        return new DisconnectRequest(this);
    }

    protected final MtuRequest requestMtu(int mtu) {
        return new MtuRequest(this, mtu);
    }

    protected final ReadRequest readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return new ReadRequest(this, characteristic);
    }

    protected final WriteRequest writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        return new WriteRequest(this, Request.Type.WRITE, characteristic, data);
    }

    /**
     * Only notifications can be switched on here; the library's BleManager also has
     * enableIndications, disableNotifications and descriptor reads and writes, none of which this
     * stub offers.
     */
    protected final WriteRequest enableNotifications(BluetoothGattCharacteristic characteristic) {
        return new WriteRequest(this, Request.Type.ENABLE_NOTIFICATIONS, characteristic,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    protected final ValueChangedCallback setNotificationCallback(BluetoothGattCharacteristic characteristic) {
        ValueChangedCallback callback = mValueChangedCallbacks.get(characteristic);
        if (callback == null) {
            callback = new ValueChangedCallback();
            if (characteristic != null) {
                mValueChangedCallbacks.put(characteristic, callback);
            }
        }
        return callback;
    }

    void enqueue(Request request) {
        if (request instanceof ConnectRequest) {
            doConnect((ConnectRequest) request);
            return;
        }
        mQueue.add(request);
        next();
    }

    private void doConnect(final ConnectRequest request) {
        if (mConnected && request.device.equals(mDevice)) {
            request.notifySuccess(mDevice);
            return;
        }
        closeGatt();
        mDevice = request.device;
        mConnectRequest = request;
        mUserDisconnected = false;
        log(Log.VERBOSE, "Connecting to " + mDevice.getAddress());
        if (mCallbacks != null) {
            mCallbacks.onDeviceConnecting(mDevice);
        }
        // No PHY is passed here; on Android 8 and later the library's BleManager also hands the
        // connect request's preferred PHY to connectGatt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mGatt = mDevice.connectGatt(mContext, request.autoConnect, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mGatt = mDevice.connectGatt(mContext, request.autoConnect, mGattCallback);
        }
    }

    private void closeGatt() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
    }

    private void next() {
        if (mCurrent != null) {
            return;
        }
        Request request = mQueue.poll();
        if (request == null) {
            if (mInitializing) {
                mInitializing = false;
                mReady = true;
                ConnectRequest connectRequest = mConnectRequest;
                mConnectRequest = null;
                if (connectRequest != null) {
                    connectRequest.notifySuccess(mDevice);
                }
                if (mCallbacks != null) {
                    mCallbacks.onDeviceReady(mDevice);
                }
            }
            return;
        }
        mCurrent = request;
        int failure = execute(request);
        if (failure != 0) {
            mCurrent = null;
            request.notifyFail(mDevice, failure);
            next();
        }
    }

    /** Starts the request; 0 when a GATT callback will finish it, else the reason it failed. */
    @SuppressWarnings("deprecation")
    private int execute(Request request) {
        if (request.type == Request.Type.DISCONNECT) {
            if (mGatt == null) {
                mCurrent = null;
                request.notifySuccess(mDevice);
                next();
                return 0;
            }
            mUserDisconnected = true;
            if (mCallbacks != null && mConnected) {
                mCallbacks.onDeviceDisconnecting(mDevice);
            }
            mGatt.disconnect();
            if (!mConnected) {
                onDisconnected(BluetoothGatt.GATT_SUCCESS);
            }
            return 0;
        }
        if (mGatt == null || !mConnected) {
            return FailCallback.REASON_DEVICE_DISCONNECTED;
        }
        BluetoothGattCharacteristic characteristic = request.characteristic;
        switch (request.type) {
            case REQUEST_MTU:
                return mGatt.requestMtu(((MtuRequest) request).mtu) ? 0 : FailCallback.REASON_REQUEST_FAILED;
            case READ:
                if (characteristic == null) {
                    return FailCallback.REASON_NULL_ATTRIBUTE;
                }
                return mGatt.readCharacteristic(characteristic) ? 0 : FailCallback.REASON_REQUEST_FAILED;
            case WRITE:
                if (characteristic == null) {
                    return FailCallback.REASON_NULL_ATTRIBUTE;
                }
                return writeNextPacket((WriteRequest) request) ? 0 : FailCallback.REASON_REQUEST_FAILED;
            case ENABLE_NOTIFICATIONS:
                if (characteristic == null) {
                    return FailCallback.REASON_NULL_ATTRIBUTE;
                }
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor == null || !mGatt.setCharacteristicNotification(characteristic, true)) {
                    return FailCallback.REASON_NULL_ATTRIBUTE;
                }
                descriptor.setValue(((WriteRequest) request).data);
                return mGatt.writeDescriptor(descriptor) ? 0 : FailCallback.REASON_REQUEST_FAILED;
            default:
                return FailCallback.REASON_REQUEST_FAILED;
        }
    }

    @SuppressWarnings("deprecation")
    private boolean writeNextPacket(WriteRequest request) {
        byte[] packet = request.nextPacket(mMtu);
        request.characteristic.setValue(packet);
        return mGatt.writeCharacteristic(request.characteristic);
    }

    private void complete(BluetoothGatt gatt, int status) {
        Request request = mCurrent;
        if (request == null || gatt != mGatt) {
            return;
        }
        mCurrent = null;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            request.notifySuccess(mDevice);
        } else {
            request.notifyFail(mDevice, status);
        }
        next();
    }

    private void onDisconnected(int status) {
        boolean wasConnected = mConnected;
        BluetoothDevice device = mDevice;
        mConnected = false;
        mReady = false;
        mInitializing = false;
        mMtu = 23;
        mValueChangedCallbacks.clear();
        closeGatt();
        Request current = mCurrent;
        mCurrent = null;
        LinkedList<Request> pending = new LinkedList<>(mQueue);
        mQueue.clear();
        if (current != null) {
            if (current.type == Request.Type.DISCONNECT) {
                current.notifySuccess(device);
            } else {
                current.notifyFail(device, FailCallback.REASON_DEVICE_DISCONNECTED);
            }
        }
        for (Request request : pending) {
            request.notifyFail(device, FailCallback.REASON_DEVICE_DISCONNECTED);
        }
        ConnectRequest connectRequest = mConnectRequest;
        mConnectRequest = null;
        if (connectRequest != null) {
            connectRequest.notifyFail(device, status == BluetoothGatt.GATT_SUCCESS ? FailCallback.REASON_DEVICE_DISCONNECTED : status);
        }
        if (wasConnected) {
            getGattCallback().onDeviceDisconnected();
        }
        if (mCallbacks != null && device != null) {
            if (wasConnected && !mUserDisconnected) {
                mCallbacks.onLinkLossOccurred(device);
            } else if (!wasConnected && !mUserDisconnected) {
                mCallbacks.onError(device, "Error on connection state change", status);
            }
            mCallbacks.onDeviceDisconnected(device);
        }
    }

    private void internalDisconnect() {
        mQueue.addFirst(new DisconnectRequest(this));
        if (mCurrent == null) {
            next();
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        mConnected = true;
                        log(Log.INFO, "Connected to " + mDevice.getAddress());
                        if (mCallbacks != null) {
                            mCallbacks.onDeviceConnected(mDevice);
                        }
                        gatt.discoverServices();
                        return;
                    }
                    if (newState != BluetoothProfile.STATE_DISCONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        return;
                    }
                    final ConnectRequest retry = mConnectRequest;
                    if (!mConnected && !mUserDisconnected && retry != null && retry.retries > 0) {
                        retry.retries--;
                        log(Log.WARN, "Connection failed (" + status + "), retrying");
                        closeGatt();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doConnect(retry);
                            }
                        }, retry.delay);
                        return;
                    }
                    onDisconnected(status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        if (mCallbacks != null) {
                            mCallbacks.onError(mDevice, "Error on discovering services", status);
                        }
                        internalDisconnect();
                        return;
                    }
                    BleManagerGattCallback callback = getGattCallback();
                    if (!callback.isRequiredServiceSupported(gatt)) {
                        log(Log.WARN, "Device is not supported");
                        if (mCallbacks != null) {
                            mCallbacks.onDeviceNotSupported(mDevice);
                        }
                        internalDisconnect();
                        return;
                    }
                    boolean optional = callback.isOptionalServiceSupported(gatt);
                    if (mCallbacks != null) {
                        mCallbacks.onServicesDiscovered(mDevice, optional);
                    }
                    mInitializing = true;
                    callback.initialize();
                    next();
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = characteristic.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Request request = mCurrent;
                    if (status == BluetoothGatt.GATT_SUCCESS && request instanceof ReadRequest
                            && ((ReadRequest) request).dataCallback != null && gatt == mGatt) {
                        ((ReadRequest) request).dataCallback.onDataReceived(mDevice, new Data(value));
                    }
                    complete(gatt, status);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = characteristic.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Request request = mCurrent;
                    if (!(request instanceof WriteRequest) || gatt != mGatt) {
                        return;
                    }
                    WriteRequest write = (WriteRequest) request;
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (write.dataCallback != null) {
                            write.dataCallback.onDataSent(mDevice, new Data(value));
                        }
                        if (write.hasMore()) {
                            if (!writeNextPacket(write)) {
                                complete(gatt, FailCallback.REASON_REQUEST_FAILED);
                            }
                            return;
                        }
                    }
                    complete(gatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    complete(gatt, status);
                }
            });
        }

        @Override
        public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS && gatt == mGatt) {
                        mMtu = mtu;
                    }
                    complete(gatt, status);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ValueChangedCallback callback = mValueChangedCallbacks.get(characteristic);
                    if (callback != null && gatt == mGatt) {
                        callback.notifyValueChanged(mDevice, value);
                    }
                }
            });
        }
    };

    /** The subclass's part of the connection: the service check and the setup after it. */
    protected abstract class BleManagerGattCallback {

        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        protected boolean isOptionalServiceSupported(BluetoothGatt gatt) {
            return false;
        }

        protected void initialize() {
        }

        protected abstract void onDeviceDisconnected();
    }
}
