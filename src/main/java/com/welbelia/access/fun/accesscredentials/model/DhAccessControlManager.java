/*
 * Drives a Bluetooth door-lock SDK through RxJava: a scan finds lock devices, a connect step and a
 * one-key unlock step follow, and the SDK's single callback object sends each result to whichever
 * Subscriber the current step stored in a field. Step order matters: scanningObservable drops the
 * old subscribers and state, the connect stream must emit before req2UnLockDoor runs, and
 * unLockDoor disconnects after a short wait. The shared AcStatus reads "connecting" or "unlocking"
 * from its description text, so the click flow refuses to start while either is set. A separate
 * list scan gathers every device seen, so a named door and its signal range can be checked.
 * Process, user and log message streams let a page show progress.
 */
package com.welbelia.access.fun.accesscredentials.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access.fun.accessControl.model.bean.AppUserOpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.util.exception.MoveDeviceCloserThrowable;
import com.welbelia.access.util.exception.NoAccessThrowable;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.ServerOption;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.schedulers.TimeInterval;

/**
 * One instance owns one SDK handle and its callback, so only one scan, connect and unlock chain is
 * tracked at a time; each new scan replaces the stored subscribers.
 */
public class DhAccessControlManager {

    /**
     * Tag for every L.e line written by sendLog and the auto-open pipeline.
     */
    public static final String TAG = "门禁";
    public static final int AUTO_OPEN_SCAN_TIME_OUT = 5000;
    /**
     * Serves both as the SDK scan duration in the auto flows and as the Rx timeout in milliseconds
     * on every scan stream; 1944000000 ms is 1,944,000 seconds, or 22.5 days, and still fits in an
     * int.
     */
    public static final int INT_AUTO_OPEN_SCAN_TIME_OUT = 1944000000;
    /**
     * Upper bound of the open range for RSSI; checkIfInRange and checkIfInRangeOfSpecialDoor both
     * need the signal to be strictly below it.
     */
    public static final int ACCESS_THRESHOLD_MAX = 0;
    /**
     * Default lower RSSI bound, exclusive: -64 is in range, while -65 and 0 are not.
     */
    public static int ACCESS_THRESHOLD_MIN = -65;
    /**
     * Milliseconds that getConnectDeviceObservable waits before calling connectDevice.
     */
    public static int DELAY_BEFORE_2_CONNECT = 10;
    /**
     * Milliseconds shown in the unlock step's description and log text.
     */
    public static int DELAY_BEFORE_2_UNLOCK = 1;
    /**
     * Milliseconds that unLockDoor waits after a successful unlock before it clears state and
     * disconnects.
     */
    public static final int DELAY_DURING_DOOR_OPENNING = 300;
    /**
     * Scan duration for the click flow; the door-list scan uses ten times this, 10000 ms.
     */
    public static final int DELAY_DURING_DOOR_SEARCHING_ONCE = 1000;
    public static final int DELAY_4_START_AUTO_OPEN_DOOR = 5000;
    /**
     * Initial value of mPassword, which unLockDoor sends with every one-key open unless
     * setPassword replaced it.
     */
    public static final String BLUETOOTH_ACCESS_PWD = "YOUR_BLUETOOTH_ACCESS_PASSWORD";
    /**
     * SharedPreferences file that holds the authenticated flag read and written by the static
     * helpers.
     */
    private static final String AUTHENTICATION_PREFS = "AccessControlAuthenticationPreference";

    private static final String IF_AUTHENTICATED = "AccessControlIfAuthenticated";
    private static String sIsShopDoor = "SD";
    private static String sIsClassroomDoor = "CD";
    /**
     * Created by bleLockInit in the constructor; stop() uninitialises it, so the instance should
     * not be used for scanning afterwards.
     */
    private final BlueLockPub mBlueLockPub;
    /**
     * Base time for the relative milliseconds that sendLog puts before each line;
     * click2UnLockDoorV2 resets it.
     */
    private DateTime mStart = DateTime.now();
    /**
     * Set to true by checkIfASPBleModule when a device name contains "LM"; nothing here sets it
     * back to false.
     */
    public boolean IsUYOGABleModule = false;
    /**
     * Replaced by resetStatus; the click flow's busy check reads it, so a fresh instance means
     * "idle".
     */
    private AcStatus mAcStatus;
    /**
     * Devices that passed the door-match predicate during the current click scan; an empty list at
     * scan end triggers MoveDeviceCloserThrowable.
     */
    private ArrayList<LEDevice> mScanningLEDevices = new ArrayList<>();
    /**
     * Each subscriber field is filled when its stream is subscribed and is read by the SDK
     * callback, so only the latest subscriber of each kind receives results.
     */
    private Subscriber<? super LEDevice> mConnectingSubscriber;
    private Subscriber<? super LEDevice> mUnLockingSubscriber;
    private Subscriber<? super LEDevice> mScanningSubscriber;
    private Subscriber<? super String> mProcessMessageSubscriber;
    private Subscriber<? super AcUserMessage> mUserMessageSubscriber;
    private Subscriber<? super String> mLogMessageSubscriber;
    private Subscriber<? super ArrayList<LEDevice>> mScanListSubscriber;
    private boolean mIfLog = true;
    /**
     * Device handed to connectDevice; used to disconnect on unlock failure, on
     * cancelConnectingState and in stop().
     */
    private LEDevice mConnectingLEDevice;
    /**
     * Device whose one-key open is pending; openCloseDeviceCallBack emits it on success.
     */
    private LEDevice mUnLockingLEDevice;
    private String mPassword = BLUETOOTH_ACCESS_PWD;

