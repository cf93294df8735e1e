/*
 * Declares the result callbacks for Flash dynamic keys, factory test, GPRS APN, heartbeat, LoRa,
 * community and unit data, unlock records, default device and device-unit mapping. Every method
 * takes the int result code first, and the interface extends LockInitCallBack, so the lock-init
 * result arrives through the same listener.
 */
package com.dh.bluelock.callback;

import java.util.List;

public interface BlueLockPubCallBackExt extends LockInitCallBack {
	/**
	 * Flash锁读取动态密码
	 *
	 * @param resultCode
	 */
	void flashReadKeyWithIndexCallBack(int resultCode);

	/**
	 * Flash锁增加动态密码
	 *
	 * @param resultCode
	 */
	void flashAddKeyCallBack(int resultCode);

	/**
	 * Flash锁删除动态密码
	 *
	 * @param resultCode
	 */
	void flashDeleteKeyCallBack(int resultCode);

	/**
	 * 工厂测试的回调
	 */
	void factoryTestCallBack(int resultCode);

	/**
	 * 读取GPRS配置通信参数回调接口
	 */
	void readGPRSAPNCallBack(int resultCode, String apn);

	/**
	 * 设置GPRS配置通信APN回调接口
	 */
	void setGPRSAPNCallBack(int resultCode);

	/**
	 * 配置Wifi GPRS心跳包回调接口
	 */
	void configWifiHeartBeatCallBack(int resultCode);

	/**
	 * LoRa 读取锁配置参数回调
	 */
	void readLoraLockConfCallBack(int resultCode, int autoLockEnable,
								  int autoLockTimeInterval, int lockControlEnable,
								  int doorClosedState, int byPassLockControlType);

	/**
	 * LoRa 设置锁参数回调
	 */
	void setLoraLockConfCallBack(int resultCode);

	/**
	 * LoRa 设置 Slave 列表回调
	 */
	void setLoraSlaveListCallBack(int resultCode);

	/**
	 * 读取取用户单元号回调
	 */
	void readCommunityUnitCallBack(int resultCode, int communityCode, int unitCode, List roomlist);

	/**
	 * 配置小区和单元号信息回调
	 */
	void confCommunityUnitCallBack(int resultCode);

	/**
	 * 删除小区和单元号信息回调
	 */
	void delCommunityUnitCallBack(int resultCode);

	/**
	 * 读取锁开锁记录回调
	 */
	void readLockRecordCallBack(int resultCode, int type, int length, List recordList);

	/**
	 * 删除开锁记录回调
	 */
	void delLockRecordCallBack(int resultCode);

	/**
	 * 设置默认设备回调
	 */
	void setDefaultDeviceCallBack(int resultCode);

	/**
	 * This three-argument overload shares its name with the six-argument one below. An implementer
	 * must override both, and BlueLockPubCallBackBase gives each an empty body.
	 */
	void readDeviceUnitCallBack(int code, String deviceName, String channelId);

	/**
	 * 读取设备channeId 和 单元号映射
	 */
	void readDeviceUnitCallBack(int code, String deviceId, String channelId, String six4, String six5, String six6);

	/**
	 * 设置 DeviceName  ChannelId  Id6
	 */
	void confDeviceIdAndUnitCallBack(int code);
}
