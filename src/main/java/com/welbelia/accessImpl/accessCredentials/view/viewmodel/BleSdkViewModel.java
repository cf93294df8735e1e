/*
 * Wraps a BleSdkManager in an AndroidViewModel so BLE link state reaches the UI through LiveData.
 * The view model registers itself as the manager's callback. connect, reconnect and disconnect
 * drive the link, and each callback posts its results into the matching LiveData: connection
 * flags, device info strings, battery level, and raw and parsed packets. Once the device reports
 * ready, an authentication command is sent before isConnected turns true. onCleared tears the link
 * down when the view model goes away.
 */
package com.welbelia.accessImpl.accessCredentials.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.belsarix.library.BleParser;
import com.belsarix.library.BleSdkManager;
import com.belsarix.library.BleSend;
import com.belsarix.library.callback.BleSdkManagerCallbacks;
import com.belsarix.library.data.BaseResp;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.log.LogSession;
import no.nordicsemi.android.log.Logger;

public class BleSdkViewModel extends AndroidViewModel implements BleSdkManagerCallbacks {
    private static final String TAG = BleSdkManager.class.getSimpleName();
    private final MutableLiveData<String> mConnectionState = new MutableLiveData<>();
    private final MutableLiveData<Integer> mBatteryLevel = new MutableLiveData<>();
    private final MutableLiveData<String> mManufacturerName = new MutableLiveData<>();
    private final MutableLiveData<String> mSerialNumber = new MutableLiveData<>();
    private final MutableLiveData<String> mHardwareRevision = new MutableLiveData<>();
    private final MutableLiveData<String> mFirmwareRevision = new MutableLiveData<>();

    /**
     * Parsed form of each received packet from BleParser; mRawResult carries the same packet
     * unparsed.
     */
    private final MutableLiveData<BaseResp> mResult = new MutableLiveData<>();
    /**原始数据*/
    private final MutableLiveData<Data> mRawResult = new MutableLiveData<>();
    /**
     * Each packet that the manager reports as sent.
     */
    private final MutableLiveData<Data> mRawSend = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mIsConnected = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mIsSupported = new MutableLiveData<>();
    /**
     * Carries no value, only the event that the device became ready, which is posted as null.
     */
    private final MutableLiveData<Void> mOnDeviceReady = new MutableLiveData<>();
    /**
     * Field initializers run after the super constructor, so getApplication already returns the
     * application here.
     */
    private final BleSdkManager mSdkManager = new BleSdkManager(getApplication());
    /**
     * Last device passed to connect. reconnect uses it, and disconnect clears it so that a later
     * reconnect does nothing.
     */
    private BluetoothDevice mDevice;

    public BleSdkViewModel(Application application) {
        super(application);
        // Routes every manager event to the callback methods below.
        mSdkManager.setGattCallbacks(this);
    }

    public LiveData<Void> isDeviceReady() {
        return mOnDeviceReady;
    }


    public LiveData<String> getConnectionState() {
        return mConnectionState;
    }

    public MutableLiveData<Integer> getBatteryLevel() {
        return mBatteryLevel;
    }

    public MutableLiveData<String> getManufacturerName() {
        return mManufacturerName;
    }

    public MutableLiveData<String> getSerialNumber() {
        return mSerialNumber;
    }

    public MutableLiveData<String> getHardwareRevision() {
        return mHardwareRevision;
    }

    public MutableLiveData<String> getFirmwareRevision() {
        return mFirmwareRevision;
    }

    public LiveData<Boolean> isConnected() {
        return mIsConnected;
    }

    public LiveData<BaseResp> getResult() {
        return mResult;
    }

    public MutableLiveData<Data> getRawSend() {
        return mRawSend;
    }

    public LiveData<Boolean> isSupported() {
        return mIsSupported;
    }

    public LiveData<Data> getRawResult() {
        return mRawResult;
    }

    /**
     * Connects to the sensor
     *
     * @param device a device to connect to
     */
    public void connect(final BluetoothDevice device) {
        Log.i(TAG, "connect: "+mSdkManager.isConnected());
        // An existing link is dropped first so the manager is not asked to connect while already
        // connected.
        if (mSdkManager.isConnected()) {
            mSdkManager.disconnect().enqueue();
        }
        mDevice = device;

        // Opens a fresh log session for each device, labelled with its address and name.
        final LogSession logSession = Logger.newSession(getApplication(), null,
                device.getAddress(), device.getName());
        mSdkManager.setLogger(logSession);
        reconnect();
    }

