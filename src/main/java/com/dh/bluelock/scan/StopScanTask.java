/*
 * Runs on the scanner's handler when the period of a timed scan ends.
 */
package com.dh.bluelock.scan;

/**
 * Ends a timed scan: a continuous scan starts its next period (of CONTINUOUS_PERIOD ms), any
 * other reports the end.
 */
final class StopScanTask implements Runnable {

    static final int CONTINUOUS_PERIOD = 10000;

    private final BleScanner scanner;

    StopScanTask(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (!scanner.scanning) {
            return;
        }
        // The flag is read before stopScan, because LegacyScanner's stopScan clears it.
        boolean continuous = scanner.continuous;
        scanner.stopScan();
        if (continuous) {
            // Each later period lasts CONTINUOUS_PERIOD ms whatever the first timeout was, and no
            // end is reported between periods.
            scanner.startScan(CONTINUOUS_PERIOD, true);
        } else {
            scanner.callbackHandler.obtainMessage(ScanHandler.MSG_SCAN_END, 0, 0).sendToTarget();
        }
    }
}
