/*
 * Holds one lock as a scan sees it and as it is passed between Android components. The scan path
 * builds it from an address and a name and then sets the signal strength. The controller reads the
 * address to open a link. A Parcel round trip writes and reads the six fields in one fixed order.
 */
package com.dh.bluelock.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lock found by a scan: its Bluetooth address and name, the lock id (the address without
 * colons), the signal strength and the password used for its commands.
 */
public class LEDevice implements Parcelable {

    /**
     * Only the two-argument constructor derives this value. setDeviceAddr does not recompute it,
     * so changing the address through the setter leaves the id on the old value.
     */
    private String deviceId;
    private String deviceName;
    private String deviceAddr;
    /**
     * No constructor fills this field, so it stays null until setDevicePsw or a parcel supplies
     * it.
     */
    private String devicePsw;
    private int rssi;
    /**
     * This stays 0 unless set, and devices built by the scan path never set it.
     */
    private int deviceType;

    public LEDevice() {
    }

    public LEDevice(String deviceAddr, String deviceName) {
        this.deviceAddr = deviceAddr;
        this.deviceName = deviceName == null ? "" : deviceName;
        // For example, "aa:bb:cc:dd:ee:ff" becomes the id "AABBCCDDEEFF". A null address gives an
        // empty id while the address itself stays null.
        this.deviceId = deviceAddr == null ? "" : deviceAddr.replace(":", "").toUpperCase();
    }

    protected LEDevice(Parcel in) {
        // Reads must follow the exact order and types of writeToParcel, or every later field is
        // read from the wrong slot.
        deviceId = in.readString();
        deviceName = in.readString();
        deviceAddr = in.readString();
        devicePsw = in.readString();
        rssi = in.readInt();
        deviceType = in.readInt();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public String getDevicePsw() {
        return devicePsw;
    }

    public void setDevicePsw(String devicePsw) {
        this.devicePsw = devicePsw;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(deviceAddr);
        dest.writeString(devicePsw);
        dest.writeInt(rssi);
        dest.writeInt(deviceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LEDevice> CREATOR = new Creator<LEDevice>() {
        @Override
        public LEDevice createFromParcel(Parcel in) {
            return new LEDevice(in);
        }

        @Override
        public LEDevice[] newArray(int size) {
            return new LEDevice[size];
        }
    };

    @Override
    public String toString() {
        // Only the name, address and signal strength appear here; the password is left out of the
        // text.
        return "LEDevice{" + deviceName + ", " + deviceAddr + ", " + rssi + "}";
    }
}
