/*
 * Runs every lock operation on one controller instance. scan hands the result map and the callback
 * to the scanner. connect makes a DhPeripheral whose link events come back through the
 * onPeripheral methods. open builds a frame, arms a reply timer, and either writes the frame at
 * once or parks it until the link is ready. Shared state covers the current peripheral, the parked
 * frame and three flags: an outstanding reply, a link opened by a one-key open, and a disconnect
 * the user asked for; events from any peripheral other than the current one are ignored.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.scan.BleScanner;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lock controller behind BlueLockPub: scans for locks, keeps one GATT link (DhPeripheral),
 * builds the command frames, parses the lock's replies and reports through the result callback.
 *
 * A frame is [length][command][payload...][checksum]: length counts the bytes after it, the
 * checksum is the XOR of every byte before it. The open command (0x01) carries the 6-byte lock id,
 * the password (one length byte, then ASCII) and the time packed in 4 bytes (year-2000:6,
 * month:4, day:5, hour:5, minute:6, second:6 bits); the lock answers 0x81 with one result byte,
 * 0 for opened.
 *
 * A one-key open connects when needed, keeps the frame as the pending parameter until the link is
 * ready, and disconnects once the lock has answered or the reply timed out.
 */
public class DhLockPub {

    static final byte CMD_OPEN = 0x01;
    static final byte CMD_OPEN_REPLY = (byte) 0x81;
    /** Result reported when the link to the lock fails. */
    static final int RESULT_CONNECT_FAILED = 1;
    /** Result reported when the lock does not answer in REPLY_TIMEOUT ms. */
    static final int RESULT_TIMEOUT = 2;
    /** Result reported when the lock does not offer the lock service. */
    static final int RESULT_NOT_SUPPORTED = 3;
    static final int REPLY_TIMEOUT = 8000;
    static final int MSG_DISCONNECT = 25;
    static final int DISCONNECT_DELAY = 300;

    /**
     * getInstance sets this and release clears it; both synchronize on the class.
     */
    static DhLockPub instance;

    BluetoothAdapter bluetoothAdapter;
    DhPeripheral peripheral;
    /**
     * Holds the frame of an open that is waiting for the link. It is cleared when the frame is
     * sent, when the reply timer fires, when the lock lacks the service, or when the link drops.
     */
    Object pendingParam;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PubMessageHandler pubHandler;
    private final DisconnectHandler disconnectHandler;
    /**
     * The scanner fills this through setResultMap, keyed by address, and every scan clears it
     * first.
     */
    private final ConcurrentHashMap<String, LEDevice> scannedDevices = new ConcurrentHashMap<>();
    private BlueLockPubCallBack callback;
    /**
     * Holds the device of the last connect call, kept even when that call returned early. Its type
     * is reported with a user disconnect.
     */
    private LEDevice operateDevice;
    /**
     * This is true only when open had to start the link itself. endOneKey then tears that link
     * down after the answer, while a link the caller made stays up.
     */
    private boolean oneKey;
    /**
     * disconnect sets this so that the next link loss is reported as a disconnectDeviceCallBack.
     * connect and every link loss reset it.
     */
    private boolean userDisconnect;
    /**
     * This is true from a successful write until the 0x81 reply arrives, the timer fires or the
     * link drops. Replies that arrive while it is false are ignored.
     */
    private boolean awaitingReply;
    /**
     * This makes stopScan act only on a scan this controller started.
     */
    private boolean scanStarted;

    /**
     * One timer covers both connecting and waiting for the reply, because open arms it before
     * connecting. If the frame is still parked or unanswered after REPLY_TIMEOUT ms, it reports
     * RESULT_TIMEOUT.
     */
    private final Runnable replyTimeout = new Runnable() {
        @Override
        public void run() {
            if (awaitingReply || pendingParam != null) {
                awaitingReply = false;
                pendingParam = null;
                if (callback != null) {
                    callback.openCloseDeviceCallBack(RESULT_TIMEOUT, 0);
                }
                endOneKey();
            }
        }
    };

    private DhLockPub(Context context) {
        // The application context is kept so that the long-lived singleton holds no Activity. The
        // given context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter marks a device without Bluetooth: init then reports 1, and scan and
        // connect fail at once.
        bluetoothAdapter = manager != null ? manager.getAdapter() : null;
        pubHandler = new PubMessageHandler(this);
        disconnectHandler = new DisconnectHandler(this);
        if (bluetoothAdapter != null) {
            // The scanner's handler takes the looper of the thread that creates it, so it is made
            // here, on the thread that initialises the SDK (the main thread), not on a scan's thread.
            BleScanner.getInstance(this.context);
        }
    }

