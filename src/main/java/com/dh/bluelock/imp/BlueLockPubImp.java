package com.dh.bluelock.imp;

import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

/**
 * 无线锁的功能接口类
 *
 */
public interface BlueLockPubImp {
    /**
     * 初始化BlueToothSmartLock 无线锁蓝牙控制服务
     *
     * @param ctx
     * @return
     */
    int bleInit(Context ctx);

    /**
     * 获取设备状态
     *
     * @return
     */
    int getDeviceStatus(LEDevice leDev);

    /**
     * @param leDev
     */
    void connectDevice(LEDevice leDev);

    /**
     * 断开无线锁设备的连接
     *
     * @param aLeDev
     */
    void disconnectDevice(LEDevice aLeDev);

    /**
     * 开启无线锁扫描过程
     */
    void scanDevice(int scanPeriod);

    /**
     * 停止无线锁扫描过程
     *
     */
    void stopScanDevice();

    /**
     * 设置无线锁的当前模式，0x01--蓝牙模式，0x00--SmartDoor模式
     *
     * @param mode
     * @param aleList
     * @param isSameDevice
     */
    void setLockMode(int mode, List aleList, boolean isSameDevice);

    /**
     * 根据无线锁设备信息打开无线锁
     *
     * @param key
     */
    void openDevice(LEDevice aLeDev, String key, String aDelayEnableTime);

    /**
     * Overload that adds a user assertion value on top of the three-argument open.
     */
    void openDevice(LEDevice aLeDev, String key, String aDelayEnableTime, int aUserAsserts);

    /**
     * Separate entry point with the same parameters as openDevice; callers must choose between
     * them explicitly.
     */
    void openDeviceExt(LEDevice aLeDev, String key, String aDelayEnableTime);

    /**
     * 关闭无线锁
     *
     * @param password
     * @param phoneId
     */
    void closeDevice(LEDevice leDev, String password, String phoneId);

    /**
     * Open variant that also sends a user name along with the password and phone ID.
     */
    void openDeviceUserId(LEDevice leDev, String open_password, String phoneId,
                          String user_name, String aDelayEnableTime);

    /**
     * Close counterpart to openDeviceUserId, without the delay time.
     */
    void closeDeviceUserId(LEDevice leDev, String oldPassword, String phoneId,
                           String user_name);

    /**
     * 根据用户签名开启无线锁
     *
     * @param dev
     * @param data
     * @param type
     */
    void openLockWithUserSign(LEDevice dev, String data, int type);

    /**
     * 设置结果回掉接口
     *
     * @param callBack
     */
    void setResultCallBack(BlueLockPubCallBack callBack);

    /**
     * 添加结果回掉接口
     *
     * @param comingCallBack
     */
    void addResultCallBack(BlueLockPubCallBack comingCallBack);

    /**
     * 移除回掉接口
     *
     * @param callBack
     */
    void removeResultCallBack(BlueLockPubCallBack callBack);

    /**
     * 取得当前操作的无线锁设备
     *
     * @return
     */
    LEDevice getOperateLEDevice();

    /**
     * 注册设备
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param deviceusername
     */
    void registeDevice(LEDevice dev, String password, String phoneId, String deviceusername);

    /**
     * 调节无线锁门钮的灵敏度
     *
     * @param dev:              无线锁的设备
     * @param oldPassword:      无线锁原来的密码
     * @param phoneId:          操作无线锁手机ID
     * @param sensitivityDelta: 无线锁门钮的灵敏度值
     */
    void adjustSensitivity(LEDevice dev, String oldPassword, String phoneId,
                           int sensitivityDelta);

    /**
     * 重置无线锁的蓝牙资料
     *
     * @param dev
     * @param oldPassword
     * @param phoneId
     */
    void resetDevice(LEDevice dev, String oldPassword, String phoneId);

    /**
     * 修改无线锁的密码
     *
     * @param dev
     * @param oldPassword
     * @param newPassword
     * @param phoneId
     */
    void modifyDevicePassword(LEDevice dev, String oldPassword, String phoneId,
                              String newPassword);

    /**
     * 修改无线锁的名称
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param deviceName
     */
    void modifyDeviceName(LEDevice dev, String password, String phoneId, String deviceName);

    /**
     * 设置无线锁的设备参数
     *
     * @param dev
     * @param adminPassword 管理密码
     * @param phoneId       用户手机ID
     */
    void setDeviceConfig(LEDevice dev, String adminPassword, String phoneId,
                         int lockSwitchTimeoutMs, int lockType, int unLockCommand,
                         int doorSense);

    /**
     * 读取无线锁的设备参数
     *
     * @param dev
     * @param adminPassword 管理密码
     * @param phoneId       用户手机ID
     */
    void readDeviceConfig(LEDevice dev, String adminPassword, String phoneId);

    /**
     * 读取无线锁的各输入接口状态
     *
     * @param dev
     * @param adminPassword 管理密码
     * @param phoneId       用户手机ID
     */
    void readInputStatus(LEDevice dev, String adminPassword, String phoneId);

    /**
     * 读取无线锁的时间
     *
     * @param dev
     * @param adminPassword 管理密码
     * @param phoneId       用户手机ID
     */
    void readClock(LEDevice dev, String adminPassword, String phoneId);

    /**
     * 设置无线锁的时间
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param year
     * @param month
     * @param date
     * @param hour
     * @param minute
     * @param second
     */
    void setClock(LEDevice dev, String password, String phoneId, int year,
                  int month, int date, int hour, int minute, int second);

