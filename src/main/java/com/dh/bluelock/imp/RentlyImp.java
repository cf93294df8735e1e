/*
 * Declares the lock API that OneKeyInterface extends, covering lock init, default device, cards,
 * config, Bluetooth unlock, broadcast parsing, records, Flash keys and clock. Methods return void
 * and take an LEDevice plus credentials, except getLockBroadcastInfo, which takes a raw broadcast
 * string.
 */
package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

/**
 * API Interface
 */
public interface RentlyImp {

    /**
     * Credentials here are a MAC ID and an initial password, not the phone ID and admin password
     * used elsewhere.
     */
    public void onekeyInitLock(LEDevice leDevice, String macId, String initialPwd);

    /**
     * Takes a serial number and the initial password.
     */
    public void onekeyDefaultDevice(LEDevice leDevice, String serialNumber, String initialPwd);

    /**
     * 添加钥匙
     */
    public void onekeyAddCard(LEDevice leDevice, String adminPassword,
                              String userPhone, int firmwareVersion, String beginDate, String
                                      endDate, Date setDate, Date beginTime, int treasureBox);

    /**
     * OneKeyInterface restates this exact signature with the ints named for lock timeout, type,
     * unlock command, door sense and normally-open state.
     */
    public void oneKeyConfigDevice(LEDevice leDevice, String adminPassword,
                                   String userPhone, int aBreachAlarmStatus, int aOutOrInSoundStatus, int aMajorVersion,
                                   int aMinorVersion, int aErrorOperationTryTimes);

    /**
     * Same parameter types as OneKeyInterface's int lock-time open, but it is a distinct method to
     * implement.
     */
    public void oneKeyBtUnLock(LEDevice leDevice, String phoneId, String pwd, int lockTime);

    /**
     * 回调的接口 app 呈现数据
     *
     * @param broadcastValue
     */
    public void getLockBroadcastInfo(String broadcastValue);


    // 读取门锁操作记录
    void oneKeyReadOpenRecord(LEDevice dev, String adminPassword, String phoneId, int length);

    /**
     * Flash锁增加动态密码
     *
     * @param dev
     * @param adminPassword
     * @param phoneId
     * @param flash_block
     * @param otpTime
     * @param dateList
     * @param timeRangeList
     */
    public void oneKeyFlashAddKey(LEDevice dev, String adminPassword, String phoneId,
                                  int flash_block, List otpTime,
                                  List dateList, List timeRangeList);

    // 删除动态密码
    void oneKeyFlashDeleteKey(LEDevice dev, String adminPassword, String phoneId, int
            dynamicPassDeleteIndex, String deleteDynamicKey);

    // 读无线锁的时间
    void oneKeyReadClock(LEDevice dev, String phoneId, String pwd);

    void oneKeySetClock(LEDevice dev, String phoneId, String pwd, Date setDate);
}
