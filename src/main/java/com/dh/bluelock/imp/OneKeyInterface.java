/*
 * Declares the one-key lock operations, each taking the target LEDevice and, for most, a phone ID
 * and password. All of them return void. Result callbacks with matching names sit in
 * BlueLockPubCallBack and its extension, for example oneKeySetGPRSAPN and setGPRSAPNCallBack. It
 * extends RentlyImp, and the methods marked @Override restate RentlyImp signatures, so one
 * implementing class serves both interfaces.
 */
package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

/**
 * Implementers must also supply the card, record, Flash-key and clock methods declared in
 * RentlyImp.
 */
public interface OneKeyInterface extends RentlyImp {

    /**
     * Argument order is device, phone ID, then password. The key-management methods further down
     * take password before phone ID, and both are String, so swapping them at a call site still
     * compiles.
     */
    void oneKeyOpenDevice(LEDevice dev, String phoneId, String pwd);

    /**
     * Adds an int lock time, while oneKeyOpenDeviceEx takes the timeout as a String.
     */
    void oneKeyOpenDevice(LEDevice dev, String phoneId, String pwd, int lockTime);

    void oneKeyOpenDeviceEx(LEDevice dev, String phoneId, String pwd, String lockTimeout);

    /**
     * Four String parameters follow the device, so the compiler cannot catch a swapped phoneId,
     * pwd, userID or lockTime.
     */
    void oneKeyOpenDeviceUserId(LEDevice dev, String phoneId, String pwd, String userID,
                                String lockTime);

    /**
     * Unlike its neighbours, it takes no phone ID or password, only a data string and an int type.
     */
    void oneKeyopenLockWithUserSign(LEDevice dev, String data, int type);

    void oneKeyCloseDevice(LEDevice dev, String phoneId, String pwd);

    /**
     * Takes only the device, with no credentials in its signature.
     */
    void oneKeyDisconnectDevice(LEDevice dev);

    void oneKeyRegisteDevice(LEDevice dev, String phoneId, String pwd, String deviceName);

    void oneKeyAdjustSensitivity(LEDevice dev, String phoneId, String pwd,
                                 int sensitivityWorking);

    void oneKeyInitDevicePassword(LEDevice dev, String phoneId, String pwd, String deviceName);

    void oneKeyChangeDevName(LEDevice dev, String phoneId, String pwd, String deviceName);

    /**
     * Old password comes before the new one, so both are Strings whose order only position fixes.
     */
    void oneKeyChangeDevPsw(LEDevice dev, String phoneId, String pwd, String newPassword);

    // 读无线锁的设备详细信息
    void oneKeyReadDeviceConfig(LEDevice dev, String phoneId, String pwd);

    // 读无线锁的时间
    @Override
    void oneKeyReadClock(LEDevice dev, String phoneId, String pwd);

    // 读无线锁的设备的固件版本号
    void oneKeyReadVerInfo(LEDevice dev);

    /**
     * Receives the time as one Date instead of the separate year-to-second ints of
     * BlueLockPubImp.setClock.
     */
    @Override
    void oneKeySetClock(LEDevice dev, String phoneId, String pwd, Date setDate);

    void oneKeySetDefaultDevice(LEDevice dev, String phoneId, String pwd);

    /**
     * 删除无线锁的公钥信息
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param aIndex
     * @param aKeyValue
     */
    void oneKeyDeletePaswdAndCardKey(LEDevice dev, String password, String phoneId, int aIndex,
                                     String aKeyValue);

    /**
     * 增加无线锁的公钥信息
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param aIndex
     * @param aType
     * @param aKeyValue
     * @param aValidTime
     * @param aCardStartIndex
     * @param aCardEndIndex
     */
    void oneKeyAddPaswdAndCardKey(LEDevice dev, String password, String phoneId, int aIndex,
                                  String aType,
                                  String aKeyValue, int aValidTime, int aCardStartIndex, int
                                          aCardEndIndex);

    /**
     * Replaces the int valid time and card index range with a Date marking the end of validity.
     */
    void oneKeyAddPaswdAndCardKey(LEDevice dev, String password, String phoneId, int aIndex,
                                  String aType, String aKeyValue, Date aEndValidTime);

    /**
     * Adds a Date start, so validity is bounded at both ends.
     */
    void oneKeyAddPaswdAndCardKey(LEDevice dev, String password, String phoneId, int aIndex,
                                  String aType, String aKeyValue, Date aBeginValidTime,
                                  Date aEndValidTime);

    /**
     * 读取无线锁公钥信息
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param aIndex
     */
    void oneKeyReadPaswdAndCardKey(LEDevice dev, String password, String phoneId, int aIndex);

    /**
     * This four-int overload sits beside the five-int one below, which also satisfies
     * RentlyImp.oneKeyConfigDevice. There the same five ints are named for breach alarm, sound,
     * version and retry count, so one method body receives both meanings.
     */
    void oneKeyConfigDevice(LEDevice dev, String password, String phoneId,
                            int lockSwitchTimeoutMs, int lockType, int unLockCommand,
                            int doorSense);

