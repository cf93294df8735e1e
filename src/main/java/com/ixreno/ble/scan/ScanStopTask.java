/*
 * Timeout action that LeScanner posts to its Handler to end the current scan.
 */
package com.ixreno.ble.scan;

/**
 * 扫描超时后停止扫描。
 */
final class ScanStopTask implements Runnable {
    final LeScanner scanner;

    ScanStopTask(LeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        scanner.setScanActive(false);
    }
}
