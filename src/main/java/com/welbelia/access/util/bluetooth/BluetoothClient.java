/*
 * connect starts a worker thread that opens an RFCOMM socket to the SPP UUID. The worker then
 * reads until the stream ends or fails, posting each chunk to the data listener. mSocket and
 * mWorker belong to the latest connect; disconnect closes that socket, which unblocks the worker's
 * connect or read, and forgets the worker. When a worker ends it asks releaseSocket whether it is
 * still current. Only a current worker moves the state back to LISTEN and reports failure or
 * disconnection, so a replaced connection ends silently.
 */
package com.welbelia.access.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * A classic Bluetooth serial (SPP) client: device discovery through the adapter, one RFCOMM link
 * at a time, and the bytes the remote sends. State and connection events and received data are
 * reported on the main thread.
 */
public class BluetoothClient {

    /**
     * Values passed to onServiceStateChanged. NONE follows stopService, LISTEN follows
     * startService or the end of a link, CONNECTING lasts while a worker connects, and CONNECTED
     * lasts while it reads.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothConnectionListener mConnectionListener;
    private BluetoothStateListener mStateListener;
    private OnDataReceivedListener mDataReceivedListener;
    /**
     * Read by each worker when it creates its socket; it stays false, giving an insecure link,
     * until startService sets it.
     */
    private boolean mSecure;
    private int mState = STATE_NONE;
    private BluetoothSocket mSocket;
    private Thread mWorker;

    public BluetoothClient(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager != null ? manager.getAdapter() : null;
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        mConnectionListener = listener;
    }

    public void setBluetoothStateListener(BluetoothStateListener listener) {
        mStateListener = listener;
    }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        mDataReceivedListener = listener;
    }

    public int getServiceState() {
        return mState;
    }

    /** Makes the client ready to connect; secure picks an authenticated RFCOMM link. */
    public void startService(boolean secure) {
        mSecure = secure;
        // No socket is opened here; only connect makes the link.
        setState(STATE_LISTEN);
    }

    public void stopService() {
        disconnect();
        setState(STATE_NONE);
    }

    public boolean startDiscovery() {
        return mAdapter != null && mAdapter.isEnabled() && mAdapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        return mAdapter != null && mAdapter.cancelDiscovery();
    }

    /** Connects to the device on a worker thread and then reads from it until the link ends. */
    public synchronized void connect(final String address) {
        // A missing adapter or malformed address is reported as a failed connection, posted like
        // every other event, and the state is left as it was.
        if (mAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mConnectionListener != null) {
                        mConnectionListener.onDeviceConnectionFailed();
                    }
                }
            });
            return;
        }
        // Any earlier link and its worker are dropped first, so only one connection is live at a
        // time.
        disconnect();
        final BluetoothDevice device = mAdapter.getRemoteDevice(address);
        setState(STATE_CONNECTING);
        mWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(device);
            }
        }, "BluetoothClient");
        mWorker.start();
    }

    private void runConnection(final BluetoothDevice device) {
        BluetoothSocket socket = null;
        try {
            // An ongoing discovery scan slows RFCOMM connects, so it is cancelled first.
            mAdapter.cancelDiscovery();
            socket = mSecure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                    : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            // Published under the lock, so disconnect on another thread can close it and break the
            // blocking connect.
            synchronized (this) {
                mSocket = socket;
            }
            socket.connect();
        } catch (IOException | RuntimeException e) {
            // A worker that a newer connect has replaced just closes its socket and reports
            // nothing.
            if (releaseSocket(socket)) {
                return;
            }
            setState(STATE_LISTEN);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mConnectionListener != null) {
                        mConnectionListener.onDeviceConnectionFailed();
                    }
                }
            });
            return;
        }
        setState(STATE_CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                if (mConnectionListener != null) {
                    mConnectionListener.onDeviceConnected(device.getName(), device.getAddress());
                }
            }
        });
        // Each read delivers at most 1024 bytes, so one message from the remote may arrive in
        // several chunks.
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int read;
            // read returns -1 at the end of the stream; closing the socket makes it throw instead,
            // and either way the loop ends.
            while ((read = in.read(buffer)) >= 0) {
                // Copied because the next read reuses the buffer while the posted runnable is
                // still waiting to run.
                final byte[] data = Arrays.copyOf(buffer, read);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDataReceivedListener != null) {
                            // The string is decoded with the platform default charset.
                            mDataReceivedListener.onDataReceived(data, new String(data));
                        }
                    }
                });
            }
        } catch (IOException e) {
            // the link ended
        }
        if (releaseSocket(socket)) {
            return;
        }
        setState(STATE_LISTEN);
        post(new Runnable() {
            @Override
            public void run() {
                if (mConnectionListener != null) {
                    mConnectionListener.onDeviceDisconnected();
                }
            }
        });
    }

    public synchronized void disconnect() {
        closeSocket();
        if (mWorker != null) {
            // Interrupting alone does not stop a blocking socket read; closing the socket above is
            // what ends it.
            mWorker.interrupt();
            mWorker = null;
        }
    }

    private synchronized void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                // already closed
            }
            mSocket = null;
        }
    }

    /** Closes this worker's socket and reports whether a newer connect() has replaced the worker. */
    private synchronized boolean releaseSocket(BluetoothSocket socket) {
        // mWorker is null after disconnect. In that case, or when this thread is still the current
        // worker, the shared socket is closed and the caller goes on to report the end.
        if (mWorker == null || mWorker == Thread.currentThread()) {
            closeSocket();
            return false;
        }
        // Otherwise only this worker's own socket is closed, leaving the newer worker's mSocket
        // alone.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        return true;
    }

    private void setState(final int state) {
        // Set at once, while the listener hears of it later on the main thread.
        mState = state;
        post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onServiceStateChanged(state);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public interface BluetoothConnectionListener {

        void onDeviceConnected(String name, String address);

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    public interface BluetoothStateListener {

        void onServiceStateChanged(int state);
    }

    public interface OnDataReceivedListener {

        void onDataReceived(byte[] data, String message);
    }
}