    @Override
    void oneKeyConfigDevice(LEDevice dev, String password, String phoneId,
                            int lockSwitchTimeoutMs, int lockType, int unLockCommand,
                            int doorSense, int doorDangNormallyOpened);

    // 自动添加动态密码
    void oneKeyFlashAddKey(LEDevice dev, String adminPassword, String phoneId, int flashIndex,
                           List otpTime, List dateList);


    // 自动添加动态密码
    @Override
    public void oneKeyFlashAddKey(LEDevice dev, String adminPassword, String phoneId,
                                  int flash_block, List otpTime,
                                  List dateList, List timeRangeList);


    // 删除动态密码
    @Override
    void oneKeyFlashDeleteKey(LEDevice dev, String adminPassword, String phoneId, int
            dynamicPassDeleteIndex, String deleteDynamicKey);

    /**
     * Mirrors BlueLockPubImp.configServer with phone ID and password in one-key order.
     * lbsReportInterval sits where that method has lbs_ctrl.
     */
    void oneKeyConfigServer(LEDevice dev, String phoneId, String pwd,
                            int cssVer, int imVer, int lockType,
                            int lbsReportInterval,
                            int lbs_enabled, String hwInfo);

    /**
     * Separate from oneKeyConfigDevice; its signature carries only door closed state and portrait.
     */
    void oneKeyServiceConfigDevice(LEDevice dev, String password, String phoneId, int
            doorClosedState, int portrait);

    /**
     * Restates RentlyImp's record-read method, where length gives the number of records requested.
     */
    @Override
    void oneKeyReadOpenRecord(LEDevice dev, String adminPassword, String phoneId, int length);

    void oneKeyDelOpenRecord(LEDevice dev, String adminPassword, String phoneId, int flag);

    void oneKeyFactoryTest(LEDevice dev, String adminPassword, String phoneId, int time,
                           List dynamicKey);

    /**
     * Sets the APN by name; the matching read below has no APN argument.
     */
    void oneKeySetGPRSAPN(LEDevice leDevice, String adminPassword, String phoneId, String
            apnName);

    void oneKeyReadGPRSAPN(LEDevice leDevice, String adminPassword, String phoneId);

    /**
     * 读取异形iBeacon配置
     *
     * @param leDev
     * @param adminPassword
     * @param phoneId
     */
    public void oneKeyReadIbeaconConfig(LEDevice leDev, String adminPassword, String phoneId);

    /**
     * 配置异形iBeacon
     *
     * @param leDev
     * @param adminPassword
     * @param phoneId
     * @param major         Region Ibeacon中的major area参数
     * @param minor         Region Ibeacon中的minor area参数
     * @param rssi          设置异形iBeacon的Rssi值
     * @param txPower       设置异形iBeacon的发送功率值
     */
    public void oneKeySetIbeaconConfig(LEDevice leDev, String adminPassword, String phoneId,
                                       int major, int minor, int rssi, int txPower);

    /**
     * 配置iBeacon中的UUID字段
     *
     * @param leDev
     * @param adminPassword
     * @param phoneId
     * @param uuidParams    UUID的字符串格式,如： “eced0684-9bcb-41c4-97e6-1ac1202c02d1”
     */
    void oneKeySetIbeaconUUID(LEDevice leDev, String adminPassword, String phoneId, String
            uuidParams);

    /**
     * Takes only credentials; the five-int result shape is given by readLoraLockConfCallBack.
     */
    void oneKeyReadLoraLockConf(LEDevice leDev, String adminPassword, String phoneId);

    /**
     * Settings arrive in a raw List, whose element layout the signature does not fix.
     */
    void oneKeySetLoraLockConf(LEDevice leDev, String adminPassword, String phoneId, List list);

    public void oneKeySetLoraSlaveList(LEDevice leDev, String adminPassword, String phoneId,
                                       List list);

    public void oneKeyReadCommunityUnit(LEDevice leDev, String adminPassword, String phoneId, int
            type);

    public void oneKeyConfCommunityUnit(LEDevice leDev, String adminPassword, String phoneId,
                                        List
                                                list);

    /**
     * Deletes by an int unit and an int room rather than a List.
     */
    public void oneKeyDelCommunityUnit(LEDevice leDev, String adminPassword, String phoneId, int
            unit, int room);


    void oneKeyReadDeviceInfo(LEDevice leDevice, String phoneId, boolean original);

    public void oneKeyReadDeviceUnit(LEDevice leDevice, String adminPassword, String phoneId);

    /**
     * Given exactly these six arguments, Java picks this fixed-arity overload over the varargs one
     * below.
     */
    public void oneKeyConfDeviceIdAndUnit(LEDevice leDevice, String adminPassword, String
            deviceid, int type, int factory, String channelId);

    /**
     * Adding one or more id6 strings routes the call to this varargs overload.
     */
    public void oneKeyConfDeviceIdAndUnit(LEDevice leDevice, String adminPassword, String
            deviceid, int type, int factory, String channelId, String... id6);
}