    /**
     * 设置默认设备
     *
     * @param dev
     * @param password
     * @param phoneId
     */
    void setDefaultDevice(LEDevice dev, String password, String phoneId);

    /**
     * 初始化设备的密码
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param devicename
     */
    void initDevicePassword(LEDevice dev, String password, String phoneId,
                            String devicename);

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
    void addPaswdAndCardKey(LEDevice dev, String password, String phoneId,
                            int aIndex, String aType, String aKeyValue, int aValidTime, int
                                    aCardStartIndex, int aCardEndIndex);

    /**
     * 读取无线锁公钥信息
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param aIndex:   多個卡片或多個密碼的話，需要添加index進行區分，0為第一個
     */
    void readPaswdAndCardKey(LEDevice dev, String password, String phoneId, int aIndex);

    /**
     * 删除无线锁的公钥信息
     *
     * @param dev
     * @param password
     * @param phoneId
     * @param aIndex
     * @param aKeyValue
     */
    void deletePaswdAndCardKey(LEDevice dev, String password, String phoneId,
                               int aIndex, String aKeyValue);

    /**
     * Flash锁增加动态密码
     *
     * @param dev
     * @param adminPassword
     * @param phoneId
     * @param flashIndex
     * @param otpTime
     * @param dateList
     */
    void flashAddKey(LEDevice dev, String adminPassword, String phoneId, int flashIndex,
                     List otpTime, List dateList);

    /**
     * Flash锁删除动态密码
     *
     * @param dev
     * @param adminPassword
     * @param phoneId
     * @param dynamicPassDeleteIndex
     * @param deleteDynamicKey
     */
    void flashDeleteKey(LEDevice dev, String adminPassword, String phoneId,
                        int dynamicPassDeleteIndex, String deleteDynamicKey);

    /********************************* 一键开关部分 ****************************************/

    /**
     * 根据背包中已经存储的无线锁设备，进行计算最近的基站信号或者自动判断基站前后位置进行无线锁的开关
     */
    void preOneKey();

    /**
     * 生成访客密码
     *
     * @param dev
     * @param password
     * @param aBeginValidTime
     * @return
     */
    String generateVisitCodeWithIds(String dev, String password, Date aBeginValidTime, int
            index, int count, int type, int keyValue);

    /**
     * Same as the previous overload plus count1; the argument order must match exactly, because
     * all are ints.
     */
    String generateVisitCodeWithIds(String dev, String password, Date aBeginValidTime, int
            index, int count, int type, int count1, int keyValue);

    /**
     * Date-based variant; keyType is a boolean here, unlike the int type used elsewhere.
     */
    String generateVisitCodeWithDate(String dev, String password, Date aBeginValidTime, int
            count, boolean keyType);

    /**
     * Takes a begin, end and set date; index and count come before the dates.
     */
    String generateVisitCodeWithDate(String dev, String password, int index, int count,
                                     Date beginDate, Date endDate, Date setDate);

    /**
     * Same as above plus a trailing keyValue.
     */
    String generateVisitCodeWithDate(String dev, String password, int index, int count,
                                     Date beginDate, Date endDate, Date setDate, int keyValue);

    /**
     * Time-based variant whose int parameter list matches the second WithIds overload.
     */
    String generateVisitCodeWithTime(String dev, String password, Date aBeginValidTime, int
            index, int count, int type, int count1, int keyValue);

    /**
     * 开锁时间不足需求
     *
     * @param dev
     * @param password
     * @param startTime
     * @param endTime
     * @param deviceContactId
     * @param phoneId
     * @return
     */
    String generateVisitCodeWithTime(String dev, String password, Date startTime, Date
            endTime, int deviceContactId, int phoneId);

    /**
     * 生成动态密码
     *
     * @param dev
     * @param password
     * @param date
     * @param devicebCipherData
     * @param flag
     * @param start_hour
     * @param end_hour
     * @return
     */
    String generateVisitCodeWithTimeV3(String dev, String password, Date date,
                                       int devicebCipherData, int flag, int start_hour, int end_hour);

    /**
     * 生成访客密码
     *
     * @param dev
     * @param password
     * @param aBeginValidTime
     * @param aKeyValue
     * @return
     */
    String generateVisitPassword(String dev, String password, Date aBeginValidTime, int
            aKeyValue);

    /**
     * Overload without a begin time.
     */
    String generateVisitPassword(String dev, String password, int aKeyValue);

    /**
     * 获取无线锁的设备蓝牙广播的设备序列号
     *
     * @return
     */
    String getBleSerial();

    /**
     * Carries several version and LBS fields; the int parameters sit next to each other, so their
     * order is easy to confuse.
     */
    void configServer(LEDevice dev, String password, String phoneId, int css_ver, int
                              im_ver, int lock_type, int lbs_ctrl,
                      int lbs_enabled, String hwInfo);

    /**
     * SSID and password are set by two separate calls.
     */
    void configWifiSSID(LEDevice dev, String password, String phoneId, String apSSID);

    /**
     * Sends the access point password in its own call.
     */
    void configWifiPassword(LEDevice dev, String password, String phoneId, String apPwd);

    /**
     * Separate heartbeat values for GPRS and Wi-Fi.
     */
    void configWifiHeartBeat(LEDevice dev, String password, String phoneId, int heartBeatGPRS,
                             int heartBeatWIFI);

    /**
     * Read that takes no admin password, unlike most other reads.
     */
    void readDeviceInfo(LEDevice dev, String phoneId);

    /**
     * Takes only the device; results arrive through readVerInfoCallBack.
     */
    void readVerInfo(LEDevice dev);
}
