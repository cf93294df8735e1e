/*
 * Supplies do-nothing implementations of both lock interfaces, so a subclass overrides only the
 * operations it supports and must supply preOneKey. Plain operations have empty bodies; those that
 * return a value give 0 or null. The one-key methods, apart from onekeyAddCard, call preOneKey and
 * nothing else, so that hook runs first when a subclass override calls super before doing its own
 * work. No fields are kept here, so callbacks, devices and arguments are ignored unless a subclass
 * overrides the method that receives them.
 */
package com.dh.bluelock.pub;

import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.imp.BlueLockPubImp;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

/**
 * Declared abstract at least because preOneKey has no body here, so a concrete subclass must
 * implement that hook.
 */
public abstract class BlueLockPubAdapter implements BlueLockPubImp, OneKeyInterface {
    /**
     * No-op: the callback is not stored, so nothing is ever delivered to it through this class.
     */
    @Override
    public void addResultCallBack(BlueLockPubCallBack callBack) {
    }

    /**
     * Returns 0 without reading the Context, so no Bluetooth setup happens unless a subclass
     * overrides this.
     */
    @Override
    public int bleInit(Context context) {
        return 0;
    }

    /**
     * Delegates to Object.clone and stays protected; whether it copies or throws
     * CloneNotSupportedException depends on whether the runtime class implements Cloneable.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Like the other plain device operations below, an empty body: the device, description and
     * operateId are ignored, and no command is sent and no callback fires.
     */
    @Override
    public void closeDevice(LEDevice device, String description, String operateId) {
    }

    @Override
    public void closeDeviceUserId(LEDevice device, String description, String operateId, String userId) {
    }

    /**
     * Accepts the server settings but discards them; nothing is validated or stored, so a null
     * address or an out-of-range port passes silently.
     */
    @Override
    public void configServer(LEDevice dev, String description, String operatorId, int apnFlag, int cmdPort, int heartTime, int priContTimes, int netTime, String address) {
    }

    @Override
    public void configWifiHeartBeat(LEDevice dev, String description, String operatorId, int heartBeatTime, int recTime) {
    }

    @Override
    public void configWifiPassword(LEDevice dev, String description, String operatorId, String wifiPassword) {
    }

    @Override
    public void configWifiSSID(LEDevice dev, String description, String operatorId, String ssid) {
    }

    /**
     * connectDevice and disconnectDevice do nothing here, so no connection state changes unless a
     * subclass overrides them.
     */
    @Override
    public void connectDevice(LEDevice device) {
    }

    @Override
    public void disconnectDevice(LEDevice device) {
    }

    @Override
    public void initDevicePassword(LEDevice device, String description, String operateId, String userId) {
    }

    @Override
    public void modifyDeviceName(LEDevice device, String description, String operateId, String devName) {
    }

    @Override
    public void modifyDevicePassword(LEDevice device, String description, String operateId, String userId) {
    }

    @Override
    public void openDevice(LEDevice device, String description, String operateId) {
    }

    /**
     * Overload taking a duration; like the three-argument form it ignores all input, and neither
     * form delegates to the other.
     */
    @Override
    public void openDevice(LEDevice device, String description, String operateId, int duration) {
    }

    @Override
    public void openDeviceExt(LEDevice device, String description, String operateId) {
    }

    @Override
    public void openDeviceUserId(LEDevice device, String description, String operateId, String userId, String battery) {
    }

    @Override
    public void openLockWithUserSign(LEDevice device, String description, int userSign) {
    }

    /**
     * Delegates to Object.equals, so two adapters are equal only when they are the same instance;
     * hashCode below delegates the same way, keeping the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Object.finalize does nothing, so the adapter releases nothing when it is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * The raw List parameters carry no element type, so any contents are accepted; the body
     * ignores them either way.
     */
    @Override
    public void flashAddKey(LEDevice device, String operateId, String userId, int keyType, List pwdList, List keylefts) {
    }

    @Override
    public void flashDeleteKey(LEDevice device, String descr, String operateId, int keyType, String pwdAndKey) {
    }

    /**
     * Returns null instead of a code, as every generateVisitCode and generateVisitPassword
     * overload below does, so a caller using this default must check for null before, e.g.,
     * calling length() on the result.
     */
    @Override
    public String generateVisitCodeWithDate(String dev, String password, int index, int count, Date beginDate, Date endDate, Date setDate) {
        return null;
    }

    @Override
    public String generateVisitCodeWithDate(String dev, String password, int index, int count, Date beginDate, Date endDate, Date setDate, int keyValue) {
        return null;
    }

