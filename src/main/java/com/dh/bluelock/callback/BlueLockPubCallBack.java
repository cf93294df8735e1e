package com.dh.bluelock.callback;

import com.dh.bluelock.object.LEDevice;

/**
 * 无线锁的对外服务的回调的接口
 */
public interface BlueLockPubCallBack extends BlueLockPubCallBackExt {

    /**
     * 扫描到无线锁设备
     *
     * @param leDev: 无线锁设备信息
     * @param rssi:  无线锁信号强度
     * @param type:  无线锁类型
     */
    void scanDeviceCallBack(LEDevice leDev, int rssi, int type);

    /**
     * 扫描到无线锁设备结束
     *
     * @param resultCode: 回调的结果代码
     */
    void scanDeviceEndCallBack(int resultCode);

    /**
     * 蓝牙初始化的回调
     *
     * @param resultCode: 回调的结果代码
     */
    void onBleInit(int resultCode);

    /**
     * 无线锁连接中的回调
     *
     * @param resultCode: 回调的结果代码
     */
    void connectingDeviceCallBack(int resultCode);

    /**
     * 无线锁连接的回调
     *
     * @param resultCode: 回调的结果代码
     * @param type:       无线锁类型
     */
    void connectDeviceCallBack(int resultCode, int type);

    /**
     * 无线锁连接成功并且已经发现服务
     *
     * @param resultCode: 回调的结果代码
     * @param type:       无线锁类型
     */
    void servicefoundCallBack(int resultCode, int type);

    /**
     * 无线锁断开连接的回调
     *
     * @param resultCode
     */
    void disconnectDeviceCallBack(int resultCode, int type);

    /**
     * 调节无线锁传感器的回调
     *
     * @param code: 回调的结果代码
     */
    void adjustSensitivityCallBack(int code);

    /**
     * 读取无线锁设备信息的回调
     *
     * @param resultCode
     * @param serialNumber:    设备序列号
     * @param firmwareVersion: 固件版本
     */
    void readDeviceInfoCallBack(int resultCode, String serialNumber, int firmwareVersion);

    /**
     * 读取无线锁的各输入接口状态
     *
     * @param resultCode
     * @param value:     输入接口的状态值
     */
    void readInputStatusCallBack(int resultCode, int value);

    /**
     * 读取无线锁设备参数的回调
     *
     * @param resultCode
     * @param lockType:            无线锁设备类型
     * @param lockSwitchTimeoutMs: 无线锁开关超时参数
     * @param topPartPwd:          无线锁门板控制键盘开门密码
     * @param sensitivityDoorball: 无线锁门铃调节的数值
     * @param adjustForace:        无线锁门铃调节力度
     */
    void readDeviceConfigCallBack(int resultCode, int lockType, int lockSwitchTimeoutMs,
                                  int topPartPwd, int sensitivityDoorball, int adjustForace);

    /**
     * 读取无线锁设备参数的回调
     *
     * @param resultCode
     * @param lockType:            无线锁设备类型
     * @param lockSwitchTimeoutMs: 无线锁开关超时参数
     * @param topPartPwd:          无线锁门板控制键盘开门密码
     * @param lockReminder:        锁提示方式
     */
    void readDeviceConfigCallBack(int resultCode, int lockType, int lockSwitchTimeoutMs,
                                  int topPartPwd, int lockReminder);

    /**
     * 读取无线锁时间的回调
     *
     * @param resultCode
     * @param Year:      年
     * @param Month:     月
     * @param Date:      日
     * @param Hour:      时
     * @param Minute:    分
     * @param Second:    秒
     */
    void readClockCallBack(int resultCode, int Year, int Month, int Date, int Hour,
                           int Minute, int Second);

    /**
     * 设置无线锁设备参数的回调
     *
     * @param resultCode
     */
    void setDeviceConfigCallBack(int resultCode);

    /**
     * 设置无线锁的时间日期的回调
     *
     * @param resultCode: 回调的结果代码
     */
    void setClockCallBack(int resultCode);

    /**
     * 设置无线锁的用户信息（公钥信息）的回调
     *
     * @param resultCode: 回调的结果代码
     */
    void setCustomCallBack(int resultCode);

    /**
     * 增加无线锁的钥匙信息（密码，卡片等信息的UID）的回调接口
     *
     * @param resultCode: 回调的结果代码
     */
    void addPaswdAndCardKeyCallBack(int resultCode);

    /**
     * 读取无线锁密码和卡片钥匙的回调接口
     *
     * @param resultCode: 回调的结果代码
     * @param aIndex      钥匙的索引值
     * @param aKeyType    钥匙的类型  0x01: 密码类型； 0x02: 卡片类型
     * @param aKeyValue   密码值(用字符串，HEXOEMCARD类型字符串显示分割成"XX XX XX XX")    卡片值
     * @param aOTPValue   Flash门锁的动态密码的剩余次数
     */
    void readPaswdAndCardKeyCallBack(int resultCode, int aIndex, int aKeyType, String aKeyValue,
                                     int aOTPValue);

    /**
     * 删除无线锁密码和卡片钥匙的回调接口
     *
     * @param resultCode: 回调的结果代码
     */
    void deletePaswdAndCardKeyCallBack(int resultCode);

    /**
     * 设置设备的密码的回调接口
     *
     * @param resultCode
     */
    void initDevicePasswordCallBack(int resultCode);

    /**
     * 修改设备的密码的回调接口
     *
     * @param resultCode: 回调的结果代码
     */
    void modifyDevicePasswordCallBack(int resultCode);

    /**
     * 修改设备的名称的回调接口
     *
     * @param resultCode: 回调的结果代码
     */
    void modifyDeviceNamCallBack(int resultCode);

    /**
     * 复位无线设备的密码和钥匙等资料
     *
     * @param resultCode: 回调的结果代码
     */
    void resetDeviceCallBack(int resultCode);

    /**
     * 注册无线设备
     *
     * @param resultCode: 回调的结果代码
     */
    void registeDeviceCallBack(int resultCode);

    /**
     * 取得锁的版本信息的回调
     *
     * @param resultCode
     * @param firmwareVersion:            锁的固件版本信息
     * @param bluetoothFirmwareVersion:   锁的蓝牙固件版本
     * @param relock:                     0 -- 锁已经初始化
     *                                    2 -- 锁未初始化
     */
    void readVerInfoCallBack(int resultCode, String firmwareVersion, String bluetoothFirmwareVersion,
                             int relock);

    /**
     * 配置服务器的回调
     *
     * @param resultCode
     */
    void configServerCallBack(int resultCode);

    /**
     * 开关锁的回调的接口
     *
     * @param resultCode: 回调结果代码
     * @param keyType     钥匙类型
     * @param keyValue    0x00: 密码打开; 0x01: 卡片打开
     *                    OTP密码:剩余的次数
     */
    void openCloseDeviceCallBack(int resultCode,int keyType, String ...keyValue);

    /**
     * 配置Wifi的回调
     *
     * @param resultCode
     */
    void configWifiCallBack(int resultCode);
}