    static synchronized DhLockPub getInstance(Context context) {
        if (instance == null) {
            instance = new DhLockPub(context);
        }
        return instance;
    }

    static synchronized void release() {
        if (instance != null) {
            // Removing the timer here keeps it from firing after release. If the peripheral had no
            // link yet, its disconnect reports synchronously while the callback is still set.
            instance.stopScan();
            instance.mainHandler.removeCallbacks(instance.replyTimeout);
            if (instance.peripheral != null) {
                instance.peripheral.disconnect();
            }
            instance.callback = null;
            instance = null;
        }
    }

    /** 0 when Bluetooth is on, 2 when it is being switched on, 1 without Bluetooth. */
    int init() {
        int code;
        if (bluetoothAdapter == null) {
            code = 1;
        } else if (bluetoothAdapter.isEnabled()) {
            code = 0;
        } else {
            mainHandler.post(new EnableRunnable(this));
            code = 2;
        }
        // A freshly created controller has no callback yet. So when bleLockInit creates it, the
        // code reaches the caller only as the return value.
        if (callback != null) {
            callback.onBleInit(code);
        }
        return code;
    }

    void setCallback(BlueLockPubCallBack callback) {
        this.callback = callback;
    }

    BlueLockPubCallBack getCallback() {
        return callback;
    }

    LEDevice getOperateDevice() {
        return operateDevice;
    }

    /** 2 when linked and ready, 1 while connecting, 0 otherwise. */
    int getStatus(LEDevice device) {
        if (peripheral == null || device == null || !sameDevice(device)) {
            return 0;
        }
        return peripheral.ready ? 2 : 1;
    }

    void scan(int timeMs) {
        // The scanner is looked up anew on each call, so a scan with Bluetooth off ends at once
        // with scanDeviceEndCallBack(1).
        BleScanner scanner = scanner();
        if (scanner == null) {
            if (callback != null) {
                callback.scanDeviceEndCallBack(1);
            }
            return;
        }
        scannedDevices.clear();
        scanStarted = true;
        // The callback is handed over at scan time, so a callback set later reaches the scanner
        // only with the next scan.
        scanner.setCallback(callback);
        scanner.setResultMap(scannedDevices);
        scanner.startScan(timeMs, false);
    }