    /**
     * Connects to the last connected device. Call this method when the connection was lost.
     * Does nothing when the device was disconnected manually ({@link #disconnect()} was called before).
     */
    public void reconnect() {
        if (mDevice != null) {
            // The request is retried up to three times with 100 ms between tries, and autoConnect
            // false asks for a direct connection rather than a background one.
            mSdkManager.connect(mDevice)
                    .retry(3, 100)
                    .useAutoConnect(false)
                    .enqueue();
        }
    }

    /**
     * Disconnects from the sensor
     */
    public void disconnect() {
        // Cleared before disconnecting so that a later reconnect call finds no device and does
        // nothing.
        mDevice = null;
        mSdkManager.disconnect().enqueue();
    }

    /**
     * Send data to the sensor
     *
     * @param data a data to send
     */
    public void sendData(byte[] data) {
        // Hands the bytes to the manager unchanged.
        mSdkManager.send(data);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The connection is closed when open or still pending; this also clears mDevice.
        if (mSdkManager.isConnected() || mDevice != null) {
            disconnect();
        }
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        Log.i(TAG, "onDeviceConnecting: 设备连接中。。。");
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        Log.i(TAG, "onDeviceConnected: 设备连接完成");
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        Log.i(TAG, "onDeviceDisconnecting: 设备取消连接中。。。");
        // postValue is used because BLE callbacks can arrive off the main thread; LiveData
        // delivers the value on the main thread, and only the last of several quick posts reaches
        // observers.
        mIsConnected.postValue(false);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        mIsConnected.postValue(false);
        Log.i(TAG, "onDeviceDisconnected: 设备取消连接");
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        mIsConnected.postValue(false);
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
        Log.i(TAG, "onServicesDiscovered: ");
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        // Order matters: the device is marked supported, the state text is cleared, and the ready
        // event fires. After that, the BleSend auth command is sent, and only then does
        // isConnected turn true.
        mIsSupported.postValue(true);
        mConnectionState.postValue(null);
        mOnDeviceReady.postValue(null);
        Log.i(TAG, "onDeviceReady: ");
        BleSend bleSend = new BleSend();
        mSdkManager.send(bleSend.auth());
        mIsConnected.postValue(true);

    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {
        // An unsupported device clears the state text and reports false through isSupported.
        mConnectionState.postValue(null);
        mIsSupported.postValue(false);
    }

    @Override
    public void onBonded(BluetoothDevice device) {

    }

    @Override
    public void onBondingRequired(BluetoothDevice device) {

    }

    @Override
    public void onBondingFailed(BluetoothDevice device) {

    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {

    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        Log.d(TAG, "receive data = " + data.toString());
        // Both the raw packet and its parsed form are posted, so observers can use either one.
        BaseResp baseResp = BleParser.parser(data);
        mRawResult.postValue(data);
        mResult.postValue(baseResp);
    }

    @Override
    public void onDataSent(BluetoothDevice device, Data data) {
        Log.i(TAG, "send data = " + data.toString());
        // Mirrors each sent packet to observers, for example for a traffic log.
        mRawSend.postValue(data);
    }

    @Override
    public void onBatteryLevelChanged(BluetoothDevice device, int batteryLevel) {
        Log.d("TAG", "batteryLevel = " + batteryLevel);
        // Forwards the level as reported by the manager, with no range check.
        mBatteryLevel.postValue(batteryLevel);
    }

    @Override
    public void onReadManufacturerName(BluetoothDevice device, String value) {
        Log.d(TAG,"manufacturer name: " + value);
        // Device information strings are posted as read, one LiveData per field.
        mManufacturerName.postValue(value);
    }

    @Override
    public void onReadSerialNumber(BluetoothDevice device, String value) {
        Log.d(TAG,"serial number: " + value);
        mSerialNumber.postValue(value);
    }

    @Override
    public void onReadHardwareRevision(BluetoothDevice device, String value) {
        Log.d(TAG,"hardware revision: " + value);
        mHardwareRevision.postValue(value);
    }

    @Override
    public void onReadFirmRevision(BluetoothDevice device, String value) {
        Log.d(TAG,"firmware revision: " + value);
        mFirmwareRevision.postValue(value);
    }
}