    private Context mContext;
    /**
     * 蓝牙锁SDK的回调，把结果转发给当前的订阅者
     */
    BlueLockPubCallBack mBlueLockPubCallBack = new BlueLockPubCallBack() {
        @Override
        public void onBleInit(int resultCode) {

        }

        @Override
        public void readDeviceInfoCallBack(int resultCode, String serialNumber, int firmwareVersion) {

        }

        @Override
        public void readDeviceUnitCallBack(int code, String deviceName, String channelId) {

        }

        @Override
        public void readDeviceUnitCallBack(int code, String deviceId, String channelId, String six4, String six5, String six6) {

        }

        @Override
        public void addPaswdAndCardKeyCallBack(int resultCode) {

        }

        @Override
        public void deletePaswdAndCardKeyCallBack(int resultCode) {

        }

        @Override
        public void readPaswdAndCardKeyCallBack(int resultCode, int aIndex, int aKeyType, String aKeyValue, int aOTPValue) {

        }

        @Override
        public void readDeviceConfigCallBack(int resultCode, int lockType, int lockSwitchTimeoutMs, int topPartPwd, int lockReminder) {

        }

        @Override
        public void readDeviceConfigCallBack(int resultCode, int lockType, int lockSwitchTimeoutMs, int topPartPwd, int sensitivityDoorball, int adjustForace) {

        }

        @Override
        public void setDeviceConfigCallBack(int resultCode) {

        }

        @Override
        public void registeDeviceCallBack(int resultCode) {

        }

        @Override
        public void adjustSensitivityCallBack(int resultCode) {

        }

        @Override
        public void factoryTestCallBack(int resultCode) {

        }

        @Override
        public void scanDeviceCallBack(LEDevice leDevice, int rssi, int type) {
            sendLog(String.format("【1搜索门禁】：找到设备%1$s,%2$s，%3$s", leDevice.getDeviceName(), leDevice.getDeviceAddr().toUpperCase(), type));

            // A hit goes to the click or auto scan stream, if one is live, and is always offered
            // to the list scan as well.
            if (mScanningSubscriber != null && !mScanningSubscriber.isUnsubscribed()) {
                mScanningSubscriber.onNext(leDevice);
            }
            // The list scan only collects here; it receives the whole list once, at scan end.
            emitDevice2ListSubscriber(leDevice);

        }

        @Override
        public void scanDeviceEndCallBack(int resultCode) {
            sendLog("【1搜索门禁】：扫描结束");

            // 不在开门流程中且扫描结束仍未找到设备时，提示靠近设备
            if (!mAcStatus.isUnLockDooringOnClick()) {
                if (mScanningSubscriber != null && !mScanningSubscriber.isUnsubscribed() && mScanningLEDevices.size() <= 0) {
                    mScanningSubscriber.onError(new MoveDeviceCloserThrowable(""));
                }
            }
            // Completing the scan stream lets a click flow that found no usable door finish
            // instead of waiting for the long Rx timeout.
            if (mScanningSubscriber != null && !mScanningSubscriber.isUnsubscribed()) {
                mScanningSubscriber.onCompleted();
            }
            if (mScanListSubscriber != null && !mScanListSubscriber.isUnsubscribed()) {
                mScanListSubscriber.onNext(mScanningLEDevices);
                mScanListSubscriber.onCompleted();
            }
            // Hands the list scan everything it collected and completes it.
            completeListSubscriber();
        }

        @Override
        public void connectingDeviceCallBack(int resultCode) {

        }

        @Override
        public void readVerInfoCallBack(int resultCode, String firmwareVersion, String bluetoothFirmwareVersion, int relock) {

        }

        @Override
        public void resetDeviceCallBack(int resultCode) {

        }

        @Override
        public void connectDeviceCallBack(int result, int state) {
            // Result 0 with state 0 is handled as a finished connection: the connect stream
            // completes and all flow state is reset.
            if (null != mConnectingSubscriber && result == 0 && state == 0) {
                sendLog("【4断开门禁】：已断开连接\n\n");

                mConnectingSubscriber.onCompleted();
                resetStatus();
            }
        }

        @Override
        public void disconnectDeviceCallBack(int result, int type) {
            // A successful disconnect clears the connecting device, but only while the description
            // still marks a connect in progress.
            if (0 == result) {
                cancelConnectingState();
            }
        }

        @Override
        public void servicefoundCallBack(int result, int stage) {
            // Stage 1 emits the connected device at once, which lets the unlock step start; stage
            // 2 then completes the connect stream.
            if (null != mConnectingSubscriber && result == 0) {
                if (1 == stage) {
                    sendLog("【2连接门禁】：正在连接锁设备\n请稍后......");

                    if (null != mConnectingSubscriber) {
                        mConnectingSubscriber.onNext(mConnectingLEDevice);
                    }
                } else if (2 == stage) {
                    mConnectingSubscriber.onCompleted();

                    sendLog("【2连接门禁】：连接成功");

                }
            }
        }

        @Override
        public void openCloseDeviceCallBack(int result, int type, String... datas) {
            // Result 0 is success, 11 means the lock is still opening and needs no action, and any
            // other code is a failure.
            if (0 == result) {
                sendLog("【3开锁门禁】：门禁返回成功");

                // Emitting and then completing lets unLockDoor run its wait-and-disconnect steps.
                if (null != mUnLockingSubscriber) {
                    mUnLockingSubscriber.onNext(mUnLockingLEDevice);
                    mUnLockingSubscriber.onCompleted();
                }

            } else if (11 == result) {
                sendLog("【3开锁门禁】：开锁中。。。");

            } else {
                sendLog("【3开锁门禁】：开锁失败>>>>> " + result);

                // On failure the user is told, the link is dropped, and the unlock stream
                // completes without emitting, so the flow downstream gets no device.
                sendUserMessage(AcUserMessage.newInLineInstance());
                cancelUnLockingState();
                cancelConnectingState();
                if (null != mConnectingLEDevice) {
                    mBlueLockPub.disconnectDevice(mConnectingLEDevice);
                }
                if (null != mUnLockingSubscriber) {
                    mUnLockingSubscriber.onCompleted();
                }
                resetStatus();
            }
        }

        @Override
        public void configServerCallBack(int resultCode) {

        }

        @Override
        public void setCustomCallBack(int resultCode) {

        }

        @Override
        public void initDevicePasswordCallBack(int resultCode) {

        }

        @Override
        public void modifyDevicePasswordCallBack(int resultCode) {

        }

        @Override
        public void modifyDeviceNamCallBack(int resultCode) {

        }

        @Override
        public void readLockRecordCallBack(int resultCode, int type, int length, List recordList) {

        }

        @Override
        public void delLockRecordCallBack(int resultCode) {

        }

        @Override
        public void readCommunityUnitCallBack(int resultCode, int communityCode, int unitCode, List roomlist) {

        }

        @Override
        public void initLockCallBack(int code, int flag, String... deviceInternalId) {

        }

        @Override
        public void flashAddKeyCallBack(int resultCode) {

        }

        @Override
        public void flashDeleteKeyCallBack(int resultCode) {

        }

        @Override
        public void flashReadKeyWithIndexCallBack(int resultCode) {

        }

        @Override
        public void configWifiCallBack(int resultCode) {

        }

        @Override
        public void readInputStatusCallBack(int resultCode, int value) {

        }

        @Override
        public void setGPRSAPNCallBack(int resultCode) {

        }

        @Override
        public void readGPRSAPNCallBack(int resultCode, String apn) {

        }

        @Override
        public void configWifiHeartBeatCallBack(int resultCode) {

        }

        @Override
        public void confCommunityUnitCallBack(int resultCode) {

        }

        @Override
        public void delCommunityUnitCallBack(int resultCode) {

        }

        @Override
        public void setLoraLockConfCallBack(int resultCode) {

        }

        @Override
        public void setLoraSlaveListCallBack(int resultCode) {

        }

        @Override
        public void readLoraLockConfCallBack(int resultCode, int autoLockEnable, int autoLockTimeInterval, int lockControlEnable, int doorClosedState, int byPassLockControlType) {

        }

        @Override
        public void confDeviceIdAndUnitCallBack(int code) {

        }

        @Override
        public void setDefaultDeviceCallBack(int resultCode) {

        }

        @Override
        public void readClockCallBack(int result, int year, int month, int day, int hour, int minute, int second) {
            sendLog(String.format("【匹配门禁时间】：result %1$s , %2$s %3$s %4$s %5$s %6$s %7$s ", result, year, month, day, hour, minute, second));

            // Keeps today's zone and replaces the date and time fields; Joda throws if the lock
            // reports an out-of-range field, such as month 13.
            DateTime dateTime = DateTime.now().withDate(year, month, day).withTime(hour, minute, second, 0);
            mDoorTimeGettingSubscriber.onNext(dateTime);
        }

        @Override
        public void setClockCallBack(int resultCode) {

        }
    };
    /**
     * Receives the lock's clock as a DateTime from readClockCallBack.
     */
    private Subscriber<? super DateTime> mDoorTimeGettingSubscriber;
    private LEDevice mTimeMappingLeDevice;
    /**
     * Last device seen by getAutoFeelDoorObservable; it is emitted when isAutoFeel passes.
     */
    private LEDevice mAutoFellingLeDevice;
    private AutoUnlockCalculater mAutoUnlockCalculater = new AutoUnlockCalculater();
    /**
     * Sentinels that the first matching RSSI overrides; if no device matches, they stay at -1000
     * and 1000 and the range check fails.
     */
    private int mSignalStrengthMax = -1000;
    private int mSignalStrengthMin = 1000;
    /**
     * Every scan hit from the latest list scan, repeats included; it is read by the strength check
     * and the name summary.
     */
    private ArrayList<LEDevice> mScanningListLEDevices = new ArrayList<>();
    private Subscriber<? super ArrayList<LEDevice>> mScanningListSubscriber;

