/*
 * Adapts the Lollipop ScanCallback to OnLeScanListener: single and batched results become
 * LeScanResult objects, and a failure is reported before the scanner is marked inactive.
 */
package com.ixreno.ble.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * Scan callback for the LE scanner from Lollipop on; results and failures go to the scanner's
 * listener, and a failure ends the scan.
 */
final class LollipopScanCallback extends ScanCallback {

    private final LeScanner scanner;

    LollipopScanCallback(LeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (scanner.listener != null) {
            // A result without a scan record gives a LeScanResult whose record is null.
            scanner.listener.onLeScan(new LeScanResult(result.getDevice(), result.getRssi(),
                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Batched results are passed one by one through onScanResult with callback type 0, which
        // that method ignores.
        for (ScanResult result : results) {
            onScanResult(0, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        if (scanner.listener != null) {
            scanner.listener.onScanFailed(errorCode);
        }
        // Runs even without a listener, so the scanner's state is updated after every failure.
        scanner.setScanActive(false);
    }
}