    @Override
    public String generateVisitCodeWithDate(String dev, String password, Date aBeginValidTime, int count, boolean keyType) {
        return null;
    }

    @Override
    public String generateVisitCodeWithIds(String dev, String password, Date aBeginValidTime, int index, int count, int type, int keyValue) {
        return null;
    }

    /**
     * Takes two counts, count and count1, and this default reads neither of them.
     */
    @Override
    public String generateVisitCodeWithIds(String dev, String password, Date aBeginValidTime, int index, int count, int type, int count1, int keyValue) {
        return null;
    }

    @Override
    public String generateVisitCodeWithTime(String dev, String password, Date aBeginValidTime, int index, int count, int type, int count1, int keyValue) {
        return null;
    }

    @Override
    public String generateVisitCodeWithTime(String dev, String password, Date startTime, Date endTime, int deviceContactId, int phoneId) {
        return null;
    }

    @Override
    public String generateVisitCodeWithTimeV3(String dev, String password, Date date, int devicebCipherData, int flag, int start_hour, int end_hour) {
        return null;
    }

    @Override
    public String generateVisitPassword(String dev, String password, int aKeyValue) {
        return null;
    }

    @Override
    public String generateVisitPassword(String dev, String password, Date aBeginValidTime, int aKeyValue) {
        return null;
    }

    /**
     * Returns null rather than an empty string, so a caller that prints or compares the serial
     * must check for null first.
     */
    @Override
    public String getBleSerial() {
        return null;
    }

    /**
     * Reports 0 for any device, including null, since the argument is never read.
     */
    @Override
    public int getDeviceStatus(LEDevice device) {
        return 0;
    }

    /**
     * Returns null because this class tracks no current device, so the result must be checked
     * before it is dereferenced.
     */
    @Override
    public LEDevice getOperateLEDevice() {
        return null;
    }

    /**
     * Identity hash from Object, matching the identity equality above.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * This and the following one-key methods, onekeyAddCard excepted, do nothing but call
     * preOneKey, so a subclass override that skips the super call also skips that hook; arguments
     * such as device and pwd are ignored here.
     */
    @Override
    public void oneKeyAddPaswdAndCardKey(LEDevice device, String descr, String pwd, int operateId, String userId, String keyNo, int notifyId, int result, int flag) {
        preOneKey();
    }

    @Override
    public void oneKeyAddPaswdAndCardKey(LEDevice device, String pwd, String userId, int startCount, String descr, String keyNo, Date endTime) {
        preOneKey();
    }

    @Override
    public void oneKeyAddPaswdAndCardKey(LEDevice device, String descr, String pwd, int operateId, String userId, String keyNo, Date startTime, Date endTime) {
        preOneKey();
    }

    @Override
    public void oneKeyAdjustSensitivity(LEDevice device, String descr, String senseKind, int mode) {
        preOneKey();
    }

    @Override
    public void oneKeyBtUnLock(LEDevice device, String phoneId, String pwd, int lockTime) {
        preOneKey();
    }

    @Override
    public void oneKeyChangeDevName(LEDevice device, String descr, String operateId, String userId) {
        preOneKey();
    }

    @Override
    public void oneKeyChangeDevPsw(LEDevice device, String descr, String operateId, String userId) {
        preOneKey();
    }

    @Override
    public void oneKeyCloseDevice(LEDevice device, String descr, String operateId) {
        preOneKey();
    }

    @Override
    public void oneKeyConfCommunityUnit(LEDevice device, String descr, String unit, List unitNames) {
        preOneKey();
    }

    @Override
    public void oneKeyConfDeviceIdAndUnit(LEDevice device, String descr, String operateId, int unit, int id, String userName) {
        preOneKey();
    }

    /**
     * The variadic extraInfo may be empty or null; this default reads neither it nor extra before
     * calling preOneKey.
     */
    @Override
    public void oneKeyConfDeviceIdAndUnit(LEDevice device, String descr, String operateId, int unit, int mode, String extra, String... extraInfo) {
        preOneKey();
    }

    @Override
    public void oneKeyConfigDevice(LEDevice device, String descr, String operateId, int devId, int unitNum, int min, int max) {
        preOneKey();
    }

    @Override
    public void oneKeyConfigDevice(LEDevice device, String password, String phoneId, int lockSwitchTimeoutMs, int lockType, int unLockCommand, int doorSense, int doorDangNormallyOpened) {
        preOneKey();
    }

