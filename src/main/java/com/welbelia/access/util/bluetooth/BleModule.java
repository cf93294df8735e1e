/*
 * Each openLetterBox subscription creates a LetterBoxWrite, which is both the GATT callback and
 * the emitter's Cancellable. It walks a fixed chain: connect, discover services, then one write
 * per packet, each confirmed in onCharacteristicWrite before the next is sent. Every callback is
 * reposted to the main thread and checked against finished and the current gatt, so a callback
 * arriving after success, failure, timeout or cancel does nothing. pending names the step being
 * waited on and goes into the timeout error. init must be called first; without a context every
 * open fails at once.
 */
package com.welbelia.access.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleGattCallbackTimeoutException;
import com.polidea.rxandroidble2.exceptions.BleGattOperationType;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Opens the mailboxes and lockers over Bluetooth: connects to the box's module, writes the open
 * text (UTF-8, in 20-byte packets) to its serial characteristic, emits the written bytes once the
 * module has confirmed every packet, and disconnects. A lost link fails with
 * BleDisconnectedException, a step unanswered for OPERATION_TIMEOUT ms with
 * BleGattCallbackTimeoutException.
 */
public class BleModule {

    static final UUID SERIAL_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID SERIAL_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * Bytes per write: a 45-byte payload goes out as writes of 20, 20 and 5 bytes.
     */
    public static final int PACKET_SIZE = 20;
    /**
     * Re-armed at every step, so it limits each step, not the whole open.
     */
    static final long OPERATION_TIMEOUT = 10000;

    private static final BleModule INSTANCE = new BleModule();

    private Context mContext;

    public static BleModule getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Observable<byte[]> openLetterBox(final String mac, final String data) {
        return Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) {
                // The work starts per subscription, so each subscriber gets its own connection.
                new LetterBoxWrite(mac, data.getBytes(Charset.forName("UTF-8")), emitter).start();
            }
        });
    }

    /** One open: connect, discover, write the packets in turn, disconnect. */
    private final class LetterBoxWrite extends BluetoothGattCallback implements Cancellable {

        private final String mac;
        private final byte[] payload;
        private final ObservableEmitter<byte[]> emitter;
        /**
         * The timeout and all GATT callbacks run on this main-thread handler, so they never
         * overlap one another.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private BluetoothGatt gatt;
        private BluetoothGattCharacteristic characteristic;
        /**
         * The step being waited for, starting with the connection; the timeout error reports it.
         */
        private BleGattOperationType pending = BleGattOperationType.CONNECTION_STATE;
        /**
         * Index of the next byte of payload not yet handed to a write.
         */
        private int offset;
        /**
         * Set once, by success, fail or cancel; after that callbacks and further fails are
         * ignored.
         */
        private boolean finished;

        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                fail(new BleGattCallbackTimeoutException(gatt, pending));
            }
        };

        LetterBoxWrite(String mac, byte[] payload, ObservableEmitter<byte[]> emitter) {
            // Upper-cased because checkBluetoothAddress and getRemoteDevice accept only upper-case
            // hex addresses.
            this.mac = mac.toUpperCase();
            this.payload = payload;
            this.emitter = emitter;
        }

        void start() {
            // Registered before connecting, so a dispose during the connect closes the GATT link.
            emitter.setCancellable(this);
            BluetoothManager manager = mContext == null ? null : (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
            // A missing or disabled adapter, or a malformed address, fails at once with
            // adapterDisabled before any connection is tried.
            if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                fail(BleDisconnectedException.adapterDisabled(mac));
                return;
            }
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            // From Android M the LE transport is requested explicitly; older versions have no
            // transport argument.
            gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE)
                    : device.connectGatt(mContext, false, this);
            armTimeout();
        }

        private void armTimeout() {
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, OPERATION_TIMEOUT);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // g != gatt drops callbacks that belong to any other connection.
                    if (finished || g != gatt) {
                        return;
                    }
                    // Only a successful connect moves on to discovery, with a fresh timeout. Other
                    // reports that are neither connected nor disconnected and carry success are
                    // ignored.
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        pending = BleGattOperationType.SERVICE_DISCOVERY;
                        armTimeout();
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        fail(new BleDisconnectedException(mac, status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished || g != gatt) {
                        return;
                    }
                    BluetoothGattService service = g.getService(SERIAL_SERVICE);
                    characteristic = service == null ? null : service.getCharacteristic(SERIAL_CHARACTERISTIC);
                    // Fails if discovery failed or the module lacks the serial service or its
                    // characteristic.
                    if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
                        fail(new BleDisconnectedException(mac, status));
                        return;
                    }
                    pending = BleGattOperationType.CHARACTERISTIC_WRITE;
                    writeNext();
                }
            });
        }

        @SuppressWarnings("deprecation")
        private void writeNext() {
            // Takes up to PACKET_SIZE bytes from offset; with 45 bytes the three calls send 0-20,
            // 20-40 and 40-45. An empty payload still sends one empty write and then completes.
            int end = Math.min(payload.length, offset + PACKET_SIZE);
            characteristic.setValue(Arrays.copyOfRange(payload, offset, end));
            // offset moves before the write is confirmed; onCharacteristicWrite compares it with
            // the payload length to decide whether another packet follows.
            offset = end;
            armTimeout();
            // A false return means the stack did not start the write, and it is reported as
            // GATT_FAILURE.
            if (!gatt.writeCharacteristic(characteristic)) {
                fail(new BleDisconnectedException(mac, BluetoothGatt.GATT_FAILURE));
            }
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic c, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished || g != gatt) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        fail(new BleDisconnectedException(mac, status));
                    } else if (offset < payload.length) {
                        writeNext();
                    } else {
                        // Every packet is confirmed: the link is closed first, then the whole
                        // payload is emitted and the stream completes.
                        finished = true;
                        close();
                        emitter.onNext(payload);
                        emitter.onComplete();
                    }
                }
            });
        }

        private void fail(Throwable error) {
            if (finished) {
                return;
            }
            finished = true;
            close();
            // tryOnError drops the error if the subscriber has already disposed, instead of
            // passing it to the global error handler.
            emitter.tryOnError(error);
        }

        /**
         * Stops the timeout, then disconnects and closes the GATT client. gatt is null when the
         * open failed before a connection was tried.
         */
        private void close() {
            handler.removeCallbacks(timeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        @Override
        public void cancel() {
            // A dispose closes the link without emitting anything.
            if (!finished) {
                finished = true;
                close();
            }
        }
    }
}
