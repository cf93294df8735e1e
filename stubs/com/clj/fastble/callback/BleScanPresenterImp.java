// Stand-in for FastBle's BleScanPresenterImp (FastBle 2.3.x, not served by any registry): the
// scan start and per-device callbacks.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public interface BleScanPresenterImp {

    void onScanStarted(boolean success);

    void onScanning(BleDevice bleDevice);
}
