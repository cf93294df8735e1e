/*
 * Scan callback used after switchToOta. When a result's address equals proxy.targetAddress, it
 * stops scanning and asks bleService to connect to that address, after which
 * PhyCallBack.onServicesDiscovered continues preparation. Scan start, stop and failure are
 * ignored, so a failed scan ends the chain without any callback.
 */
package com.ixreno.ble.oad.phy;

import android.util.Log;

import com.ixreno.ble.scan.LeScanResult;
import com.ixreno.ble.scan.LeScanner;
import com.ixreno.ble.scan.OnLeScanListener;

final class PhyScanListener implements OnLeScanListener {
    final PhyOADProxy proxy;

    PhyScanListener(PhyOADProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onLeScan(LeScanResult result) {
        if (result.getDevice().getAddress().equals(proxy.targetAddress)) {
            Log.i("PhyOADProxy", "发现OTA模式下的设备");
            LeScanner.stopScan();
            proxy.bleService.connect(proxy.targetAddress, true);
        }
    }

    @Override
    public final void onScanStart() {
        // do nothing
    }

    @Override
    public final void onScanStop() {
        // do nothing
    }

    @Override
    public final void onScanFailed(int errorCode) {
        // do nothing
    }
}
