// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): closes the connection.
package no.nordicsemi.android.ble;

public class DisconnectRequest extends Request {

    DisconnectRequest(BleManager<?> manager) {
        super(manager, Type.DISCONNECT, null);
    }
}
