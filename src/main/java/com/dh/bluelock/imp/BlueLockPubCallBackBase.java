package com.dh.bluelock.imp;

import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

import java.util.List;

/**
 * 类描述:无线锁的控制器的回调接口实现的对外接口
 */

public abstract class BlueLockPubCallBackBase implements BlueLockPubCallBack {

	/**
	 * 一键开关的本地使用
	 */
	protected Context mContext;
	/**
	 * Set only by the Context constructor; the no-argument constructor leaves it null.
	 */
	protected BlueLockPub blckPub;
	/**
	 * The device this callback is currently tied to; null until setLeDevice is called.
	 */
	protected LEDevice leDev;
	/**
	 * Raw list with no element type, so casts are left to whoever reads it.
	 */
	protected List deviceList;
	/**
	 * Flag read by callers to decide whether scan results are compared by signal strength.
	 */
	protected boolean needCmpRssi;
	/**
	 * Stored and returned as given; no range check is made here.
	 */
	protected int operateLockMode;
	/**
	 * Defaults to false unless the no-argument constructor runs or setValid is called.
	 */
	private boolean isValid;

	/**
	 * Only this constructor marks the callback valid; the Context constructor does not, so isValid
	 * starts false there.
	 */
	public BlueLockPubCallBackBase() {
		isValid = true;
	}

	/**
	 * 构造方法
	 *
	 * @param context
	 */
	public BlueLockPubCallBackBase(Context context) {
		// The context must be set before bleInit is called, because the next line passes it on.
		this.mContext = context;
		// Obtains the lock controller once per callback object, at construction time.
		this.blckPub = BlueLockPub.bleLockInit(mContext);
	}

	/**
	 * Getter method for property <tt>leDev</tt>.
	 *
	 * @return property value of leDev
	 */
	public LEDevice getLeDevice() {
		// May return null if no device has been assigned yet.
		return leDev;
	}

	/**
	 * Setter method for property <tt>leDev</tt>.
	 *
	 * @param leDev value to be assigned to property leDev
	 */
	public void setLeDevice(LEDevice leDev) {
		// Replaces the current device reference; null is accepted.
		this.leDev = leDev;
	}

	/**
	 * Getter method for property <tt>deviceList</tt>.
	 *
	 * @return property value of deviceList
	 */
	public List getDeviceList() {
		// Returns the same list reference that was set, not a copy.
		return deviceList;
	}

	/**
	 * Setter method for property <tt>deviceList</tt>.
	 *
	 * @param deviceList value to be assigned to property deviceList
	 */
	public void setDeviceList(List deviceList) {
		// Stores the caller's reference, so later changes by the caller show up here.
		this.deviceList = deviceList;
	}

	/**
	 * Getter method for property <tt>needCmpRssi</tt>.
	 *
	 * @return property value of needCmpRssi
	 */
	public boolean isNeedCmpRssi() {
		// Returns the flag as last set; false by default.
		return needCmpRssi;
	}

	/**
	 * Setter method for property <tt>needCmpRssi</tt>.
	 *
	 * @param needCmpRssi value to be assigned to property needCmpRssi
	 */
	public void setNeedCmpRssi(boolean needCmpRssi) {
		// No side effect beyond storing the flag.
		this.needCmpRssi = needCmpRssi;
	}

	/**
	 * Getter method for property <tt>operateLockMode</tt>.
	 *
	 * @return property value of operateLockMode
	 */
	public int getOperateLockMode() {
		// Returns zero unless a mode was set.
		return operateLockMode;
	}

	/**
	 * Setter method for property <tt>operateLockMode</tt>.
	 *
	 * @param operateLockMode value to be assigned to property operateLockMode
	 */
	public void setOperateLockMode(int operateLockMode) {
		// Any int is accepted.
		this.operateLockMode = operateLockMode;
	}

	/**
	 * Getter method for property <tt>isValid</tt>.
	 *
	 * @return property value of isValid
	 */
	public boolean isValid() {
		// Result depends on which constructor ran, unless setValid was called afterwards.
		return isValid;
	}

	/**
	 * Setter method for property <tt>isValid</tt>.
	 *
	 * @param isValid value to be assigned to property isValid
	 */
	public void setValid(boolean isValid) {
		// Lets the owner mark this callback as no longer wanted, or valid again.
		this.isValid = isValid;
	}

	/**
	 * @see com.dh.bluelock.callback.BlueLockPubCallBack#scanDeviceCallBack(com.dh.bluelock.object.LEDevice, int, int)
	 */
	@Override
	public void scanDeviceCallBack(LEDevice leDev, int rssi, int type) {

	}