    @Override
    public void oneKeyConfigServer(LEDevice dev, String phoneId, String pwd, int cssVer, int imVer, int lockType, int lbsReportInterval, int lbs_enabled, String hwInfo) {
        preOneKey();
    }

    @Override
    public void oneKeyDelCommunityUnit(LEDevice device, String adminPassword, String phoneId, int unit, int room) {
        preOneKey();
    }

    @Override
    public void oneKeyDelOpenRecord(LEDevice device, String desc, String operatorId, int index) {
        preOneKey();
    }

    @Override
    public void oneKeyDeletePaswdAndCardKey(LEDevice device, String descr, String userType, int userId, String cardId) {
        preOneKey();
    }

    /**
     * Even the one-key disconnect runs preOneKey, so the hook is reached for teardown as well as
     * for lock commands.
     */
    @Override
    public void oneKeyDisconnectDevice(LEDevice device) {
        preOneKey();
    }

    @Override
    public void oneKeyFactoryTest(LEDevice device, String descr, String operateId, int testType, List pwdInfoList) {
        preOneKey();
    }

    @Override
    public void oneKeyFlashAddKey(LEDevice device, String descr, String operateId, int keyId, List userList, List dates) {
        preOneKey();
    }

    @Override
    public void oneKeyFlashAddKey(LEDevice device, String descr, String operateId, int keyId, List userList, List dates, List accountList) {
        preOneKey();
    }

    @Override
    public void oneKeyFlashDeleteKey(LEDevice device, String descr, String operateId, int keyId, String fingerId) {
        preOneKey();
    }

    @Override
    public void oneKeyInitDevicePassword(LEDevice device, String descr, String operateId, String userId) {
        preOneKey();
    }

    @Override
    public void oneKeyOpenDevice(LEDevice device, String descr, String operateId) {
        preOneKey();
    }

    @Override
    public void oneKeyOpenDevice(LEDevice device, String descr, String operateId, int duration) {
        preOneKey();
    }

    @Override
    public void oneKeyOpenDeviceEx(LEDevice device, String descr, String operateId, String extra) {
        preOneKey();
    }

    @Override
    public void oneKeyOpenDeviceUserId(LEDevice device, String descr, String operateId, String userId, String battery) {
        preOneKey();
    }

    /** Called before every one-key operation. */
    @Override
    public abstract void preOneKey();

    /**
     * preOneKey is abstract, so whatever the subclass puts there is all that runs here; e.g.
     * oneKeyReadClock(dev, d, p) on a subclass that does not override it invokes only that hook.
     */
    @Override
    public void oneKeyReadClock(LEDevice device, String descr, String pwd) {
        preOneKey();
    }

    @Override
    public void oneKeyReadCommunityUnit(LEDevice device, String descr, String operateId, int mode) {
        preOneKey();
    }

    @Override
    public void oneKeyReadDeviceConfig(LEDevice device, String descr, String userId) {
        preOneKey();
    }

    /**
     * The boolean original is unused; only preOneKey runs.
     */
    @Override
    public void oneKeyReadDeviceInfo(LEDevice device, String phoneId, boolean original) {
        preOneKey();
    }

    @Override
    public void oneKeyReadDeviceUnit(LEDevice device, String descr, String operateId) {
        preOneKey();
    }

    @Override
    public void oneKeyReadGPRSAPN(LEDevice dev, String tips, String operateId) {
        preOneKey();
    }

    @Override
    public void oneKeyReadIbeaconConfig(LEDevice dev, String msg, String operateId) {
        preOneKey();
    }

    @Override
    public void oneKeyReadLoraLockConf(LEDevice device, String descr, String pwd) {
        preOneKey();
    }

    @Override
    public void oneKeyReadOpenRecord(LEDevice device, String descr, String operateId, int index) {
        preOneKey();
    }

    @Override
    public void oneKeyReadPaswdAndCardKey(LEDevice device, String descr, String operateId, int scanId) {
        preOneKey();
    }

    @Override
    public void oneKeyReadVerInfo(LEDevice device) {
        preOneKey();
    }

    @Override
    public void oneKeyRegisteDevice(LEDevice device, String descr, String operateId, String userId) {
        preOneKey();
    }

    @Override
    public void oneKeyServiceConfigDevice(LEDevice device, String descr, String operateId, int setId, int alarmId) {
        preOneKey();
    }

    @Override
    public void oneKeySetClock(LEDevice device, String phoneId, String pwd, Date setDate) {
        preOneKey();
    }

    @Override
    public void oneKeySetDefaultDevice(LEDevice dev, String tips, String operateId) {
        preOneKey();
    }

