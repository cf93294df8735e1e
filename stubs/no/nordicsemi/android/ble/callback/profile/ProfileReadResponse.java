// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): a read response that a profile parser can mark invalid.
package no.nordicsemi.android.ble.callback.profile;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.response.ReadResponse;

public class ProfileReadResponse extends ReadResponse {

    private boolean valid = true;

    public ProfileReadResponse() {
    }

    protected ProfileReadResponse(final Parcel in) {
        super(in);
        valid = in.readByte() != 0;
    }

    public void onInvalidDataReceived(final BluetoothDevice device, final Data data) {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (valid ? 1 : 0));
    }
}
