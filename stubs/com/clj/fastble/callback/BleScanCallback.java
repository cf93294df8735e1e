// Stand-in for FastBle's BleScanCallback (FastBle 2.3.x, not served by any registry): scan
// callbacks, ending with the list of every device seen.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback implements BleScanPresenterImp {

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