	public void scanDeviceCallBack(List leList, int type) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#scanDeviceEndCallBack(int)
	 */
	@Override
	public void scanDeviceEndCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#onBleInit(int)
	 */
	@Override
	public void onBleInit(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#connectingDeviceCallBack(int)
	 */
	@Override
	public void connectingDeviceCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#servicefoundCallBack(int, int)
	 */
	@Override
	public void servicefoundCallBack(int resultCode, int type) {

	}

	/**
	 * Empty default; subclasses override only the events they care about.
	 */
	@Override
	public void connectDeviceCallBack(int resultCode, int type) {


	}

	/**
	 * Empty default; the type argument matches the one given on connect.
	 */
	@Override
	public void disconnectDeviceCallBack(int resultCode, int type) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void readDeviceInfoCallBack(int resultCode, String serialNumber, int
			firmwareVersion) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#readInputStatusCallBack(int,
	 * int)
	 */
	@Override
	public void readInputStatusCallBack(int resultCode, int keyValue) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#registeDeviceCallBack(int)
	 */
	@Override
	public void registeDeviceCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#resetDeviceCallBack(int)
	 */
	@Override
	public void resetDeviceCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void modifyDevicePasswordCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void modifyDeviceNamCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#initDevicePasswordCallBack(int)
	 */
	@Override
	public void initDevicePasswordCallBack(int resultCode) {

	}

	/**
	 * Six-argument form carries door-bell sensitivity and force; the five-argument form below is a
	 * separate event.
	 */
	@Override
	public void readDeviceConfigCallBack(int resultCode, int lockType, int lockSwitchTimeoutMs, int topPartPwd, int sensitivityOfDoorBell, int forceOfDoorBell) {

	}

	/**
	 * Five-argument overload; its last value is declared as lock reminder in the interface.
	 */
	@Override
	public void readDeviceConfigCallBack(int resultCode, int lockType, int lockSwitchTimeoutMs, int topPartPwd, int doorClosedState) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#setDeviceConfigCallBack(int)
	 */
	@Override
	public void setDeviceConfigCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#readClockCallBack(int, int,
	 * int, int, int, int, int)
	 */
	@Override
	public void readClockCallBack(int resultCode, int Year, int Month, int Date, int Hour,
								  int Minute, int Second) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.dh.bluelock.callback.BlueLockPubCallBack#setClockCallBack(int)
	 */
	@Override
	public void setClockCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.dh.bluelock.callback.BlueLockPubCallBack#setCustomCallBack(int)
	 */
	@Override
	public void setCustomCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#readPaswdAndCardKeyCallBack
	 * (int, int, int, java.lang.String, int)
	 */
	@Override
	public void readPaswdAndCardKeyCallBack(int resultCode, int aIndex, int aKeyType,
											String aKeyValue, int aOTPValue) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#addPaswdAndCardKeyCallBack(
	 * int)
	 */
	@Override
	public void addPaswdAndCardKeyCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#deletePaswdAndCardKeyCallBack
	 * (int)
	 */
	@Override
	public void deletePaswdAndCardKeyCallBack(int resultCode) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dh.bluelock.callback.BlueLockPubCallBack#adjustSensitivityCallBack(int)
	 */
	@Override
	public void adjustSensitivityCallBack(int resultCode) {

	}

	/**
	 * Extra hook outside the interface, so it is reached only through this class type.
	 */
	public void lockBroadcastInfoCallBack(LEDevice device, List keyList) {

	}

	/**
	 * Empty default; deviceInternal may be an empty array.
	 */
	@Override
	public void initLockCallBack(int code,int flag, String ... deviceInternal) {

	}

	/**
	 * The only abstract method, so every concrete subclass must handle open and close results.
	 */
	@Override
	abstract public void openCloseDeviceCallBack(int code,int keyType,String ...keyValue);

	/**
	 * Extra hook outside the interface; has the same shape as openCloseDeviceCallBack.
	 */
	public void btUnLockCallBack(int code,int keyType,String ...keyValue){
	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void flashReadKeyWithIndexCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void flashAddKeyCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void flashDeleteKeyCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void configServerCallBack(int code) {

	}

	/**
	 * Overrides the six-string overload; parameter names differ from the interface but the types
	 * match.
	 */
	@Override
	public void readDeviceUnitCallBack(int code, String deviceId, String deviceType, String factory, String channelId, String key1) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void factoryTestCallBack(int code) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void configWifiCallBack(int resultCode) {

	}

	/**
	 * Empty default; apn may be null when the read fails.
	 */
	@Override
	public void readGPRSAPNCallBack(int resultCode, String apn) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void setGPRSAPNCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void configWifiHeartBeatCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void readLoraLockConfCallBack(int resultCode, int autoLockEnable,
										 int autoLockTimeInterval, int lockControlEnable,
										 int doorClosedState, int byPassLockControlType) {

	}


	/**
	 * Empty default implementation.
	 */
	@Override
	public void setLoraLockConfCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void setLoraSlaveListCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void setDefaultDeviceCallBack(int resultCode) {

	}

	/**
	 * Empty default; roomlist is a raw list.
	 */
	@Override
	public void readCommunityUnitCallBack(int resultCode, int communityCode, int unit, List roomlist) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void confCommunityUnitCallBack(int resultCode) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void delCommunityUnitCallBack(int resultCode) {

	}

	/**
	 * Empty default; length is passed on separately from the size of recordList.
	 */
	@Override
	public void readLockRecordCallBack(int resultCode, int type,int length, List recordList) {

	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void delLockRecordCallBack(int resultCode) {

	}

	/**
	 * Three-argument overload; it must stay alongside the six-argument one because both are in the
	 * interface.
	 */
	@Override
	public void readDeviceUnitCallBack(int code, String deviceName, String channelId) {
	}

	/**
	 * Empty default implementation.
	 */
	@Override
	public void confDeviceIdAndUnitCallBack(int code) {

	}
}
