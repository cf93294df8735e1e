// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): asks the device for a larger MTU.
package no.nordicsemi.android.ble;

public class MtuRequest extends Request {

    final int mtu;

    MtuRequest(BleManager<?> manager, int mtu) {
        super(manager, Type.REQUEST_MTU, null);
        this.mtu = Math.max(23, Math.min(517, mtu));
    }
}
