/*
 * Wraps the shared lock controller in a process-wide singleton. bleLockInit builds it and runs the
 * Bluetooth check once, each public call forwards to the controller, and bleLockUnInit releases
 * the controller so that the next bleLockInit starts from scratch. A one-key open stops any scan
 * before it hands the command over.
 */
package com.dh.bluelock.pub;

import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;

/**
 * The lock SDK's entry point: one shared instance from bleLockInit until bleLockUnInit, whose
 * scan, connect and one-key open calls run on the DhLockPub controller and report to the result
 * callback.
 */
public class BlueLockPub extends BlueLockPubAdapter {

    /**
     * Only the two synchronized static methods touch this, so the class lock guards it.
     */
    private static BlueLockPub sInstance;

    private final DhLockPub lockPub;

    private BlueLockPub(DhLockPub lockPub) {
        this.lockPub = lockPub;
    }

    public static synchronized BlueLockPub bleLockInit(Context context) {
        if (sInstance == null) {
            // Later calls return the existing instance, so their context is ignored and bleInit
            // does not run again.
            sInstance = new BlueLockPub(DhLockPub.getInstance(context));
            // The return code of bleInit is dropped here; a caller who needs it must call bleInit
            // again.
            sInstance.bleInit(context);
        }
        return sInstance;
    }

    public static synchronized void bleLockUnInit() {
        if (sInstance != null) {
            DhLockPub.release();
            sInstance = null;
        }
    }

    @Override
    public int bleInit(Context context) {
        return lockPub.init();
    }

    @Override
    public void setResultCallBack(BlueLockPubCallBack callBack) {
        lockPub.setCallback(callBack);
    }

    @Override
    public void scanDevice(int time) {
        lockPub.scan(time);
    }

    @Override
    public void stopScanDevice() {
        lockPub.stopScan();
    }

    @Override
    public void connectDevice(LEDevice device) {
        lockPub.connect(device);
    }

    @Override
    public void disconnectDevice(LEDevice device) {
        lockPub.disconnect(device);
    }

    @Override
    public int getDeviceStatus(LEDevice device) {
        return lockPub.getStatus(device);
    }

    @Override
    public LEDevice getOperateLEDevice() {
        return lockPub.getOperateDevice();
    }

    /** Opens the lock with the given lock id and password, connecting first when needed. */
    @Override
    public void oneKeyOpenDevice(LEDevice device, String lockId, String password) {
        preOneKey();
        // The device picks which link to use. lockId and password go into the frame, so they need
        // not match the device's own fields.
        lockPub.open(device, lockId, password);
    }

    /** A one-key operation needs the radio, so a running scan is stopped first. */
    @Override
    public void preOneKey() {
        lockPub.stopScan();
    }
}
