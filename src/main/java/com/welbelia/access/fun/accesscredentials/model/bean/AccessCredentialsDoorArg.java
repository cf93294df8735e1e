/*
 * Carries the shared state of one door-access flow: scanned lock devices and the one matched, the
 * credential lists at each filtering stage, the chosen credential, the user, and a failure message
 * with its time. It is a plain holder whose accessors neither copy nor check, so whatever fills
 * and reads it fixes the order.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AccessCredentialsDoorArg {
    /**
     * The list fields start empty rather than null, but every getter returns the live list and
     * every setter swaps in the caller's list as given, null included, so changes made through
     * either are seen by all holders of this object.
     */
    private  List<LEDevice> mLEDeviceList = new ArrayList<>();
    /**
     * Public as well as having accessors, so it can be written directly and the setter is not the
     * only writer.
     */
    public  LEDevice mMatchedDevice;
    /**
     * Boxed, so unlike isBluetoothAvailable, which defaults to false, it stays null until set.
     */
    private Boolean mBtPermissionOrNot;
    private List<AccessCredentialsBean> mOriginalAccessCredentialsBeanList = new ArrayList<>();
    private List<AccessCredentialsBean> mFilteredAccessCredentialsBeanList = new ArrayList<>();
    private  List<AccessCredentialsBean> mCredentialsContainsDeviceList = new ArrayList<>();
    private boolean isBluetoothAvailable;
    private AccessCredentialsBean mSelectedAccessCredentials;
    private UserInterface mUser;
    private String mFailInfo;
    private DateTime mOccurrenceTime;
    /**
     * Pairs with mScanRightDevice; both start null and are filled only through their setters.
     */
    private AccessControlBean mScanRightAccedsassControl;
    private LEDevice mScanRightDevice;

    public List<LEDevice> getLEDeviceList() {
        return mLEDeviceList;
    }

    public void setLEDeviceList(List<LEDevice> LEDeviceList) {
        mLEDeviceList = LEDeviceList;
    }

    public LEDevice getMatchedDevice() {
        return mMatchedDevice;
    }

    public void setMatchedDevice(LEDevice matchedDevice) {
        mMatchedDevice = matchedDevice;
    }

    public boolean isBluetoothAvailable() {
        return isBluetoothAvailable;
    }

    public void setBluetoothAvailable(boolean bluetoothAvailable) {
        isBluetoothAvailable = bluetoothAvailable;
    }

    public AccessCredentialsBean getSelectedAccessCredentials() {
        return mSelectedAccessCredentials;
    }

    public void setSelectedAccessCredentials(AccessCredentialsBean selectedAccessCredentials) {
        mSelectedAccessCredentials = selectedAccessCredentials;
    }

    public void setFilteredAccessCredentialsBeanList(List<AccessCredentialsBean> filteredAccessCredentialsBeanList) {
        mFilteredAccessCredentialsBeanList = filteredAccessCredentialsBeanList;
    }

    public List<AccessCredentialsBean> getCredentialsContainsDeviceList() {
        return mCredentialsContainsDeviceList;
    }

    public List<AccessCredentialsBean> getFilteredAccessCredentialsBeanList() {
        return mFilteredAccessCredentialsBeanList;
    }

    public void setCredentialsContainsDeviceList(List<AccessCredentialsBean> credentialsContainsDeviceList) {
        mCredentialsContainsDeviceList = credentialsContainsDeviceList;
    }

    public List<AccessCredentialsBean> getOriginalAccessCredentialsBeanList() {
        return mOriginalAccessCredentialsBeanList;
    }

    public void setOriginalAccessCredentialsBeanList(List<AccessCredentialsBean> originalAccessCredentialsBeanList) {
        mOriginalAccessCredentialsBeanList = originalAccessCredentialsBeanList;
    }

    public void setBtPermissionOrNot(Boolean btPermissionOrNot) {
        mBtPermissionOrNot = btPermissionOrNot;
    }

    public Boolean getBtPermissionOrNot() {
        return mBtPermissionOrNot;
    }

    public void setUser(UserInterface user) {
        mUser = user;
    }

    public UserInterface getUser() {
        return mUser;
    }

    public void setFailInfo(String failInfo) {
        mFailInfo = failInfo;
    }

    public String getFailInfo() {
        return mFailInfo;
    }

    public DateTime getOccurrenceTime() {
        return mOccurrenceTime;
    }

    public void setOccurrenceTime(DateTime occurrenceTime) {
        mOccurrenceTime = occurrenceTime;
    }

    public AccessControlBean getScanRightAccedsassControl() {
        return mScanRightAccedsassControl;
    }

    public void setScanRightAccedsassControl(AccessControlBean scanRightAccedsassControl) {
        mScanRightAccedsassControl = scanRightAccedsassControl;
    }

    public LEDevice getScanRightDevice() {
        return mScanRightDevice;
    }

    public void setScanRightDevice(LEDevice scanRightDevice) {
        mScanRightDevice = scanRightDevice;
    }
}
