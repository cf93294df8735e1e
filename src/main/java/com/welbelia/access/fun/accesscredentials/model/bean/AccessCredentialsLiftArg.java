/*
 * Carries the shared state of one lift-access flow over Bluetooth: found and connected devices in
 * both the platform BluetoothDevice and the BleDevice forms, maps from devices to numeric values,
 * credential lists at each filtering stage, the chosen credential, a floor filter, the user, and a
 * failure message with its time. It also keeps the progress of the last write callback, from which
 * isWriteSuccess decides success.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

import android.bluetooth.BluetoothDevice;

import com.welbelia.Module.bean.UserInterface;
import com.clj.fastble.data.BleDevice;
import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

public class AccessCredentialsLiftArg {
    private  BluetoothDevice mConnectedBluetoothDevice;
    /**
     * ConcurrentHashMap allows updates from one thread while another iterates without
     * ConcurrentModificationException; it rejects null keys and values, so a device or value must
     * be present before put.
     */
    private  ConcurrentHashMap<BluetoothDevice,Short> mBluetoothDeviceMap =new ConcurrentHashMap<BluetoothDevice, Short>();
    private BleDevice mScanRightDevice;
    private AccessControlBean mScanRightAccessControl;
    public LEDevice mMatchedDevice;
    /**
     * Progress of the last write reported through setWriteCallback; both are 0 until it is first
     * called.
     */
    private  int mCurrent;
    private  int mTotal;
    private  String mHex;
    private  String mFilterFloor;
    /**
     * List fields start empty, but getters return the live lists and setters take the caller's
     * list as given, so mutations through either are shared.
     */
    private List<AccessCredentialsBean> mOriginalAccessCredentialsBeanList = new ArrayList<>();
    private  List<BluetoothDevice> mDeviceList =new ArrayList<>();
    private List<AccessCredentialsBean> mFilteredAccessCredentialsBeanList = new ArrayList<>();
    private boolean isBluetoothAvailable;
    private AccessCredentialsBean mSelectedAccessCredentials;
    private ConcurrentHashMap<BleDevice,Integer> mBleDeviceMap =new ConcurrentHashMap<>();
    /**
     * Has no setter, so the same map instance lives as long as this object and is only filled or
     * emptied through getScanedBleDeviceMap.
     */
    private ConcurrentHashMap<String, BleDevice> mScanedBleDeviceMap =new ConcurrentHashMap<>();
    private BleDevice mBleConnectedDevice;
    private  List<AccessCredentialsBean> mCredentialsContainsDeviceList = new ArrayList<>();
    private UserInterface mUser;
    private String mFailInfo;
    private DateTime mOccurrenceTime;

    public DateTime getOccurrenceTime() {
        return mOccurrenceTime;
    }

    public void setOccurrenceTime(DateTime occurrenceTime) {
        mOccurrenceTime = occurrenceTime;
    }

    /**
     * Returns the live map; setBleDeviceMap swaps it for the caller's map, after which earlier
     * references no longer see new entries.
     */
    public ConcurrentHashMap<BleDevice, Integer> getBleDeviceMap() {
        return mBleDeviceMap;
    }

    public ConcurrentHashMap<String, BleDevice> getScanedBleDeviceMap() {
        return mScanedBleDeviceMap;
    }

    public BleDevice getBleConnectedDevice() {
        return mBleConnectedDevice;
    }

    public void setBleConnectedDevice(BleDevice bleConnectedDevice) {
        mBleConnectedDevice = bleConnectedDevice;
    }

    public void setBleDeviceMap(ConcurrentHashMap<BleDevice, Integer> bleDeviceMap) {
        mBleDeviceMap = bleDeviceMap;
    }

    public BluetoothDevice getConnectedBluetoothDevice() {
        return mConnectedBluetoothDevice;
    }

    public void setConnectedBluetoothDevice(BluetoothDevice connectedBluetoothDevice) {
        mConnectedBluetoothDevice = connectedBluetoothDevice;
    }

    public ConcurrentHashMap<BluetoothDevice, Short> getBluetoothDeviceMap() {
        return mBluetoothDeviceMap;
    }

    public void setBluetoothDeviceMap(ConcurrentHashMap<BluetoothDevice, Short> bluetoothDeviceMap) {
        mBluetoothDeviceMap = bluetoothDeviceMap;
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

    public List<BluetoothDevice> getDeviceList() {
        return mDeviceList;
    }

    public void setDeviceList(List<BluetoothDevice> deviceList) {
        mDeviceList = deviceList;
    }

    public void setScanRightDevice(BleDevice scanRightDevice) {
        mScanRightDevice = scanRightDevice;
    }

    public void setScanRightAccessControl(AccessControlBean scanRightAccessControl) {
        mScanRightAccessControl = scanRightAccessControl;
    }

    public BleDevice getScanRightDevice() {
        return mScanRightDevice;
    }

    public AccessControlBean getScanRightAccessControl() {
        return mScanRightAccessControl;
    }
    public LEDevice getMatchedDevice() {
        return mMatchedDevice;
    }

    public void setMatchedDevice(LEDevice matchedDevice) {
        mMatchedDevice = matchedDevice;
    }

    /**
     * Overwrites all three values on each call, so only the most recent callback is remembered.
     */
    public void setWriteCallback(int current, int total, String hex) {
        mCurrent = current;
        mTotal = total;
        mHex = hex;
    }

    /**
     * Only an exact 2 of 2 counts: 1/2 gives false, 2/2 true, and 3/3 false, as does the 0/0 state
     * before any callback.
     */
    public boolean isWriteSuccess() {
        if (mCurrent == 2 && mTotal == 2) {
            return true;
        }
        return false;
    }
    public void setFilterFloor(String filterFloor) {
        mFilterFloor = filterFloor;
    }

    /**
     * Returns the filter string unchanged and null until setFilterFloor is called.
     */
    public String getFilterFloorStr() {
        return mFilterFloor;
    }
    public void setUser(UserInterface user) {
        mUser = user;
    }

    public UserInterface getUser() {
        return mUser;
    }

    public String getFailInfo() {
        return mFailInfo;
    }

    public void setFailInfo(String failInfo) {
        mFailInfo = failInfo;
    }
}