    /**
     * Initialises the SDK with the context and routes all its results to mBlueLockPubCallBack
     * before any scan starts.
     */
    public DhAccessControlManager(Context context) {
        mBlueLockPub = BlueLockPub.bleLockInit(context);
        mBlueLockPub.setResultCallBack(this.mBlueLockPubCallBack);
        mAcStatus = new AcStatus();
        mContext = context;
    }

    /**
     * For the door-opening home: the user whose token and estate the automatic opening checks
     * with the server. Its doors are the ones AccessControl's configuration holds.
     */
    public DhAccessControlManager(Context context, OpenDoorUserBean openDoorUser) {
        this(context);
        // Only its estate id is used, by autoFeelDoor; without a user the estate sent to the
        // server is null.
        mOpenDoorUser = openDoorUser;
    }

    private OpenDoorUserBean mOpenDoorUser;

    /**
     * The click flow with the home page's rules (a DH reader of one of the user's doors, in that
     * door's signal range); emits the name of the door opened.
     */
    public Observable<String> click2UnLockDoorV2(final Context context, OpenDoorUserBean openDoorUser) {
        // Argument order is the target filter, the door-match predicate and the range predicate: a
        // device must be one of the user's doors, in that door's threshold range, and a workable
        // DH reader.
        return click2UnLockDoorV2(context,
                new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return isWorkableDhLEDevice(leDevice);
                    }
                },
                new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return getBtDoorFromUser(leDevice) != null;
                    }
                },
                new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return checkIfInRangeOfSpecialDoor(leDevice);
                    }
                })
                .map(DOOR_NAME);
    }

    /**
     * Shared mapper that turns an unlocked device into the door name the public flows emit.
     */
    private static final Func1<LEDevice, String> DOOR_NAME = new Func1<LEDevice, String>() {
        @Override
        public String call(LEDevice leDevice) {
            return leDevice.getDeviceName();
        }
    };

    /**
     * Automatic opening: the first of the user's doors found in range, once the server confirms
     * the user may open doors this way, is connected and unlocked; emits the name of the door on
     * the main thread, as the page's handlers touch its views.
     */
    public Observable<String> autoFeelDoor(final Context context, final String token) {
        // Computed at call time, so a user set later is not seen by this stream.
        final String estate = mOpenDoorUser == null ? null : mOpenDoorUser.getEstateId();
        final ServerOption serverOption = AccessControl.getInstance().getConfiguration().getServerOption();
        // One long scan; getAutoFeelDoorObservableV2 passes only the first in-range door of the
        // user and stops scanning.
        return getAutoFeelDoorObservableV2(INT_AUTO_OPEN_SCAN_TIME_OUT)
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return isWorkableDhLEDevice(leDevice);
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        // Devices drop out here unless the server reports user role 3.
                        return checkUnlockAuthentication(context, token, leDevice, estate, serverOption);
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return getConnectDeviceObservable(leDevice);
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return req2UnLockDoor(context, leDevice);
                    }
                })
                .map(DOOR_NAME)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public static boolean setIfAuthentication(Context context, boolean if_authenticated) {
        SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IF_AUTHENTICATED, if_authenticated);
        return editor.commit();
    }

    /**
     * Returns false when the flag was never written.
     */
    public static boolean getIfAuthenticated(Context context) {
        SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE);
        return settings.getBoolean(IF_AUTHENTICATED, false);
    }

    /**
     * Takes effect for the next unLockDoor call, as unLockingObservable reads mPassword when it is
     * built.
     */
    public void setPassword(String password) {
        this.mPassword = password;
    }

    /**
     * Stops scanning, releases the SDK and drops any active link; the instance keeps its
     * subscribers.
     */
    public void stop() {
        mBlueLockPub.stopScanDevice();
        BlueLockPub.bleLockUnInit();
        if (null != mConnectingLEDevice) {
            mBlueLockPub.disconnectDevice(mConnectingLEDevice);
        }
    }

    /**
     * The cancel steps read the old AcStatus, so they must run before it is replaced; the new
     * status reports idle, not connecting or unlocking.
     */
    public void resetStatus() {
        cancelScan();
        cancelUnLockingState();
        cancelConnectingState();
        mBlueLockPub.stopScanDevice();
        mAcStatus = new AcStatus();
        mUnLockingLEDevice = null;
    }

    /**
     * True when any scanned device name contains the access name of any of the user's doors; all
     * pairs are checked, with no early exit.
     */
    private boolean isHaveAccessToTheSpecialDoor() {
        boolean ifAccess = false;
        ArrayList<OpenDoorInfoBean> doorBeen = AccessControl.getInstance().getConfiguration().getOpenDoorUser().getDoorBeen();
        for (LEDevice leDevice : mScanningLEDevices) {
            for (OpenDoorInfoBean door : doorBeen) {
                if (leDevice.getDeviceName().contains(door.getAccessName())) {
                    ifAccess = true;
                }
            }
        }
        return ifAccess;
    }

    /**
     * Substring match: a door whose access name appears anywhere in the scanned name counts.
     */
    private boolean isInList(List<OpenDoorInfoBean> doorList, String scanningDoor) {
        for (OpenDoorInfoBean mDoor : doorList) {
            if (scanningDoor.contains(mDoor.getAccessName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans for 1000 ms, keeps the user's doors, records them for the scan-end check, keeps those
     * in range, skips while a connect runs, and stops the scan at the first device that gets
     * through.
     */
    private Observable<LEDevice> getDhLEDeviceObservableV3(final Func1<LEDevice, Boolean> ifMatchDoorPredicate, final Func1<LEDevice, Boolean> ifInRangePredicate) {
        return scanningObservable(DELAY_DURING_DOOR_SEARCHING_ONCE)
                .filter(ifMatchDoorPredicate)
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        // The field is replaced by initScanning, so it is checked before each use.
                        if (null == mScanningLEDevices) {
                            mScanningLEDevices = new ArrayList<>();
                        }
                        mScanningLEDevices.add(leDevice);
                    }
                })
                .filter(ifInRangePredicate)
                //如果正在连接，不执行后续操作
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return !mAcStatus.isConnecting();
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        // Stopping here makes the SDK end the scan, so scanDeviceEndCallBack
                        // completes the scan stream while the device goes on to connect.
                        mBlueLockPub.stopScanDevice();
                    }
                })
                ;
    }

    /**
     * Counts doors with gate type 2; only when there are two or more does a device whose name
     * contains one of those doors' access names return true. With types 2, 2 and 1 and a name
     * matching a type-2 door the result is true; with a single type-2 door it is false.
     */
    private boolean checkIfStaffOpenClassRoomDoor(LEDevice leDevice) {
        boolean isInList = false;
        ArrayList<OpenDoorInfoBean> doorList = AccessControl.getInstance().getConfiguration().getOpenDoorUser().getDoorBeen();
        long lCountDoor = 0;
        for (OpenDoorInfoBean door : doorList) {
            if (door.getGateType() == 2L) {
                lCountDoor = lCountDoor + 1;
            }
        }
        if (lCountDoor >= 2) {
            for (OpenDoorInfoBean door : doorList) {
                if (leDevice.getDeviceName().contains(door.getAccessName())) {
                    if (door.getGateType() == 2L) {
                        isInList = true;
                        break;
                    }
                }
            }
        }
        return isInList;
    }

    /**
     * Strict on both ends: with the defaults, -64 and -1 pass, while -65 and 0 fail.
     */
    private boolean checkIfInRange(int signalStrength) {
        return signalStrength > ACCESS_THRESHOLD_MIN && signalStrength < ACCESS_THRESHOLD_MAX;
    }

    /**
     * Returns the first door, in the user's list order, whose access name is a substring of the
     * device name, or null.
     */
    private OpenDoorInfoBean getBtDoorFromUser(LEDevice leDevice) {
        OpenDoorInfoBean btDoor = null;
        ArrayList<OpenDoorInfoBean> doorList = AccessControl.getInstance().getConfiguration().getOpenDoorUser().getDoorBeen();
        final String name = leDevice.getDeviceName();
        for (OpenDoorInfoBean door : doorList) {
            if (name.contains(door.getAccessName())) {
                btDoor = door;
                break;
            }
        }
        return btDoor;
    }

    /**
     * 从搜索到的设备列表里面，找出第一个符合型号的门禁
     */
    private LEDevice getDhLEDeviceFromList(ArrayList<LEDevice> mLEDevices) {
        if (null == mLEDevices) {
            return null;
        }
        // Walks in scan order, so the earliest workable device wins.
        for (int index = 0; index < mLEDevices.size(); index++) {
            LEDevice device = mLEDevices.get(index);
            if (isWorkableDhLEDevice(device)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Assigns a new list rather than clearing, so a list already emitted by
     * getLEDeviceListObservable keeps its contents.
     */
    private void initScanning() {
        mScanningLEDevices = new ArrayList<>();
    }

    /**
     * The resets run when this method is called, not on subscription: the previous scan, connect
     * and unlock subscribers are dropped, and a stale SDK scan is stopped first.
     */
    public Observable<LEDevice> scanningObservable(final int scanDeviceTimeOut) {
        sendLog("【1搜索门禁】：开始");
        mBlueLockPub.stopScanDevice();
        initScanning();
        mScanningSubscriber = null;
        cancelUnLockingState();
        mUnLockingSubscriber = null;
        cancelConnectingState();
        mConnectingSubscriber = null;
        return Observable
                .create(new Observable.OnSubscribe<LEDevice>() {
                    @Override
                    public void call(Subscriber<? super LEDevice> subscriber) {
                        // Stored before scanDevice, so hits that arrive at once already have a
                        // subscriber; subscription runs on a new thread.
                        mScanningSubscriber = subscriber;
                        mBlueLockPub.scanDevice(scanDeviceTimeOut);
                    }
                })
                .timeout(INT_AUTO_OPEN_SCAN_TIME_OUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                ;
    }

    /**
     * Completes the live scan stream, so the flow downstream ends normally rather than with an
     * error.
     */
    private void cancelScan() {
        if (null != mBlueLockPub) {
            mBlueLockPub.stopScanDevice();
        }
        if (mScanningSubscriber != null) {
            mScanningSubscriber.onCompleted();
            mScanningSubscriber = null;
        }
    }

    /**
     * Emits the shared list only when this device's address is new. A repeat of a known address
     * emits nothing; the list object is the same each time, so all observers see later additions.
     */
    public Observable<ArrayList<LEDevice>> getLEDeviceListObservable(LEDevice leDevice) {
        return Observable.just(leDevice)
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        for (int index = 0; index < mScanningLEDevices.size(); index++) {
                            if (leDevice.getDeviceAddr().equals(mScanningLEDevices.get(index).getDeviceAddr())) {
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<ArrayList<LEDevice>>>() {
                    @Override
                    public Observable<ArrayList<LEDevice>> call(LEDevice leDevice) {
                        mScanningLEDevices.add(leDevice);
                        return Observable.just(mScanningLEDevices);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * The description carries the connect tag from the first step until the last, so isConnecting
     * blocks new click flows during the wait and the link; the delay runs on Rx's computation
     * scheduler.
     */
    public Observable<LEDevice> getConnectDeviceObservable(final LEDevice leDevice) {
        return Observable.just(leDevice)
                .doOnNext(getProcessDescriptionSettingAction(AcStatus.PROCESS_DESCRIPTION_CONNECT + " 连接前等待"))
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendLog("【2连接门禁】：连接前等待系统响应，延时" + DELAY_BEFORE_2_CONNECT + "毫秒");
                    }
                })
                .delay(DELAY_BEFORE_2_CONNECT, TimeUnit.MILLISECONDS)

                .doOnNext(getProcessDescriptionSettingAction(AcStatus.PROCESS_DESCRIPTION_CONNECT + " 正在连接"))
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {

                        return connectingDeviceObservable(leDevice);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendLog("【2连接门禁】：成功");
                    }
                })
                .doOnNext(getProcessDescriptionSettingAction(""));
    }

    /**
     * 在call方法中，写入处于当前步骤的描述
     */
    private Action1<LEDevice> getProcessDescriptionSettingAction(final String processDescription) {
        // The description set here is the only thing isConnecting and isUnLocking read.
        return new Action1<LEDevice>() {
            @Override
            public void call(LEDevice leDevice) {
                mAcStatus.mProcessDescription = processDescription;
            }
        };
    }

    /**
     * Logs and records the device when built; connectDevice runs on subscription, and
     * servicefoundCallBack emits the device.
     */
    private Observable<LEDevice> connectingDeviceObservable(final LEDevice leDevice) {
        final String doorName = leDevice.getDeviceAddr();
        sendLog(String.format("【2连接门禁】：开始连接%1$s,地址为%2$s", leDevice.getDeviceName(), doorName));
        mConnectingLEDevice = leDevice;
        return Observable.create(new Observable.OnSubscribe<LEDevice>() {
            @Override
            public void call(Subscriber<? super LEDevice> subscriber) {
                mConnectingSubscriber = subscriber;
                mBlueLockPub.connectDevice(leDevice);
            }
        });
    }

    /**
     * Kineer门禁辨别，按名称中的标识返回对应的门名，未匹配时返回空串
     *
     * @param doorName
     */
    private String getKineerDoorName(String doorName) {
        // Each check overwrites the earlier one, so for a name containing both "BB" and "F8" the
        // later "F8" label is used; when nothing matches the result is an empty string.
        String toastSring = null;
        if (doorName.contains("BB")) {
            toastSring = "南左3门";
        }
        if (doorName.contains("D8")) {
            toastSring = "南左2门";
        }
        if (doorName.contains("BC")) {
            toastSring = "南左1门";
        }
        if (doorName.contains("49")) {
            toastSring = "南右3门";
        }
        if (doorName.contains("0F")) {
            toastSring = "南右2门";
        }
        if (doorName.contains("F8")) {
            toastSring = "南右1门";
        }
        if (null == toastSring) {
            return "";
        }
        toastSring = "(" + toastSring + ")";
        return toastSring;
    }

    /**
     * Only disconnects and clears the device while the description marks connecting; in any other
     * state the device stays set.
     */
    private void cancelConnectingState() {
        if (null != mBlueLockPub && mAcStatus.isConnecting()) {
            mBlueLockPub.disconnectDevice(mConnectingLEDevice);
        }
        if (mAcStatus.isConnecting()) {
            mConnectingLEDevice = null;
        }
    }

    /**
     * The filter stops a second unlock while the unlocking tag is set. After this chain the
     * description keeps that tag, so isUnLocking stays true until something overwrites it, such as
     * resetStatus or the last step of click2UnLockDoorV3.
     */
    private Observable<LEDevice> unLockDoor(final Context context, final LEDevice leDevice) {
        return Observable.just(leDevice)
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return !mAcStatus.isUnLocking();
                    }
                })
                .doOnNext(getProcessDescriptionSettingAction(AcStatus.PROCESS_DESCRIPTION_UNLOCK_OPENNING + " 发送开锁指令"))
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return unLockingObservable(leDevice, mPassword);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendLog("【3开锁门禁】：成功");
                        // While set, getStatusMessage gives the success toast to a user who taps
                        // again.
                        mAcStatus.mIsWaittingAfterUnlockSucc = true;
                    }
                })
                .doOnNext(getProcessDescriptionSettingAction(AcStatus.PROCESS_DESCRIPTION_UNLOCK_OPENNING + " 等待门禁关闭，延时" + DELAY_DURING_DOOR_OPENNING + "毫秒断开连接"))
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendLog("【3开锁门禁】：等待门禁关闭，延时" + DELAY_DURING_DOOR_OPENNING + "毫秒断开连接");
                    }
                })
                .delay(DELAY_DURING_DOOR_OPENNING, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        mAcStatus.mIsWaittingAfterUnlockSucc = false;
                        cancelUnLockingState();
                        cancelConnectingState();
                        // An explicit disconnect is needed here, as the description now holds the
                        // unlocking tag and cancelConnectingState will not act.
                        mBlueLockPub.disconnectDevice(leDevice);
                    }
                })
                ;
    }

    /**
     * Resets all flow state and emits one new, empty LEDevice.
     */
    private Observable<LEDevice> getUnLockingTimeOutObservable(final Context context) {
        cancelUnLockingState();
        resetStatus();
        return Observable.just(new LEDevice());
    }

    /**
     * The parameter hides the field, so the password passed in is the one sent to the lock.
     */
    private Observable<LEDevice> unLockingObservable(LEDevice leDevice, String mPassword) {
        sendLog("【3开锁门禁】：开始");
        mUnLockingLEDevice = leDevice;
        return Observable
                .create(new Observable.OnSubscribe<LEDevice>() {
                    @Override
                    public void call(Subscriber<? super LEDevice> subscriber) {
                        mUnLockingSubscriber = subscriber;
                        // The SDK call uses the device's id together with the device object; the
                        // result comes back through openCloseDeviceCallBack.
                        String doorID = mUnLockingLEDevice.getDeviceId();
                        mBlueLockPub.oneKeyOpenDevice(mUnLockingLEDevice, doorID, mPassword);
                    }
                })
                ;
    }

    /**
     * Clears the device only while the description holds the unlocking tag.
     */
    private void cancelUnLockingState() {
        if (mAcStatus.isUnLocking()) {
            mUnLockingLEDevice = null;
        }
    }

    /**
     * The name must contain "TOUCH" or "ACCESS" and must not contain "TOUCHD": "TOUCH01" passes,
     * "TOUCHD01" fails, and "ACCESS-TOUCHD" fails.
     */
    private boolean isWorkableDhLEDevice(LEDevice leDevice) {
        boolean new_1 = leDevice.getDeviceName().contains("TOUCH");
        boolean new_2 = leDevice.getDeviceName().contains("ACCESS");
        boolean new_3 = leDevice.getDeviceName().contains("TOUCHD");
        boolean tmpNew = new_1 || new_2;

        return tmpNew && !new_3;
    }

    /**
     * Neither description set here contains the opening tag, so unLockDoor's own busy filter still
     * lets the device through.
     */
    public Observable<LEDevice> req2UnLockDoor(Context context, final LEDevice leDevice) {
        return Observable.just(leDevice)
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        mAcStatus.mProcessDescription = AcStatus.PROCESS_DESCRIPTION_UNLOCK + "3，开锁前等待系统响应，延时" + DELAY_BEFORE_2_UNLOCK + "毫秒";
                        sendLog("【3开锁门禁】：开锁前等待系统响应，延时" + DELAY_BEFORE_2_UNLOCK + "毫秒");
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        mAcStatus.mProcessDescription = AcStatus.PROCESS_DESCRIPTION_UNLOCK + "4，开门";
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return unLockDoor(context, leDevice);
                    }
                })
                ;
    }

    /**
     * Maps the server answer back to the scanned device when the role is 3; any other role ends
     * the chain empty, and server errors pass downstream.
     */
    private Observable<LEDevice> checkUnlockAuthentication(Context context, String token, final LEDevice leDevice, String estate, ServerOption serverOption) {
        return Observable.just(leDevice)
                .doOnNext(getProcessDescriptionSettingAction(AcStatus.PROCESS_DESCRIPTION_UNLOCK + " 1，请求后台用户开门权限"))
                .flatMap(new Func1<LEDevice, Observable<AppUserOpenDoorInfoBean>>() {
                    @Override
                    public Observable<AppUserOpenDoorInfoBean> call(LEDevice leDevice) {
                        return AccessControlDataManager.GetAppUserOpenDoorInfoObservable(context, token, estate, serverOption);
                    }
                })
                .doOnNext(new Action1<AppUserOpenDoorInfoBean>() {
                    @Override
                    public void call(AppUserOpenDoorInfoBean appUserOpenDoorInfoBean) {
                        mAcStatus.mProcessDescription = AcStatus.PROCESS_DESCRIPTION_UNLOCK + " 2，验证权限";
                    }
                })
                .filter(new Func1<AppUserOpenDoorInfoBean, Boolean>() {
                    @Override
                    public Boolean call(AppUserOpenDoorInfoBean appUserOpenDoorInfoBean) {
                        if (3 == appUserOpenDoorInfoBean.getUserRole()) {
                            return true;
                        }
                        return false;
                    }
                })
                .map(new Func1<AppUserOpenDoorInfoBean, LEDevice>() {
                    @Override
                    public LEDevice call(AppUserOpenDoorInfoBean appUserOpenDoorInfoBean) {
                        return leDevice;
                    }
                });
    }

    /**
     * Starting from just(1) delays the request until subscription and returns the server bean
     * unchanged.
     */
    public static Observable<AppUserOpenDoorInfoBean> checkUnlockAuthenticationV2(final Context context, final String token, final String estate, final ServerOption serverOption) {
        return Observable.just(1)
                .flatMap(new Func1<Integer, Observable<AppUserOpenDoorInfoBean>>() {
                    @Override
                    public Observable<AppUserOpenDoorInfoBean> call(Integer integer) {
                        return AccessControlDataManager.GetAppUserOpenDoorInfoObservable(context, token, estate, serverOption);
                    }
                });
    }

    /**
     * A side effect: once any "LM" device is seen, IsUYOGABleModule stays true.
     */
    private boolean checkIfASPBleModule(LEDevice leDevice) {
        if (leDevice.getDeviceName().contains("LM")) {
            IsUYOGABleModule = true;
            return true;
        }
        return false;
    }

    /**
     * Only the user's doors can pass, and each is checked against its own threshold instead of the
     * default. With a threshold of -70, an RSSI of -68 passes, -72 fails, and 0 fails because of
     * the upper bound.
     */
    private boolean checkIfInRangeOfSpecialDoor(LEDevice leDevice) {
        final int rssi = leDevice.getRssi();
        OpenDoorInfoBean mBtDoor = getBtDoorFromUser(leDevice);
        boolean lInRange = false;
        long lMin = ACCESS_THRESHOLD_MIN;

        boolean ifBtDoor = false;
        if (null != mBtDoor) {
            ifBtDoor = true;
        }
        if (ifBtDoor) {
            sendLog("    有權限門禁：" + mBtDoor.getAccessName() + "->" + mBtDoor.getThreshold());
            lMin = ifBtDoor ? mBtDoor.getThreshold() : ACCESS_THRESHOLD_MIN;
            lInRange = rssi > lMin && rssi < ACCESS_THRESHOLD_MAX;
            sendLog("    比对：rssi: " + rssi + " - lMin " + lMin + ",为" + lInRange);
            return lInRange;
        }
        return ifBtDoor;
    }

    /**
     * Re-registers this instance's callback on the SDK and sends the open with the device's own
     * password, with no scan, connect, busy check or status tracking; openCloseDeviceCallBack
     * emits the result.
     */
    public Observable<LEDevice> click2UnLockDoorV4(final LEDevice leDevice) {

        mBlueLockPub.setResultCallBack(this.mBlueLockPubCallBack);
        return Observable
                .create(new Observable.OnSubscribe<LEDevice>() {
                    @Override
                    public void call(Subscriber<? super LEDevice> subscriber) {
                        mUnLockingSubscriber = subscriber;
                        String doorID = leDevice.getDeviceId();
                        mBlueLockPub.oneKeyOpenDevice(leDevice, doorID, leDevice.getDevicePsw());
                    }
                })
                ;
    }

    /**
     * Same as click2UnLockDoorV2, then clears the description after each unlock, which ends the
     * unlocking state.
     */
    public Observable<LEDevice> click2UnLockDoorV3(final Context context, final Func1<LEDevice, Boolean> targetDoorFilter,
                                                   final Func1<LEDevice, Boolean> ifMatchDoorPredicate,
                                                   final Func1<LEDevice, Boolean> ifInRangePredicate) {
        return click2UnLockDoorV2(context, targetDoorFilter, ifMatchDoorPredicate, ifInRangePredicate)
                .doOnNext(getProcessDescriptionSettingAction(AcStatus.PROCESS_DESCRIPTION_UNLOCK + " 5，记录用户开门信息"))
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice callBack) {
                        mAcStatus.mProcessDescription = "";
                    }
                })
                ;
    }

    /**
     * Resets the log clock when called, and the busy check then runs on subscription. A device
     * goes through scan, target filter, connect and unlock, and is emitted after the post-unlock
     * disconnect.
     */
    public Observable<LEDevice> click2UnLockDoorV2(final Context context, final Func1<LEDevice, Boolean> targetDoorFilter,
                                                   final Func1<LEDevice, Boolean> ifMatchDoorPredicate,
                                                   final Func1<LEDevice, Boolean> ifInRangePredicate) {
        /**
         * 设置计时器开始
         */
        initLogStartTime();
        return Observable.just(mAcStatus)
                .filter(new Func1<AcStatus, Boolean>() {
                    @Override
                    public Boolean call(AcStatus acStatus) {
                        // In auto-open mode a scan may already be feeding mScanningSubscriber;
                        // completing it first lets the click scan take over.
                        if (AccessControlDataManager.isAutoOpenDoor()) {
                            cancelScan();
                        }
                        if (mAcStatus.isConnecting()) {
                            sendLog("错误！正在连接门禁");
                        }
                        if (mAcStatus.isScanning()) {
                            sendLog("错误！正在扫描门禁");
                        }
                        if (mAcStatus.isUnLocking()) {
                            sendLog("错误！正在开锁门禁");
                        }
                        // isScanning always returns false, so "busy" here means the description
                        // marks connecting or unlocking.
                        boolean ifCancel = mAcStatus.isUnLockDooringOnClick();
                        if (ifCancel) {
                            // 如果正在开锁
                            sendProcessMessage(mAcStatus.getStatusMessage(context));
                        }
                        // A refused tap sends the status text to the process stream, and the
                        // stream ends empty.
                        return !ifCancel;
                    }
                })
                .flatMap(new Func1<AcStatus, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(AcStatus acStatus) {
                        return getDhLEDeviceObservableV3(ifMatchDoorPredicate,
                                ifInRangePredicate
                        );
                    }
                })
                .filter(targetDoorFilter)
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return getConnectDeviceObservable(leDevice);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        // Clears the found flag once a connection is made.
                        mAcStatus.mIfAlreadyFound = false;
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return req2UnLockDoor(context, leDevice);
                    }
                })
                ;
    }

    /**
     * Ends the live scan stream with NoAccessThrowable; does nothing if there is no scan or it has
     * ended.
     */
    public void throwNoAccessThrowable() {
        if (mScanningSubscriber != null && !mScanningSubscriber.isUnsubscribed()) {
            mScanningSubscriber.onError(new NoAccessThrowable());
        }
    }

    /**
     * Resets all flow state and emits one new, empty LEDevice.
     */
    private Observable<LEDevice> getConnectTimeOutObservable(final Context context) {
        cancelConnectingState();
        resetStatus();
        return Observable.just(new LEDevice());
    }

    private Observable<LEDevice> getScanDeviceTimeOutObservable(final Context context) {
        return getAutoFeelDoorObservableV2(INT_AUTO_OPEN_SCAN_TIME_OUT);
    }

    /**
     * The flag lets only one device through per AcStatus, and only resetStatus clears it, so a
     * later auto scan without a reset emits nothing.
     */
    private Observable<LEDevice> getAutoFeelDoorObservableV2(final int scanDeviceTimeOut) {
        return Observable.just(1)
                .flatMap(new Func1<Integer, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(Integer integer) {
                        return scanningObservable(scanDeviceTimeOut);
                    }
                })
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        if (checkIfInRangeOfSpecialDoor(leDevice) && !mAcStatus.mIfAleadyFoundForAuto) {
                            mAcStatus.mIfAleadyFoundForAuto = true;
                            // Stopping at the first match keeps further hits from reaching the
                            // filter during the long auto scan.
                            mBlueLockPub.stopScanDevice();
                            return true;
                        }
                        return false;
                    }
                });
    }

    private Observable<LEDevice> getAutoFeelDoorObservableV3(int scanTimeOut) {
        // First tick after 10 ms, then one every 5000 ms. Each tick calls scanningObservable,
        // which drops the previous scan's subscriber, so in practice only the newest scan feeds
        // results.
        return Observable.interval(10, 5000, TimeUnit.MILLISECONDS)
                .timeInterval()
                .flatMap(new Func1<TimeInterval<Long>, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(TimeInterval<Long> longTimeInterval) {
                        sendProcessMessage("Interval Test:" + longTimeInterval.getIntervalInMilliseconds());
                        return scanningObservable(scanTimeOut);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice integer) {
                        sendProcessMessage("device rssi:" + integer.getRssi());
                    }
                })
        ;
    }

    /**
     * Smooths the RSSI readings: once more than 10 values are held, that is on the 11th, they are
     * averaged and the buffer restarts. The average and its rate of change decide whether to emit
     * the last device seen. For 11 readings summing to -655 the average is -59, because integer
     * division truncates toward zero.
     */
    private Observable<LEDevice> getAutoFeelDoorObservable() {
        return Observable.just(1)
                .flatMap(new Func1<Integer, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(Integer integer) {
                        return scanningObservable(INT_AUTO_OPEN_SCAN_TIME_OUT);
                    }
                })
                .map(new Func1<LEDevice, Integer>() {
                    @Override
                    public Integer call(LEDevice device) {
                        // Records the device so the final map can emit it after the values have
                        // been reduced to numbers.
                        mAutoFellingLeDevice = device;
                        return device.getRssi();
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mAutoUnlockCalculater.mTempValueIntegerArrayList.add(integer);
                    }
                })
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return mAutoUnlockCalculater.mTempValueIntegerArrayList.size() > 10;
                    }
                })
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        return mAutoUnlockCalculater.getTempValueListAverage();
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Starts a fresh buffer so the next average uses the next 11 readings.
                        mAutoUnlockCalculater.mTempValueIntegerArrayList = new ArrayList<Integer>();
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mAutoUnlockCalculater.mCurrentStrengthValue = integer;
                        // The running history of averages is kept and never trimmed here.
                        mAutoUnlockCalculater.mSumValueIntegerArrayList.add(integer);
                        L.e(TAG, "\n强度：" + integer);
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, Float>() {
                    @Override
                    public Float call(Integer integer) {
                        // The rate is computed against the previous average; AutoUnlockCalculater
                        // keeps the last value and time between calls.
                        return mAutoUnlockCalculater.getAccelerationValue(integer);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Float>() {
                    @Override
                    public void call(Float aFloat) {
                        mAutoUnlockCalculater.mCurrentAccelerationValue = aFloat;
                        L.e(TAG, "               加速度" + aFloat);
                        L.e(TAG, "加速度" + aFloat);
                    }
                })
                .subscribeOn(Schedulers.io())
                .filter(new Func1<Float, Boolean>() {
                    @Override
                    public Boolean call(Float aFloat) {
                        // isAutoFeel reads the strength and rate stored by the two steps above, so
                        // those steps must stay before this filter.
                        return mAutoUnlockCalculater.isAutoFeel();
                    }
                })
                .map(new Func1<Float, LEDevice>() {
                    @Override
                    public LEDevice call(Float aFloat) {
                        return mAutoFellingLeDevice;
                    }
                })
        ;
    }

    /**
     * The latest subscriber replaces any earlier one; messages sent before anyone subscribes are
     * dropped.
     */
    public Observable<String> getProcessMessageObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                mProcessMessageSubscriber = subscriber;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Silently drops the message when no subscriber is live.
     */
    public void sendProcessMessage(String message) {
        if (null != mProcessMessageSubscriber && !mProcessMessageSubscriber.isUnsubscribed()) {
            mProcessMessageSubscriber.onNext(message);
        }
    }

    /**
     * Same single-subscriber pattern as the process stream, carrying AcUserMessage objects.
     */
    public Observable<AcUserMessage> getUserMessageObservable() {
        return Observable.create(new Observable.OnSubscribe<AcUserMessage>() {
            @Override
            public void call(Subscriber<? super AcUserMessage> subscriber) {
                mUserMessageSubscriber = subscriber;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public void sendUserMessage(AcUserMessage message) {
        if (null != mUserMessageSubscriber && !mUserMessageSubscriber.isUnsubscribed()) {
            mUserMessageSubscriber.onNext(message);
        }
    }

    /**
     * Receives every sendLog line, with its elapsed-time prefix, on the main thread.
     */
    public Observable<String> getLogMessageObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                mLogMessageSubscriber = subscriber;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Prefixes the milliseconds elapsed since mStart: a call 250 ms after initLogStartTime starts
     * with "250". The line is always written to L.e, whether or not a subscriber exists.
     */
    private void sendLog(String message) {
        final long currentT = DateTime.now().getMillis() - mStart.getMillis();
        message = String.valueOf(currentT) + message;
        L.e(TAG, message);
        if (null != mLogMessageSubscriber && !mLogMessageSubscriber.isUnsubscribed()) {
            mLogMessageSubscriber.onNext(message);
        }
    }

    private void initLogStartTime() {
        mStart = DateTime.now();
    }

    /**
     * Scans for 10000 ms and emits once, at scan end. Unlike the click flow, the name must equal
     * accessName exactly.
     */
    public Observable<Boolean> isTargetDoorExistInAllLEDeviceListObservable(final String accessName, String loadingMessage) {
        sendProcessMessage(loadingMessage);
        return scanningListObservable(DELAY_DURING_DOOR_SEARCHING_ONCE * 10)
                .map(new Func1<ArrayList<LEDevice>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<LEDevice> leDevices) {
                        for (LEDevice leDevice : leDevices) {
                            if (leDevice.getDeviceName().equals(accessName)) {
                                return true;
                            }
                        }
                        return false;
                    }
                })
                ;
    }

    /**
     * Reads the list from the last list scan, so it should follow
     * isTargetDoorExistInAllLEDeviceListObservable. For readings of -70 and -60 the min is -70,
     * the max is -60, and -60 lies within the default range, so the result is true.
     */
    public Observable<Boolean> isTargetDoorSignalStrengthValidInObservable(final String accessName) {

        return Observable.just(mScanningListLEDevices)
                .map(new Func1<ArrayList<LEDevice>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<LEDevice> leDevices) {
                        mSignalStrengthMax = -1000;
                        mSignalStrengthMin = 1000;
                        for (LEDevice device : leDevices) {
                            if (device.getDeviceName().equals(accessName)) {
                                int signalStrength = device.getRssi();
                                mSignalStrengthMax = signalStrength > mSignalStrengthMax ? signalStrength : mSignalStrengthMax;
                                mSignalStrengthMin = signalStrength < mSignalStrengthMin ? signalStrength : mSignalStrengthMin;
                            }
                        }
                        // Only the strongest reading decides; the weakest is kept for
                        // getTargetDoorSignalStrengthInfo.
                        return checkIfInRange(mSignalStrengthMax);
                    }
                })
                ;
    }

    public String getTargetDoorSignalStrengthInfo() {
        // Gives "(1000,-1000)" before any strength check, or when the door was not seen.
        return "(" + mSignalStrengthMin + "," + mSignalStrengthMax + ")";
    }

    /**
     * Shows the default bounds, not a door's own threshold.
     */
    public String getDoorStrengthOpenInfo() {
        return "(" + ACCESS_THRESHOLD_MIN + "," + ACCESS_THRESHOLD_MAX + ")";
    }

    /**
     * Like scanningObservable, the resets run at call time; the collected list is replaced so
     * results from an older scan are not mixed in.
     */
    private Observable<ArrayList<LEDevice>> scanningListObservable(final int scanDeviceTimeOut) {
        sendLog("【1搜索门禁列表】：开始");
        mBlueLockPub.stopScanDevice();
        initScanning();
        mScanningListSubscriber = null;
        mScanningListLEDevices = new ArrayList<>();
        cancelUnLockingState();
        mUnLockingSubscriber = null;
        cancelConnectingState();
        mConnectingSubscriber = null;
        return Observable
                .create(new Observable.OnSubscribe<ArrayList<LEDevice>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<LEDevice>> subscriber) {
                        mScanningListSubscriber = subscriber;
                        mBlueLockPub.scanDevice(scanDeviceTimeOut);
                    }
                })
                .timeout(INT_AUTO_OPEN_SCAN_TIME_OUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                ;
    }

    /**
     * Every hit is added, repeats of the same device included, so each RSSI reading counts in the
     * strength check.
     */
    private void emitDevice2ListSubscriber(LEDevice leDevice) {
        if (mScanningListSubscriber != null && !mScanningListSubscriber.isUnsubscribed()) {
            mScanningListLEDevices.add(leDevice);
        }
    }

    private void completeListSubscriber() {
        if (mScanningListSubscriber != null && !mScanningListSubscriber.isUnsubscribed()) {
            mScanningListSubscriber.onNext(mScanningListLEDevices);
            mScanningListSubscriber.onCompleted();
        }
    }

    /**
     * Duplicate names collapse through the map keys, and the order follows HashMap iteration, not
     * scan order: names A, B, A give "A,B" or "B,A". The trailing comma is removed.
     */
    public String getAllLEDeviceListAroundDoor() {
        if (null == mScanningListLEDevices) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        final HashMap<String, Integer> map = new HashMap<>();
        for (LEDevice device : mScanningListLEDevices) {
            map.put(device.getDeviceName(), 1);
        }
        Set<String> keys = map.keySet();
        for (String key : keys) {
            stringBuilder.append(key).append(",");
        }
        String joined = stringBuilder.toString();
        String finalResult = "";
        if (!TextUtils.isEmpty(joined)) {
            finalResult = joined.substring(0, joined.length() - 1);
        }
        return finalResult;
    }

    /**
     * Holds no explicit state flag for connecting or unlocking; both are read from which tag
     * mProcessDescription contains.
     */
    private class AcStatus {
        public static final String PROCESS_DESCRIPTION_CONNECT = "【2连接门禁】";
        public static final String PROCESS_DESCRIPTION_UNLOCK = "【3开锁门禁】";
        /**
         * Contains the plain unlock tag plus a suffix, so a description with only the unlock tag
         * does not count as unlocking.
         */
        public static final String PROCESS_DESCRIPTION_UNLOCK_OPENNING = AcStatus.PROCESS_DESCRIPTION_UNLOCK + " 【开门】";
        public String mProcessDescription = "";
        private boolean mIfAlreadyFound = false;
        private boolean mIfAleadyFoundForAuto = false;
        private boolean mIsWaittingAfterUnlockSucc;

        private boolean isConnecting() {
            // True once the description holds the connect tag, from the connect wait until it is
            // cleared.
            return !TextUtils.isEmpty(mProcessDescription) && mProcessDescription.contains(PROCESS_DESCRIPTION_CONNECT);
        }

        private boolean isUnLocking() {
            return !TextUtils.isEmpty(mProcessDescription) && mProcessDescription.contains(PROCESS_DESCRIPTION_UNLOCK_OPENNING);
        }

        private boolean isScanning() {
            return false;
        }

        public boolean isUnLockDooringOnClick() {
            return isConnecting() || isScanning() || isUnLocking();
        }

        /**
         * The success toast is shown only during the post-unlock wait; in any other busy state the
         * two tip strings are joined.
         */
        private String getStatusMessage(Context context) {
            String gq_1 = context.getResources().getString(R.string.open_door_tip_1);
            String gq_2 = context.getResources().getString(R.string.open_door_tip_2);
            String sb = gq_1 + gq_2;

            if (isUnLocking() && mIsWaittingAfterUnlockSucc) {
                return context.getResources().getString(R.string.open_door_success_toast);
            }

            return sb;
        }
    }

    /**
     * Keeps the RSSI buffer, the last average and the rate of change between calls of the
     * auto-open pipeline.
     */
    private class AutoUnlockCalculater {
        private Integer mOldValueInteger = 0;
        private long mOldTimeMillisLong;
        private long mOldAccelerationTimeMillisLong;
        private Float mOldAccelerationFloat = 0F;
        private Float mCurrentAccelerationValue;
        private Integer mCurrentStrengthValue;
        private ScrollView mValueSc;
        private ArrayList<Integer> mTempValueIntegerArrayList = new ArrayList<>();
        private ArrayList<Integer> mSumValueIntegerArrayList = new ArrayList<>();

        /**
         * Integer division truncates toward zero; an empty list would divide by zero and throw
         * ArithmeticException, but the caller only averages more than 10 values.
         */
        public Integer getTempValueListAverage() {
            Integer tempValue = 0;

            for (Integer value : mTempValueIntegerArrayList) {
                tempValue += value;
            }
            return tempValue / mTempValueIntegerArrayList.size();
        }

        /**
         * Median of the buffer via QuickSortMedium, which sorts a copy made by toArray, so the
         * buffer order is left as it was.
         */
        public Integer getTempValueListMedium() {
            QuickSortMedium quickSortMedium = new QuickSortMedium();

            quickSortMedium.findMedium(mTempValueIntegerArrayList);
            return quickSortMedium.getMedium();
        }

        /**
         * Change in strength divided by the milliseconds since the last call, times 100: going
         * from -70 to -60 over 500 ms gives 10 / 500 × 100 = 2.0.
         */
        public Float getAccelerationValue(Integer integer) {
            Long newTimeMillisLong = System.currentTimeMillis();
            Integer mDistance = integer - mOldValueInteger;
            Float mCurrentTiming = (float) (newTimeMillisLong - mOldTimeMillisLong);
            Float mAccelerationValue = (float) mDistance / mCurrentTiming * 100;

            mOldValueInteger = integer;
            mOldTimeMillisLong = newTimeMillisLong;
            return mAccelerationValue;
        }

        /**
         * Any one rule opens: above -65 with a rate over 0.4, above -75 with a rate over 0.8, or
         * above -50 at any rate. At -70 a rate of 1.0 passes and 0.5 fails; -48 always passes.
         */
        public Boolean isAutoFeel() {
            boolean lAutoFeel = false;

            final boolean nearAndRising = mCurrentStrengthValue > -65 && mCurrentAccelerationValue > 0.4;
            final boolean fartherAndRisingFast = mCurrentStrengthValue > -75 && mCurrentAccelerationValue > 0.8;
            final boolean veryNear = mCurrentStrengthValue > -50;
            lAutoFeel = nearAndRising || fartherAndRisingFast || veryNear;
            return lAutoFeel;
        }
    }

    /**
     * Finds a median by quickselect: partition places a pivot, and findK recurses into the side
     * that holds the wanted rank.
     */
    public class QuickSortMedium {
        private Integer medium;
        private boolean evenLength;
        private int kv;

        /**
         * Uses the first element as pivot. It returns the pivot's final index, with values no
         * larger to its left and no smaller to its right. [5,3,8,1] becomes [1,3,5,8], returning
         * 2.
         */
        int partition(Integer a[], int p, int r) {
            int i = p, j = r;
            Integer pivot = a[p];

            while (i < j) {
                while (i < j && a[j] >= pivot) {
                    j--;
                }
                while (i < j && a[i] <= pivot) {
                    i++;
                }
                swap(a, i, j);
            }

            a[p] = a[i];
            a[i] = pivot;

            return i;
        }

        /**
         * Skips same-index swaps, which the partition loop makes when i meets j.
         */
        void swap(Integer a[], int i, int j) {
            if (i == j) {
                return;
            }

            Integer k = a[i];
            a[i] = a[j];
            a[j] = k;
        }

        void findMedium(ArrayList<Integer> integerArrayList) {
            Integer b[] = integerArrayList.toArray(new Integer[integerArrayList.size()]);

            evenLength = b.length % 2 == 0 ? true : false;
            // Both branches give length/2+1. For 5 values k is 3, the middle value. For 4 values k
            // is also 3, and findK averages that element with the largest element below it, which
            // is the 2nd smallest.
            kv = ((evenLength) ? (b.length / 2 + 1) : (b.length / 2 + 1));
            // Stays 0 when the list is empty, since findK returns at once for low greater than
            // high.
            medium = 0;

            findK(b, 0, b.length - 1, kv, -1); // 1<=k<=b.length
        }

        /**
         * k is a 1-based rank within a[low..high]. pivotIndex carries the pivot from the level
         * that raised low, which is the largest value below the current range.
         */
        void findK(Integer a[], int low, int high, int k, int pivotIndex) {
            if (low > high) {
                return;
            }

            int pivot = partition(a, low, high);

            // The pivot's rank within the current range: with low 2 and pivot 4 it is third, so k
            // above 3 goes right with k reduced by 3.
            int count = pivot - low + 1;
            if (k > count) {
                findK(a, pivot + 1, high, k - count, pivot);
            } else if (k < count) {
                findK(a, low, pivot - 1, k, pivotIndex);
            } else {
                // When the pivot is first in its range, nothing in the range is smaller, so the
                // value below it is the earlier pivot at a[pivotIndex].
                if (evenLength)
                    medium = (a[pivot] + (low < pivot ? findMax(a, low, pivot - 1) : a[pivotIndex])) / 2;
                else
                    medium = a[pivot];
            }
        }

        /**
         * Returns the largest of a[low..high] inclusive; the caller only calls it when low is
         * below the pivot, so the range is never empty.
         */
        Integer findMax(Integer a[], int low, int high) {
            int max = low++;

            while (low <= high) {
                if (a[low] > a[max])
                    max = low;
                low++;
            }

            return a[max];
        }

        /**
         * Gives the value from the last findMedium call.
         */
        Integer getMedium() {
            return medium;
        }
    }

}
