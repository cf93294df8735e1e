/*
 * Holds the two code lists of the access settings reply, one for the resident side and one for the
 * staff side, as plain strings. Splitting the comma-separated codes is left to the callers.
 */
package com.welbelia.access.other.model.bean;

/**
 * The reply of GetAccessSettingInfo: which access pages the resident side and the staff side may
 * use, as comma-separated codes (1 mailbox by Bluetooth, 2 mailbox by QR code, 3 door by
 * Bluetooth, 4 door by QR code, 5 club by Bluetooth, 6 club by QR code, 7 lift by Bluetooth,
 * 8 lift by QR code, 9 storage by Bluetooth, 10 storage by QR code).
 */
public class AccessSettingsInfoBean {

    private String AccessControlList;
    private String StaffAccessControlList;

    public String getAccessControlList() {
        return AccessControlList;
    }

    public void setAccessControlList(String accessControlList) {
        AccessControlList = accessControlList;
    }

    public String getStaffAccessControlList() {
        return StaffAccessControlList;
    }

    public void setStaffAccessControlList(String staffAccessControlList) {
        StaffAccessControlList = staffAccessControlList;
    }
}
