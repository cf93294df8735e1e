/*
 * Owns one GATT connection and walks it through connect, service discovery and notification
 * set-up. It marks the link connected when it comes up, and ready only after the notify descriptor
 * write succeeds. Every platform callback is posted to the main thread and dropped unless it comes
 * from the current BluetoothGatt, so events from a closed connection never reach DhLockPub. closed
 * is the single exit: it clears the state and reports the loss once, and DhLockPub writes only
 * once ready is true.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The GATT link to one lock: the lock's serial service with a write and a notify characteristic.
 * Connection, service discovery, notification set-up and received frames are reported to the
 * DhLockPub on the main thread.
 */
final class DhPeripheral {

    static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * This is the standard Client Characteristic Configuration descriptor; writing the notify
     * value to it makes the lock send notifications.
     */
    static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final DhLockPub lockPub;
    private final Context context;
    /**
     * DhLockPub reads this to match a LEDevice by address.
     */
    final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * connected means the link is up, and ready also means notifications are enabled. closed sets
     * both back to false.
     */
    boolean connected;
    boolean ready;

    DhPeripheral(DhLockPub lockPub, Context context, BluetoothDevice device) {
        this.lockPub = lockPub;
        this.context = context;
        this.device = device;
    }

    void connect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M the transport can be forced to LE, so a dual-mode device is not
            // reached over classic Bluetooth. autoConnect false makes one direct attempt.
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, gattCallback);
        }
    }

    void disconnect() {
        if (gatt == null) {
            return;
        }
        // A connected link closes through the disconnect callback. Before the link is up, closed
        // runs at once, so the loss reaches DhLockPub synchronously.
        if (connected) {
            gatt.disconnect();
        } else {
            closed();
        }
    }

    @SuppressWarnings("deprecation")
    boolean write(byte[] frame) {
        if (gatt == null || writeCharacteristic == null) {
            return false;
        }
        // The return value says only whether the platform accepted the write, not whether the lock
        // received it.
        writeCharacteristic.setValue(frame);
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    private void closed() {
        // gatt is cleared before close so that callbacks still queued from the old object fail
        // their g != gatt checks. A second call finds null and reports nothing.
        BluetoothGatt old = gatt;
        gatt = null;
        connected = false;
        ready = false;
        if (old != null) {
            old.close();
            lockPub.onPeripheralDisconnected(this);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            // GATT callbacks arrive on a Bluetooth binder thread. Posting them keeps every state
            // change on the main thread, in the order the callbacks came.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        connected = true;
                        lockPub.onPeripheralConnected(DhPeripheral.this);
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        closed();
                    }
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    // Any missing piece counts as not supported and the link is dropped: a failed
                    // discovery, no service, no write characteristic or no notify descriptor.
                    BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(SERVICE_UUID) : null;
                    BluetoothGattCharacteristic notify = service != null ? service.getCharacteristic(NOTIFY_UUID) : null;
                    writeCharacteristic = service != null ? service.getCharacteristic(WRITE_UUID) : null;
                    BluetoothGattDescriptor cccd = notify != null ? notify.getDescriptor(CCCD_UUID) : null;
                    if (writeCharacteristic == null || cccd == null) {
                        lockPub.onPeripheralServices(DhPeripheral.this, false);
                        disconnect();
                        return;
                    }
                    lockPub.onPeripheralServices(DhPeripheral.this, true);
                    // Notifications are enabled locally first, then on the lock through the
                    // descriptor. Only the descriptor write's callback makes the link ready.
                    g.setCharacteristicNotification(notify, true);
                    cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(cccd);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The !ready check limits onPeripheralReady to one call per link. A failed
                    // descriptor write leaves the link unready, so a parked open waits for the
                    // reply timer.
                    if (g == gatt && !ready && status == BluetoothGatt.GATT_SUCCESS) {
                        ready = true;
                        lockPub.onPeripheralReady(DhPeripheral.this);
                    }
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(final BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The value is read on the callback thread, before posting, so the frame passed on is
            // the one this notification carried.
            final byte[] value = characteristic.getValue();
            // Only the notify characteristic carries lock replies; other changes are ignored.
            if (!NOTIFY_UUID.equals(characteristic.getUuid()) || value == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        lockPub.onPeripheralFrame(DhPeripheral.this, value);
                    }
                }
            });
        }
    };
}
