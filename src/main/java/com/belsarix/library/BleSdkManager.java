/*
 * Manages a BLE connection to a device that exposes a custom UART service, plus optional Battery
 * and Device Information services, on top of the Nordic BleManager. During service discovery the
 * GATT callback caches the characteristics and decides whether the device qualifies. initialize()
 * then enqueues an MTU request, TX notifications, and a read plus notification setup for each
 * optional characteristic. The payload of each incoming TX packet passes through BleSend.decode
 * before it is forwarded, while send() writes text or bytes to RX. Disconnection clears every
 * cached characteristic and the write mode, so the next connection configures from scratch.
 */
package com.belsarix.library;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belsarix.library.callback.BatteryLevelDataCallback;
import com.belsarix.library.callback.BleSdkManagerCallbacks;
import com.belsarix.library.callback.FirmwareRevisionDataCallback;
import com.belsarix.library.callback.HardwareRevisionDataCallback;
import com.belsarix.library.callback.ManufacturerNameDataCallback;
import com.belsarix.library.callback.SerialNumberDataCallback;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.LogSession;
import no.nordicsemi.android.log.Logger;

/**
 * Results reach the app only through mCallbacks, the BleSdkManagerCallbacks instance held by the
 * base class.
 */
public class BleSdkManager extends BleManager<BleSdkManagerCallbacks> {
	/** UART service UUID */
	public final static UUID UART_SERVICE_UUID = UUID.fromString("55CD0001-A3E1-4C60-8B0F-AE7AFC0B4335");
	/** RX characteristic UUID */
	public final static UUID UART_RX_CHARACTERISTIC_UUID = UUID.fromString("55CD0002-A3E1-4C60-8B0F-AE7AFC0B4335");
	/** TX characteristic UUID */
	public final static UUID UART_TX_CHARACTERISTIC_UUID = UUID.fromString("55CD0003-A3E1-4C60-8B0F-AE7AFC0B4335");

	/**
	 * Battery Service and its level characteristic are optional and are read only if the
	 * peripheral offers them.
	 */
	private final static UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
	private final static UUID BATTERY_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");


	/**
	 * Device Information service, with four optional string characteristics looked up under it.
	 */
	private final static UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	private final static UUID DEVICE_INFO_MANUFACTURER_NAME_CHARACTERISTIC_UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
	private final static UUID DEVICE_INFO_SERIAL_NUMBER_CHARACTERISTIC_UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
	private final static UUID DEVICE_INFO_HARDWARE_REVISION_CHARACTERISTIC_UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
	private final static UUID DEVICE_INFO_FIRMWARE_REVISION_CHARACTERISTIC_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

	/**
	 * Bluetooth profile depended data needs to all be initialized as not set here
	 * so that when onDeviceDisconnected() is called it would set the variable to not set
	 * in order to configure again the device when it re-connects
	 */
	private boolean mUseLongWrite = true;
	/**
	 *  BluetoothGatt characteristics are set to not set when you disconnect in onDeviceDisconnected()
	 */
	private BluetoothGattCharacteristic mRXCharacteristic, mTXCharacteristic, mBatteryLevelCharacteristic, mFirmwraeRevisionCharacteristic, mHardwraeRevisionCharacteristic, mManufacturerNameCharacteristic, mSerialNumberCharacteristic;

	/**
	 * Session that log() writes to; it stays null until setLogger is called.
	 */
	private LogSession mLogSession;
	private final static String TAG = BleSdkManager.class.getSimpleName();
	public BleSdkManager(final Context context)
	{	
		super(context);
	}
	/**
	 * Native decoder applied to the payload of every TX notification; one instance per manager.
	 */
	private BleSend bleSend = new BleSend();
	@Override
	protected BleManagerGattCallback getGattCallback() {
		return mGattCallback;
	}

