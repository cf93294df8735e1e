/*
 * Receives scan hits, scan start and stop, and scan failures with the platform's error code.
 */
package com.ixreno.ble.scan;

/**
 * Events of a LeScanner scan.
 */
public interface OnLeScanListener {

    void onLeScan(LeScanResult result);

    void onScanStart();

    void onScanStop();

    void onScanFailed(int errorCode);
}