    @Override
    public void oneKeySetGPRSAPN(LEDevice dev, String msg, String operateId, String apnName) {
        preOneKey();
    }

    @Override
    public void oneKeySetIbeaconConfig(LEDevice dev, String msg, String operateId, int major, int minor, int powerLevel, int intervalTime) {
        preOneKey();
    }

    @Override
    public void oneKeySetIbeaconUUID(LEDevice dev, String tips, String uuid, String time) {
        preOneKey();
    }

    @Override
    public void oneKeySetLoraLockConf(LEDevice devInfo, String msg, String userId, List keyList) {
        preOneKey();
    }

    @Override
    public void oneKeySetLoraSlaveList(LEDevice device, String descr, String pwd, List slaveInfos) {
        preOneKey();
    }

    @Override
    public void oneKeyopenLockWithUserSign(LEDevice device, String descr, int registId) {
        preOneKey();
    }

    /**
     * Unlike the neighbouring one-key methods, this default body is empty and does not call
     * preOneKey, so a subclass that calls super here gets no hook call.
     */
    @Override
    public void onekeyAddCard(LEDevice device, String adminPassword, String userPhone, int firmwareVersion, String beginDate, String endDate, Date setDate, Date beginTime, int treasureBox) {
    }

    @Override
    public void onekeyDefaultDevice(LEDevice device, String descr, String operateId) {
        preOneKey();
    }

    @Override
    public void onekeyInitLock(LEDevice device, String descr, String operateId) {
        preOneKey();
    }

    /**
     * The plain, non-one-key operations resume here: empty bodies that never call preOneKey.
     */
    @Override
    public void readClock(LEDevice device, String descr, String userId) {
    }

    @Override
    public void readDeviceConfig(LEDevice dev, String description, String operatorId) {
    }

    @Override
    public void readDeviceInfo(LEDevice device, String description) {
    }

    @Override
    public void readInputStatus(LEDevice device, String description, String operatorId) {
    }

    @Override
    public void readPaswdAndCardKey(LEDevice device, String operateId, String userId, int startCount) {
    }

    @Override
    public void readVerInfo(LEDevice device) {
    }

    @Override
    public void registeDevice(LEDevice device, String operateId, String userId, String cardId) {
    }

    @Override
    public void removeResultCallBack(BlueLockPubCallBack callBack) {
    }

    @Override
    public void resetDevice(LEDevice device, String description, String operateId) {
    }

    @Override
    public void scanDevice(int time) {
    }

    /**
     * The date and time arrive as separate ints with no range check, so e.g. month 13 or hour 25
     * is accepted and then dropped.
     */
    @Override
    public void setClock(LEDevice device, String description, String operatorId, int year, int month, int day, int hour, int min, int sec) {
    }

    @Override
    public void setDefaultDevice(LEDevice device, String description, String operateId) {
    }

    @Override
    public void setDeviceConfig(LEDevice device, String description, String operatorId, int langSet, int bpSet, int doorLockTime, int doorInductTime) {
    }

    /**
     * Not tied to any device: the mode, name list and enable flag are all discarded.
     */
    @Override
    public void setLockMode(int mode, List nameList, boolean isEnable) {
    }

    /**
     * setResultCallBack, addResultCallBack and removeResultCallBack are all no-ops, so
     * registering, replacing or removing a listener has no effect through this class.
     */
    @Override
    public void setResultCallBack(BlueLockPubCallBack callBack) {
    }

    /**
     * Like scanDevice, stopScanDevice does nothing, so calling it without a prior scan has no
     * effect here.
     */
    @Override
    public void stopScanDevice() {
    }

    /**
     * Object's default form: the class name, '@' and the hash code in hex.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Plain counterpart of oneKeyAddPaswdAndCardKey with the same parameters; it does not call
     * preOneKey.
     */
    @Override
    public void addPaswdAndCardKey(LEDevice device, String descr, String pwd, int operateId, String userId, String keyNo, int notifyId, int result, int flag) {
    }

    @Override
    public void deletePaswdAndCardKey(LEDevice device, String description, String operatorId, int keyId, String type) {
    }

    /**
     * Takes only a serial string, not an LEDevice, and this default ignores it.
     */
    @Override
    public void getLockBroadcastInfo(String sn) {
    }

    /**
     * Plain counterpart of oneKeyAdjustSensitivity: empty, with no preOneKey call.
     */
    @Override
    public void adjustSensitivity(LEDevice device, String descr, String senseType, int mode) {
    }
}