	/**
	 * The base class calls isRequiredServiceSupported before initialize, so initialize can use the
	 * characteristics cached during discovery.
	 */
	private final BleManagerGattCallback mGattCallback = new BleManagerGattCallback() {

		@Override
		protected void initialize() {

			// The handler is registered before the enable request below is enqueued, so it is in
			// place when notifications start.
			setNotificationCallback(mTXCharacteristic).with(((device, data) -> {
				Log.d(TAG, "receive encode data : " + data.toString());

				byte[] value = data.getValue();
				if (value != null) {
					// A frame needs at least the 5-byte header and 1 trailing byte; exactly 6
					// bytes gives an empty payload, which is still decoded.
					if (value.length < 6) {
						Log.w(TAG, "packet too short: " + value.length);
						return;
					}
					// Payload without the 5-byte header and the trailing byte
					byte[] buf = new byte[value.length - 6];

					// Example: a 20-byte frame yields a 14-byte buf copied from indices 5 through
					// 18, so the header and the last byte are left out.
					System.arraycopy(value, 5, buf, 0, buf.length);
					Log.d(TAG, "buf : " + toHex(buf));
					byte[] decoded = bleSend.decode(buf);
					// Null output, or output shorter than the payload, drops the packet; longer
					// output is accepted, but only its first buf.length bytes are used.
					if (decoded == null || decoded.length < buf.length) {
						Log.w(TAG, "decoded payload has unexpected length");
						return;
					}

					// Writes the decoded bytes over positions 5 onward of the array that
					// data.getValue() returns; the header and trailing byte stay as received.
					System.arraycopy(decoded, 0, data.getValue(), 5, buf.length);
					Log.d(TAG, "receive decode data : " + data.toString());

					// The same Data object is forwarded to the app.
					mCallbacks.onDataReceived(device, data);
				}

			}));
			
			// Requests run in enqueue order, so the MTU exchange comes first and the reads and
			// notification setups follow it.
			requestMtu(260).enqueue();
			enableNotifications(mTXCharacteristic).enqueue();
			// Each optional helper checks isConnected(), then enqueues a read or notification
			// setup that shares one data callback per characteristic.
			readBatteryLevelCharacteristic();
			enableBatteryLevelCharacteristicNotifications();
			readManufacturerCharacteristic();
			enableManufacturerCharacteristicNotifications();
			readSerialNumberCharacteristic();
			enableSerialNumberCharacteristicNotifications();
			readHardwareRevisionCharacteristic();
			enableHardwareRevisionCharacteristicNotifications();
			readFirmwareRevisionCharacteristic();
			enableFirmwareRevisionCharacteristicNotifications();
		}

		@Override
		public boolean isRequiredServiceSupported(final BluetoothGatt gatt) {

			// Battery and Device Information services are looked up but not required; a missing
			// service leaves its characteristic fields null.
			final BluetoothGattService uartService = gatt.getService(UART_SERVICE_UUID);
			final BluetoothGattService batteryervice = gatt.getService(BATTERY_SERVICE_UUID);
			final BluetoothGattService deviceInfoservice = gatt.getService(DEVICE_INFO_SERVICE_UUID);

			if (uartService != null) {
				mRXCharacteristic = uartService.getCharacteristic(UART_RX_CHARACTERISTIC_UUID);
				mTXCharacteristic = uartService.getCharacteristic(UART_TX_CHARACTERISTIC_UUID);
			}

			if(batteryervice != null){
				mBatteryLevelCharacteristic = batteryervice.getCharacteristic(BATTERY_LEVEL_CHARACTERISTIC_UUID);
			}

			if(deviceInfoservice != null){
				mManufacturerNameCharacteristic = deviceInfoservice.getCharacteristic(DEVICE_INFO_MANUFACTURER_NAME_CHARACTERISTIC_UUID);
				mSerialNumberCharacteristic = deviceInfoservice.getCharacteristic(DEVICE_INFO_SERIAL_NUMBER_CHARACTERISTIC_UUID);
				mHardwraeRevisionCharacteristic = deviceInfoservice.getCharacteristic(DEVICE_INFO_HARDWARE_REVISION_CHARACTERISTIC_UUID);
				mFirmwraeRevisionCharacteristic = deviceInfoservice.getCharacteristic(DEVICE_INFO_FIRMWARE_REVISION_CHARACTERISTIC_UUID);
			}

			boolean writeRequest = false;
			boolean writeCommand = false;

			if (mRXCharacteristic != null) {
				final int rxProperties = mRXCharacteristic.getProperties();
				// PROPERTY_* values are bit masks, so a non-zero AND means RX supports that kind
				// of write.
				writeRequest = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0;

				writeCommand = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;

				// With write-with-response the default write type is set; otherwise mUseLongWrite
				// becomes false and send() splits data into packets.
				if (writeRequest)
					mRXCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
				else
					mUseLongWrite = false;
			}
			
			// The connection is accepted only if both UART characteristics exist and RX is
			// writable in at least one way; the optional services never affect the result.
			return mRXCharacteristic != null && mTXCharacteristic != null && (writeRequest || writeCommand);
		}
		
		@Override
		protected void onDeviceDisconnected() {
			// Returns every cached field to its initial value, so a reconnection rediscovers the
			// characteristics and re-evaluates the write mode.
			mRXCharacteristic = null;
			mTXCharacteristic = null;
			mBatteryLevelCharacteristic = null;
			mManufacturerNameCharacteristic = null;
			mSerialNumberCharacteristic = null;
			mHardwraeRevisionCharacteristic = null;
			mFirmwraeRevisionCharacteristic = null;

			mUseLongWrite = true;
		}
	};

