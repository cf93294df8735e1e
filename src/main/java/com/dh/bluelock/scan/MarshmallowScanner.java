/*
 * BleScanner.getInstance picks this scanner on API 23 and above; it keeps all of LeScanner's scan
 * flow and changes only the scan settings. Every other override only calls the superclass and is
 * final, so this class's behaviour cannot be changed further.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Marshmallow Scanner.
 */

public final class MarshmallowScanner extends LeScanner {

    protected MarshmallowScanner(Context context) {
        super(context);
    }


    @Override
    final ScanSettings buildScanSettings(BluetoothAdapter adapter) {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // Every matching advertisement is reported, and sticky match mode needs a stronger signal
        // and more sightings before it reports a device; the low-latency mode and zero report
        // delay are the same as in the parent.
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        if (adapter.isOffloadedScanBatchingSupported()) {
            builder.setReportDelay(0);
        }
        builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
        return builder.build();
    }

    @Override
    protected final void init() {
        super.init();
    }

    @Override
    public final void initScanner() {
        super.initScanner();
    }

    @Override
    public final void startScan(int timeout, boolean continuous) {
        super.startScan(timeout, continuous);
    }

    @Override
    public final void toggleScan(boolean start, int timeout) {
        super.toggleScan(start, timeout);

    }

    @Override
    public final void stopScan() {
        super.stopScan();
    }

    @Override
    public final void setCallback(BlueLockPubCallBack callback) {
        super.setCallback(callback);
    }

    @Override
    public final void setResultMap(ConcurrentHashMap map) {
        super.setResultMap(map);
    }
}
