/*
 * Turns platform scan results into found-device reports. Single and batched results both go
 * through onScanResult, which drops anything arriving after the scanner stopped and passes the
 * address, name and signal strength to ScanHandler. A scan failure stops the scanner and reports
 * the end.
 */
package com.dh.bluelock.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * The platform scan callback of LeScanner: each advertisement becomes a scanned lock.
 */
final class LeScanCallback extends ScanCallback {

    private final LeScanner scanner;

    LeScanCallback(LeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (!scanner.scanning || result.getDevice() == null) {
            return;
        }
        String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                ? result.getScanRecord().getDeviceName() : result.getDevice().getName();
        ScanHandler.deviceFound(scanner, result.getDevice().getAddress(), name, result.getRssi());
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(0, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        scanner.scanning = false;
        // The platform's error code becomes the end code of scanDeviceEndCallBack, whereas a scan
        // that ends on time reports 0.
        scanner.callbackHandler.obtainMessage(ScanHandler.MSG_SCAN_END, errorCode, 0).sendToTarget();
    }
}