	/**
	 * Shared by the battery read and its notifications; valid levels go to the session logger,
	 * logcat and the app, while invalid data is only logged.
	 */
	private DataReceivedCallback mBatteryLevelDataCallback = new BatteryLevelDataCallback() {
		@Override
		public void onBatteryLevelChanged(final BluetoothDevice device, final int batteryLevel) {
			log(LogContract.Log.Level.APPLICATION, "Battery Level received: " + batteryLevel + "%");
			Log.d(TAG, "Battery Level received: " + batteryLevel + "%");
			mCallbacks.onBatteryLevelChanged(device, batteryLevel);
		}

		@Override
		public void onInvalidDataReceived(final BluetoothDevice device, final Data data) {
			Log.d(TAG, "Invalid Battery Level data received: " + data);
		}
	};


	/**
	 * Each device-info callback below is shared by its characteristic's read and notification,
	 * logs the parsed string, and forwards it to the matching mCallbacks method.
	 */
	private DataReceivedCallback manufacturerNameCallback = new ManufacturerNameDataCallback() {
		@Override
		public void onManufacturerNameCallback(BluetoothDevice bluetoothDevice, String manName) {
			Log.d(TAG, "manufacturer name: " + manName);
			mCallbacks.onReadManufacturerName(bluetoothDevice, manName);
		}
	};

	private DataReceivedCallback serialNumberDataCallback = new SerialNumberDataCallback() {
		@Override
		public void onSerialNumberCallback(BluetoothDevice bluetoothDevice, String sn) {
			Log.d(TAG, "serial number: " + sn);
			mCallbacks.onReadSerialNumber(bluetoothDevice, sn);
		}
	};

	private DataReceivedCallback hardwareRevisionDataCallback = new HardwareRevisionDataCallback() {
		@Override
		public void onHardwareRevisionCallback(BluetoothDevice bluetoothDevice, String hw) {
			Log.d(TAG, "hardware revision: " + hw);
			mCallbacks.onReadHardwareRevision(bluetoothDevice, hw);
		}
	};

	private DataReceivedCallback firmwareRevisionDataCallback = new FirmwareRevisionDataCallback() {
		@Override
		public void onFirmwareRevisionCallback(BluetoothDevice bluetoothDevice, String fr) {
			Log.d(TAG, "firmware revision: " + fr);
			mCallbacks.onReadFirmRevision(bluetoothDevice, fr);
		}
	};
	

	/**
	 * Sends the given text to RX characteristic
	 * @param text the text to be sent
	 */
	public void send(final String text) {
		// Skips the send only when RX is unset and the link is down at the same time.
		if (mRXCharacteristic == null && !isConnected())
			return;

		// Null or empty text sends nothing; the bytes come from getBytes() with the platform
		// default charset.
		if (!TextUtils.isEmpty(text)) {
			// onDataSent reports the device and the data of the completed write.
			final WriteRequest request = writeCharacteristic(mRXCharacteristic, text.getBytes())
					.with((device, data) -> mCallbacks.onDataSent(device, data));
			if (!mUseLongWrite) {
				// This will automatically split the long data into MTU-3-byte long packets.
				request.split();
			}
			request.enqueue();
		}
	}

	/**
	 * Sends the given command to RX characteristic
	 * @param command the command to be sent
	 */
	public void send(final byte[] command) {
		if (mRXCharacteristic == null && !isConnected())
			return;

		// Null or zero-length commands are ignored.
		if (command != null && command.length > 0) {
			final WriteRequest request = writeCharacteristic(mRXCharacteristic, command)
					.with((device, data) -> mCallbacks.onDataSent(device, data));
			if (!mUseLongWrite) {
				// This will automatically split the long data into MTU-3-byte long packets.
				request.split();
			}
			request.enqueue();
		}
	}

	public void setLogger(LogSession session) {
		this.mLogSession = session;
	}

	/**
	 * Routes the base class's log output into the LogSession set by setLogger.
	 */
	@Override
	public void log(int priority, String message) {
		// The priority is a Log.X constant, while the Logger accepts it's log levels.
		Logger.log(mLogSession, LogContract.Log.Level.fromPriority(priority), message);
	}