    void stopScan() {
        // preOneKey calls this on every open, so when no scan is running here it returns without
        // touching the scanner.
        if (!scanStarted) {
            return;
        }
        scanStarted = false;
        BleScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan();
        }
    }

    private BleScanner scanner() {
        // This also returns null while Bluetooth is switched off, so callers treat an off adapter
        // like a missing one.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return null;
        }
        return BleScanner.getInstance(context);
    }

    void connect(LEDevice device) {
        if (device == null || device.getDeviceAddr() == null || bluetoothAdapter == null) {
            if (callback != null) {
                callback.connectDeviceCallBack(RESULT_CONNECT_FAILED, 0);
            }
            return;
        }
        operateDevice = device;
        // Only one link is kept. A call for the already linked device returns with no callback at
        // all, and a call for another device drops the old link first.
        if (peripheral != null) {
            if (sameDevice(device)) {
                return;
            }
            peripheral.disconnect();
            peripheral = null;
        }
        userDisconnect = false;
        // getRemoteDevice accepts only upper-case hex addresses, so any address is upper-cased
        // here first.
        BluetoothDevice remote = bluetoothAdapter.getRemoteDevice(device.getDeviceAddr().toUpperCase());
        peripheral = new DhPeripheral(this, context, remote);
        if (callback != null) {
            // This is reported before the link attempt; the outcome follows through
            // onPeripheralConnected or onPeripheralDisconnected.
            callback.connectingDeviceCallBack(0);
        }
        peripheral.connect();
    }

    void disconnect(LEDevice device) {
        userDisconnect = true;
        if (peripheral == null) {
            if (callback != null) {
                callback.disconnectDeviceCallBack(0, device == null ? 0 : device.getDeviceType());
            }
            return;
        }
        // With no link, the disconnect is reported at once. Otherwise it goes through the handler,
        // and the report comes when the link loss arrives.
        disconnectHandler.sendEmptyMessage(MSG_DISCONNECT);
    }

    /** Sends the open command, connecting first when the lock is not linked yet. */
    void open(LEDevice device, String lockId, String password) {
        byte[] frame = buildOpenFrame(lockId, password, new Date());
        // A second open replaces the first timer, so each open gets a full REPLY_TIMEOUT ms.
        mainHandler.removeCallbacks(replyTimeout);
        mainHandler.postDelayed(replyTimeout, REPLY_TIMEOUT);
        // The frame is written at once only when this exact device is linked and its notifications
        // are on; otherwise it waits in pendingParam.
        if (peripheral != null && sameDevice(device) && peripheral.ready) {
            send(frame);
            return;
        }
        pendingParam = frame;
        // If the same device is still connecting, no new link is made and oneKey is false. The
        // frame then goes out on onPeripheralReady, and the link stays up afterwards.
        oneKey = peripheral == null || !sameDevice(device);
        if (oneKey) {
            connect(device);
        }
    }

    private boolean sameDevice(LEDevice device) {
        // Addresses are compared ignoring case, which matches the upper-casing in connect.
        return peripheral != null && device != null && device.getDeviceAddr() != null
                && device.getDeviceAddr().equalsIgnoreCase(peripheral.device.getAddress());
    }

    private void send(byte[] frame) {
        // A false write means the command never left, so the failure is reported at once instead
        // of waiting for the timer.
        awaitingReply = peripheral != null && peripheral.write(frame);
        if (!awaitingReply) {
            mainHandler.removeCallbacks(replyTimeout);
            if (callback != null) {
                callback.openCloseDeviceCallBack(RESULT_CONNECT_FAILED, 0);
            }
            endOneKey();
        }
    }

    /** Runs the pending command once the link is ready (PubMessageHandler). */
    static void sendPending(DhLockPub lockPub, Object param) {
        // The identity check drops a stale request: if the parked frame was already sent, cleared
        // or replaced by a newer open, param no longer matches it.
        if (lockPub == null || !(param instanceof byte[]) || lockPub.pendingParam != param) {
            return;
        }
        lockPub.pendingParam = null;
        lockPub.send((byte[]) param);
    }

    private void endOneKey() {
        if (oneKey && peripheral != null) {
            oneKey = false;
            // The link is dropped DISCONNECT_DELAY ms later through the disconnect handler, not at
            // once. oneKey is cleared first, so a second call inside that window does nothing.
            disconnectHandler.sendEmptyMessageDelayed(MSG_DISCONNECT, DISCONNECT_DELAY);
        }
    }

    void onPeripheralConnected(DhPeripheral p) {
        // This reports only that the raw link is up; the lock becomes usable after
        // onPeripheralReady.
        if (p == peripheral && callback != null) {
            callback.connectDeviceCallBack(0, 1);
        }
    }

    void onPeripheralServices(DhPeripheral p, boolean supported) {
        if (p != peripheral || callback == null) {
            return;
        }
        if (supported) {
            callback.servicefoundCallBack(0, 1);
        } else {
            // A missing service also ends a parked open with RESULT_NOT_SUPPORTED. The peripheral
            // then disconnects, and since pendingParam is already cleared, the open is not
            // reported a second time as a link failure.
            callback.servicefoundCallBack(RESULT_NOT_SUPPORTED, 0);
            if (pendingParam != null) {
                pendingParam = null;
                mainHandler.removeCallbacks(replyTimeout);
                callback.openCloseDeviceCallBack(RESULT_NOT_SUPPORTED, 0);
            }
        }
    }

    void onPeripheralReady(DhPeripheral p) {
        if (p != peripheral) {
            return;
        }
        if (callback != null) {
            callback.servicefoundCallBack(0, 2);
        }
        if (pendingParam != null) {
            // The frame goes out through a pubHandler message rather than inside this call.
            pubHandler.sendEmptyMessage(0);
        }
    }

    void onPeripheralFrame(DhPeripheral p, byte[] frame) {
        // Frames from an old link, replies to other commands and replies nobody awaits are all
        // dropped. A 0x81 reply with no payload reports -1 as its result.
        int[] reply = parseFrame(frame);
        if (p != peripheral || reply == null || reply[0] != (CMD_OPEN_REPLY & 0xFF) || !awaitingReply) {
            return;
        }
        awaitingReply = false;
        mainHandler.removeCallbacks(replyTimeout);
        if (callback != null) {
            callback.openCloseDeviceCallBack(reply[1], 0);
        }
        endOneKey();
    }

    void onPeripheralDisconnected(DhPeripheral p) {
        if (p != peripheral) {
            return;
        }
        // Clearing peripheral first lets the next connect build a fresh link. Any command still
        // outstanding is then reported as RESULT_CONNECT_FAILED.
        peripheral = null;
        oneKey = false;
        if ((pendingParam != null || awaitingReply) && callback != null) {
            pendingParam = null;
            awaitingReply = false;
            mainHandler.removeCallbacks(replyTimeout);
            callback.openCloseDeviceCallBack(RESULT_CONNECT_FAILED, 0);
        }
        if (callback != null) {
            if (userDisconnect) {
                callback.disconnectDeviceCallBack(0, operateDevice == null ? 0 : operateDevice.getDeviceType());
            }
            // Every link loss ends with connectDeviceCallBack(0, 0), whether or not the user asked
            // for it.
            callback.connectDeviceCallBack(0, 0);
        }
        userDisconnect = false;
    }

    /** The open command frame for a lock id (12 hex digits) and password at the given time. */
    static byte[] buildOpenFrame(String lockId, String password, Date time) {
        byte[] id = new byte[6];
        String hex = lockId == null ? "" : lockId.replace(":", "");
        // Digits are taken two at a time. Id bytes the string is too short to fill stay 0, and a
        // pair that is not hex throws NumberFormatException.
        for (int i = 0; i < 6 && i * 2 + 2 <= hex.length(); i++) {
            id[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        // Characters outside ASCII become the charset's replacement byte, and passwords longer
        // than 32 bytes are cut to 32.
        byte[] pwd = (password == null ? "" : password).getBytes(Charset.forName("US-ASCII"));
        int pwdLength = Math.min(pwd.length, 32);
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        // Each field sits just above the bits of the next one. For example, minute 30 and second
        // 15 give the low twelve bits 30 << 6 | 15 = 1935. The month is stored as 1 to 12 because
        // Calendar counts months from 0.
        int packed = ((c.get(Calendar.YEAR) - 2000) << 26) | ((c.get(Calendar.MONTH) + 1) << 22)
                | (c.get(Calendar.DAY_OF_MONTH) << 17) | (c.get(Calendar.HOUR_OF_DAY) << 12)
                | (c.get(Calendar.MINUTE) << 6) | c.get(Calendar.SECOND);
        // For example, the password "1234" makes a 6 + 1 + 4 + 4 = 15-byte payload and an 18-byte
        // frame.
        byte[] payload = new byte[6 + 1 + pwdLength + 4];
        System.arraycopy(id, 0, payload, 0, 6);
        payload[6] = (byte) pwdLength;
        System.arraycopy(pwd, 0, payload, 7, pwdLength);
        for (int i = 0; i < 4; i++) {
            // The packed time is written most significant byte first.
            payload[7 + pwdLength + i] = (byte) (packed >>> (24 - 8 * i));
        }
        return buildFrame(CMD_OPEN, payload);
    }

    static byte[] buildFrame(byte command, byte[] payload) {
        byte[] frame = new byte[payload.length + 3];
        // For example, a 15-byte payload gives a length byte of 17, which covers the command, the
        // payload and the checksum.
        frame[0] = (byte) (payload.length + 2);
        frame[1] = command;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        byte checksum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            checksum ^= frame[i];
        }
        frame[frame.length - 1] = checksum;
        return frame;
    }

    /**
     * The command and first payload byte of a reply ({command, value}, value -1 when there is no
     * payload), or null when the length or checksum is wrong.
     */
    static int[] parseFrame(byte[] frame) {
        // The length byte must equal the frame size minus one, the same rule that buildFrame
        // writes.
        if (frame == null || frame.length < 3 || (frame[0] & 0xFF) != frame.length - 1) {
            return null;
        }
        byte checksum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            checksum ^= frame[i];
        }
        if (checksum != frame[frame.length - 1]) {
            return null;
        }
        // For example, {0x03, 0x81, 0x00, 0x82} passes both checks (0x03 ^ 0x81 ^ 0x00 = 0x82) and
        // gives {129, 0}.
        return new int[]{frame[1] & 0xFF, frame.length > 3 ? frame[2] & 0xFF : -1};
    }
}