	/**
	 * Read BatteryLevelCharacteristic from device if it can be read and has valid data
	 */
	private void readBatteryLevelCharacteristic() {
		// When called from initialize, this read is queued behind the MTU and TX notification
		// requests.
		if (isConnected()) {
			readCharacteristic(mBatteryLevelCharacteristic)
					.with(mBatteryLevelDataCallback)
					.fail((device, status) -> log(Log.WARN, "Battery Level characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Set notification for BatteryLevelCharacteristic
	 */
	private void enableBatteryLevelCharacteristicNotifications() {
		if (isConnected()) {
			// The callback is set before notifications are enabled, so updates reach the same
			// parser as the initial read.
			setNotificationCallback(mBatteryLevelCharacteristic).with(mBatteryLevelDataCallback);
			enableNotifications(mBatteryLevelCharacteristic)
					.done(device -> log(Log.INFO, "Battery Level notifications enabled"))
					.fail((device, status) -> log(Log.WARN, "Battery Level characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Read FirmwareRevisionCharacteristic from device if it can be read and has valid data
	 */
	private void readFirmwareRevisionCharacteristic() {
		if (isConnected()) {
			readCharacteristic(mFirmwraeRevisionCharacteristic)
					.with(firmwareRevisionDataCallback)
					.fail((device, status) -> log(Log.WARN, "Firmware revision characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Set notification for FirmwareRevisionCharacteristic
	 */
	private void enableFirmwareRevisionCharacteristicNotifications() {
		if (isConnected()) {
			setNotificationCallback(mFirmwraeRevisionCharacteristic).with(firmwareRevisionDataCallback);
			enableNotifications(mFirmwraeRevisionCharacteristic)
					.done(device -> log(Log.INFO, "Firmware revision notifications enabled"))
					.fail((device, status) -> log(Log.WARN, "Firmware revision characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Read HardwareRevisionCharacteristic from device if it can be read and has valid data
	 */
	private void readHardwareRevisionCharacteristic() {
		if (isConnected()) {
			readCharacteristic(mHardwraeRevisionCharacteristic)
					.with(hardwareRevisionDataCallback)
					.fail((device, status) -> log(Log.WARN, "Hardware revision characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Set notification for HardwareRevisionCharacteristic
	 */
	private void enableHardwareRevisionCharacteristicNotifications() {
		if (isConnected()) {
			setNotificationCallback(mHardwraeRevisionCharacteristic).with(hardwareRevisionDataCallback);
			enableNotifications(mHardwraeRevisionCharacteristic)
					.done(device -> log(Log.INFO, "Hardware revision notifications enabled"))
					.fail((device, status) -> log(Log.WARN, "Hardware revision characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Read ManufacturerName Characteristic from device if it can be read and has valid data
	 */
	private void readManufacturerCharacteristic() {
		if (isConnected()) {
			readCharacteristic(mManufacturerNameCharacteristic)
					.with(manufacturerNameCallback)
					.fail((device, status) -> log(Log.WARN, "Manufacturer name characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Set notification for Manufacturer Name Characteristic
	 */
	private void enableManufacturerCharacteristicNotifications() {
		if (isConnected()) {
			setNotificationCallback(mManufacturerNameCharacteristic).with(manufacturerNameCallback);
			enableNotifications(mManufacturerNameCharacteristic)
					.done(device -> log(Log.INFO, "Manufacturer notifications enabled"))
					.fail((device, status) -> log(Log.WARN, "Manufacturer characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Follows the pattern of the other device-info helpers and delivers the string through
	 * serialNumberDataCallback.
	 */
	private void readSerialNumberCharacteristic() {
		if (isConnected()) {
			readCharacteristic(mSerialNumberCharacteristic)
					.with(serialNumberDataCallback)
					.fail((device, status) -> log(Log.WARN, "Serial number characteristic not found"))
					.enqueue();

		}
	}

	private void enableSerialNumberCharacteristicNotifications() {
		if (isConnected()) {
			setNotificationCallback(mSerialNumberCharacteristic).with(serialNumberDataCallback);
			enableNotifications(mSerialNumberCharacteristic)
					.done(device -> log(Log.INFO, "Serial number notifications enabled"))
					.fail((device, status) -> log(Log.WARN, "Serial number characteristic not found"))
					.enqueue();

		}
	}

	/**
	 * Digit lookup indexed by a nibble value from 0 to 15.
	 */
	private static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

	/**
	 * Formats bytes as uppercase hex pairs joined by '-' and prefixed with "(0x) ". For example,
	 * {0x1A, 0xFF} gives "(0x) 1A-FF", and an empty array gives "" with no prefix.
	 */
	public String toHex(byte[] data) {
		if (data.length == 0)
			return "";
		// Two digits per byte plus one separator between bytes gives 3n - 1 chars, for example 5
		// for two bytes.
		char[] hexChars = new char[data.length * 3 - 1];
		for (int j = 0; j < data.length; j++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, which keeps both nibble
			// indexes within 0 to 15.
			int v = data[j] & 0xFF;
			hexChars[j * 3] = HEX_ARRAY[v >>> 4];
			hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
			if (j != data.length - 1)
				hexChars[j * 3 + 2] = '-';
		}
		return "(0x) " + new String(hexChars);
	}
}
