/*
 * Drives a list page of access points by combining the user's access credentials with the latest
 * Bluetooth scan. load() fetches the credentials through the data model, and toAccessControlBeans
 * folds them into one AccessControlBean per control id. updateAccessControlListWithRssi then gives
 * each bean its device from the last scan and rebuilds the entrance lists. scanLEDeviceList asks
 * for permissions, runs a timed BleManager scan and refills the shared device maps, which
 * strongerObservable uses to re-rank the beans by signal. The device maps, target beans and
 * entrance lists are mutable fields shared by these paths, so a ranking always reflects whichever
 * scan finished last. A list loaded before any scan gives every bean RSSI_NoSignal.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dh.bluelock.object.LEDevice;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessEntranceObj;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The door, mailbox and locker pages' list: loads the user's access credentials, turns them into
 * one access control entry per control id (of the page's hardware types), and matches the entries
 * with the Bluetooth devices of the last scan, whose signal strength orders the list (unseen
 * entries get -200 and go last). The one-tap open takes the strongest entry.
 */
public class AccessCredentialsListPresenter extends BasePresenter<AccessCredentialsListView> {

    /**
     * Passed to setScanTimeOut in scan(); when it runs out, the library ends the scan and
     * onScanFinished delivers the results.
     */
    static final long SCAN_TIME = 1000;

    /**
     * An entry must have one of these hardware types to be shown. toAccessControlBeans still
     * records a control of another type, so later credentials for it are gathered, but it never
     * enters the shown lists.
     */
    private final ArrayList<String> mHardwareTypeList4Show;
    /**
     * A credential is kept only when isAccessCredentialsTypeInBlackList returns true for this
     * list.
     */
    private final List<String> mAccessCredentialsTypeBlackList4Show;
    private final boolean mIsRequestDataInstantly;
    /**
     * One argument object reused by every load; each flatMap overwrites its user before the
     * request is made.
     */
    private final AccessCredentialsServerInterface.GetAccessCredentialsListArg mGetBuzObjListArg;

    /**
     * Raw list from the latest successful load; null until the first one arrives.
     */
    private List<AccessCredentialsBean> mAccessCredentialsBeanList;
    /**
     * Entries of the shown hardware types, in order of first appearance in the credential list;
     * replaced on each load and re-scored after each scan.
     */
    private ArrayList<AccessControlBean> mTargetAccessControlBeans = new ArrayList<>();
    /**
     * Replaced by a new list on every re-score, so a caller that kept an earlier reference still
     * sees the old contents.
     */
    private ArrayList<AccessEntranceObj> mAccessEntranceObjs = new ArrayList<>();
    private ArrayList<AccessEntranceObj> mSortedAccessEntranceObjs = new ArrayList<>();
    /**
     * Devices of the last finished scan, keyed by upper-case MAC. They are cleared and refilled in
     * onScanFinished, and subscribers receive this same instance, so its contents change under
     * them on the next scan.
     */
    private final HashMap<String, LEDevice> mLEDeviceMaps = new HashMap<>();
    /**
     * Kept with the same keys as mLEDeviceMaps; holds the platform BluetoothDevice for each
     * scanned device.
     */
    private final HashMap<String, BluetoothDevice> mBleDeviceMaps4DY01 = new HashMap<>();

    /**
     * Affects only mSortedAccessEntranceObjs; strongerObservable sorts its result whatever this is
     * set to.
     */
    private boolean isSort = true;
    private boolean mIoState = true;
    /**
     * Needed for the permission request and the location check; while it is null, scans run
     * without asking for permissions.
     */
    private Activity mActivity;
    private ScanFinishedListener mScanFinishedListener;
    /**
     * The load in flight; a new load cancels it, so a slower earlier response never reaches the
     * page after a newer request.
     */
    private Subscription mSubscription;

    public AccessCredentialsListPresenter(ArrayList<String> hardwareTypeList4Show) {
        this(false, hardwareTypeList4Show, AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL);
    }

    /**
     * The flag picks where the list comes from: true asks the network (2), false the cache (1).
     */
    public AccessCredentialsListPresenter(boolean isRequestDataInstantly, ArrayList<String> hardwareTypeList4Show,
                                          List<String> accessCredentialsTypeBlackList4Show) {
        mIsRequestDataInstantly = isRequestDataInstantly;
        mHardwareTypeList4Show = hardwareTypeList4Show;
        mAccessCredentialsTypeBlackList4Show = accessCredentialsTypeBlackList4Show;
        // The same flag also picks the model mode in updateAccessCredentialsList, so the
        // argument's value (2 or 1) and the mode stay in step.
        mGetBuzObjListArg = new AccessCredentialsServerInterface.GetAccessCredentialsListArg(isRequestDataInstantly ? 2 : 1);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setScanFinishedListener(ScanFinishedListener listener) {
        mScanFinishedListener = listener;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

    public void switchIoState() {
        mIoState = !mIoState;
    }

    public List<AccessCredentialsBean> getAccessCredentialsBeanList() {
        return mAccessCredentialsBeanList;
    }

    public ArrayList<AccessEntranceObj> getAccessEntranceObjs() {
        return mAccessEntranceObjs;
    }

    public ArrayList<AccessEntranceObj> getSortedAccessEntranceObjs() {
        return mSortedAccessEntranceObjs;
    }

    /**
     * Returns the live map, which the next finished scan clears and refills.
     */
    public HashMap<String, BluetoothDevice> getBleDeviceMaps4DY01() {
        return mBleDeviceMaps4DY01;
    }

    private void showLog(String log) {
        if (isViewAttached()) {
            getView().showLog(log);
        }
    }

    /** Loads the list from the network or the cache, as the page asks. */
    public void updateAccessCredentialsList() {
        load(mIsRequestDataInstantly ? ModelSource.MODE_N : ModelSource.MODE_MDN);
    }

    /** Loads the list cache first (memory, disk, then network), failures of the network ignored. */
    public void updateAccessCredentialsListV2() {
        load(ModelSource.MODE_MDN);
    }

    /**
     * Shows the loading UI and cancels any earlier load. The request starts only once the login
     * observable emits a user, and the result then replaces the beans and is scored against the
     * current device maps.
     */
    private void load(final int mode) {
        if (!isViewAttached()) {
            return;
        }
        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "updateAccessCredentialsList");
        getView().showLoadingAccessCredentialsListUi();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<AccessCredentialsBean>>>() {
                    @Override
                    public Observable<List<AccessCredentialsBean>> call(UserInterface user) {
                        // Mutates the shared argument, so every load carries the user of its own
                        // login emission.
                        mGetBuzObjListArg.setUser(user);
                        return AccessCredentialsDataManager.sAccessCredentialsDataModel
                                .getAccessCredentialsObjListObservable(mGetBuzObjListArg)
                                .setIfIgnoreNetworkFail(true)
                                .setMode(mode)
                                .ignoreNetworkFail()
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<AccessCredentialsBean>>() {
                    @Override
                    public void call(List<AccessCredentialsBean> list) {
                        // Order matters: the beans must be rebuilt before re-scoring, and scoring
                        // uses whatever devices the last scan left, all RSSI_NoSignal if none has
                        // run.
                        mAccessCredentialsBeanList = list;
                        mTargetAccessControlBeans = toAccessControlBeans(list);
                        updateAccessControlListWithRssi();
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Empty is judged on the target beans, in-gate ones included, so a list
                        // whose entries are all in-gate shows the list UI with no entrances.
                        if (mTargetAccessControlBeans.isEmpty()) {
                            getView().showEmptyAccessCredentialsListUi();
                        } else {
                            getView().showAccessCredentialsListUiAction();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Checks run in a fixed order: common errors first, then an empty result,
                        // then the generic failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showNetworkBrokenUi();
                            return;
                        }
                        // A NoSuchElementException counts as an empty list, not as a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAccessCredentialsListUi();
                            return;
                        }
                        getView().showFailAccessCredentialsListUi();
                        if (e instanceof ErrorCodeException) {
                            // The cast requires the view to implement UserBadAuthorityView;
                            // otherwise it throws inside this error action.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    ((ErrorCodeException) e).getRequestStatus())) {
                                return;
                            }
                            showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                        } else {
                            // Other errors are only printed; the page shows the failure UI with no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One entry per access control id: the first bean met stands for the control and collects
     * every credential that reaches it. Credentials outside the type black list, without an area,
     * and controls of other hardware types are left out.
     */
    ArrayList<AccessControlBean> toAccessControlBeans(List<AccessCredentialsBean> credentials) {
        // The map finds an existing control by id, while the list keeps first-appearance order,
        // which HashMap does not.
        HashMap<String, AccessControlBean> controls = new HashMap<>();
        ArrayList<AccessControlBean> ordered = new ArrayList<>();
        for (AccessCredentialsBean credentialsBean : credentials) {
            if (credentialsBean == null || !credentialsBean.isAccessCredentialsTypeInBlackList(mAccessCredentialsTypeBlackList4Show)) {
                continue;
            }
            AccessAreaBean area = credentialsBean.getAccessAreaDetails();
            if (area == null || area.getAccessControlList() == null) {
                continue;
            }
            for (AccessControlBean control : area.getAccessControlList()) {
                // Example: credentials A and B both list control "c1". A's c1 object goes into the
                // map with its credential list started from A. When B arrives, B is added to that
                // same object and B's own c1 object is dropped. An id repeated within one area
                // adds the same credential twice.
                AccessControlBean existing = controls.get(control.getAccessControlId());
                if (existing == null) {
                    controls.put(control.getAccessControlId(), control);
                    control.createCredentials4SameControl(credentialsBean);
                    control.setAccessCredentialsBean(credentialsBean);
                    // The control is put in the map before the type check, so a hidden control
                    // still absorbs later credentials and keeps them out of other entries.
                    if (AccessControlBean.isHardwareTypeInclude(control.getHardwareType(), mHardwareTypeList4Show)) {
                        ordered.add(control);
                    }
                } else {
                    existing.getCredentials4SameControl().add(credentialsBean);
                }
            }
        }
        return ordered;
    }

    /**
     * Gives every entry the signal of its device in the last scan (-200 when unseen) and rebuilds
     * the shown lists, strongest first when sorting is on.
     */
    public void updateAccessControlListWithRssi() {
        for (AccessControlBean control : mTargetAccessControlBeans) {
            LEDevice device = findDevice(control);
            control.setLEDevice(device);
            // Every bean is overwritten, so a device missing from the latest scan resets the bean
            // to RSSI_NoSignal.
            control.setRssi(device == null ? AccessControlBean.RSSI_NoSignal : device.getRssi());
        }
        ArrayList<AccessEntranceObj> entrances = new ArrayList<>();
        for (AccessControlBean control : mTargetAccessControlBeans) {
            // In-gate controls stay in the target beans but never enter either entrance list.
            if (!control.isInGate()) {
                entrances.add(control);
            }
        }
        mAccessEntranceObjs = entrances;
        // Sorting a copy keeps mAccessEntranceObjs in load order.
        ArrayList<AccessEntranceObj> sorted = new ArrayList<>(entrances);
        if (isSort) {
            Collections.sort(sorted, new Comparator<AccessEntranceObj>() {
                @Override
                public int compare(AccessEntranceObj o1, AccessEntranceObj o2) {
                    // Orders by magnitude: for -45 and -70, 45 < 70, so -45 comes first.
                    // RSSI_NoSignal is placed by its own magnitude. Collections.sort is stable, so
                    // ties keep load order.
                    return Integer.compare(Math.abs(o1.getAccessControlBean().getRssi()), Math.abs(o2.getAccessControlBean().getRssi()));
                }
            });
        }
        mSortedAccessEntranceObjs = sorted;
    }

    /**
     * The scanned device of an entry: by module MAC for the Bluetooth doors; the mailboxes and
     * lockers (7, 8) are named by the lift number "name*address".
     */
    private LEDevice findDevice(AccessControlBean control) {
        String mac = control.getModuleMacAddr();
        // Fast path: the map keys are upper-case, so the module MAC is upper-cased before the
        // lookup.
        if (mac != null && mLEDeviceMaps.containsKey(mac.toUpperCase())) {
            return mLEDeviceMaps.get(mac.toUpperCase());
        }
        // Fallback linear search. HashMap iteration order is unspecified, so when several devices
        // match, it is not fixed which one is returned.
        for (LEDevice device : mLEDeviceMaps.values()) {
            if (isAccessControlBeanMatchLEDevice(control, device)) {
                return device;
            }
        }
        return null;
    }

    boolean isAccessControlBeanMatchLEDevice(AccessControlBean control, LEDevice device) {
        // A null MAC becomes an empty string, so the equals call below cannot throw.
        String mac = control.getModuleMacAddr() == null ? "" : control.getModuleMacAddr().toUpperCase();
        boolean sameMac = mac.equals(device.getDeviceAddr());
        boolean liftNoMatch;
        try {
            // Example: "L01*AA:BB" matches a device named "L01" or one whose address is "AA:BB".
            // The address part must be upper-case, because scanned addresses are. A null lift
            // number, or one with no "*" whose first part misses the name, throws and falls to
            // false.
            String[] parts = control.getAccessLiftNo().split("\\*");
            liftNoMatch = parts[0].equals(device.getDeviceName()) || parts[1].equals(device.getDeviceAddr());
        } catch (Exception e) {
            liftNoMatch = false;
        }
        // The lift-number result goes in the seventh and eighth positions and the MAC result in
        // the rest; the call chooses among them by the control's hardware type.
        return AccessControlBean.getObj8HardwareType(control.getHardwareType(), sameMac, sameMac, sameMac, sameMac,
                sameMac, sameMac, liftNoMatch, liftNoMatch, sameMac);
    }

    /**
     * Scans (after the Bluetooth and location permissions) and keeps every named device by its
     * upper-case address; emits the devices when the scan ends and tells the page.
     */
    public Observable<HashMap<String, LEDevice>> scanLEDeviceList() {
        // The observable is cold: each subscription requests permissions and starts a new scan.
        return Observable.create(new Observable.OnSubscribe<HashMap<String, LEDevice>>() {
            @Override
            public void call(final Subscriber<? super HashMap<String, LEDevice>> subscriber) {
                if (mActivity == null) {
                    scan(subscriber);
                    return;
                }
                RxPermissions.getInstance(mActivity)
                        .request(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                // RxPermissions emits true for a multi-permission request only
                                // when every permission is granted.
                                if (granted) {
                                    scan(subscriber);
                                } else {
                                    PermissionHelper.showMissingPermissionDialog(mActivity);
                                    // This error reaches strongerObservable's doOnError, which
                                    // closes its loading dialog.
                                    subscriber.onError(new SecurityException("Bluetooth permission denied"));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subscriber.onError(throwable);
                            }
                        });
            }
        });
    }

    private void scan(final Subscriber<? super HashMap<String, LEDevice>> subscriber) {
        showLog("調用scanLEDeviceList");
        // Disabled location only prompts the user; the scan still runs.
        if (mActivity != null && !isLocationEnabled(mActivity) && isViewAttached()) {
            getView().showSettingLocationUi();
        }
        // The rule is set again before every scan, so the timeout always applies.
        BleManager.getInstance().initScanRule(new BleScanRuleConfig.Builder().setScanTimeOut(SCAN_TIME).build());
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // A scan that fails to start ends the observable at once and emits the maps
                // unchanged from the previous scan.
                if (!success) {
                    finishScan(subscriber);
                }
            }

            @Override
            public void onScanning(BleDevice result) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Both maps are cleared together so they keep the same keys, and a device absent
                // from this scan loses its entry.
                mLEDeviceMaps.clear();
                mBleDeviceMaps4DY01.clear();
                for (BleDevice device : scanResultList) {
                    // Devices without a name are never kept, even when their MAC would match an
                    // entry.
                    if (device.getMac() == null || device.getName() == null || device.getName().isEmpty()) {
                        continue;
                    }
                    // Upper-cased once here so that the lookups in findDevice work whatever case
                    // the library reports.
                    String mac = device.getMac().toUpperCase();
                    LEDevice leDevice = new LEDevice(mac, device.getName());
                    leDevice.setRssi(device.getRssi());
                    // If one MAC appears twice in the result list, the later entry wins.
                    mLEDeviceMaps.put(mac, leDevice);
                    mBleDeviceMaps4DY01.put(mac, device.getDevice());
                }
                showLog("結束掃描，共" + mLEDeviceMaps.size() + "個");
                finishScan(subscriber);
            }
        });
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as enabled, so no location prompt is shown.
        return manager == null || manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void finishScan(Subscriber<? super HashMap<String, LEDevice>> subscriber) {
        // Emits only while still subscribed; the listener is told in either case.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(mLEDeviceMaps);
            subscriber.onCompleted();
        }
        if (mScanFinishedListener != null) {
            mScanFinishedListener.scanFinished();
        }
    }

    /** Scans, then the door entries strongest first (those unseen last, at -200). */
    public Observable<ArrayList<AccessControlBean>> getStrongerRssiBleObservable(boolean showLoading) {
        // Identical to the V2 method; both only call strongerObservable.
        return strongerObservable(showLoading);
    }

    /** The same for the mailbox and locker pages, whose devices are matched by lift number too. */
    public Observable<ArrayList<AccessControlBean>> getStrongerRssiBleObservableV2(boolean showLoading) {
        return strongerObservable(showLoading);
    }

    private Observable<ArrayList<AccessControlBean>> strongerObservable(final boolean showLoading) {
        // The dialog appears when this method is called, not when the observable is subscribed.
        if (showLoading) {
            showLoadingDialog();
        }
        return scanLEDeviceList().map(new Func1<HashMap<String, LEDevice>, ArrayList<AccessControlBean>>() {
            @Override
            public ArrayList<AccessControlBean> call(HashMap<String, LEDevice> devices) {
                if (showLoading) {
                    dismissLoadingDialog();
                }
                // Re-scores the beans from the maps the scan just filled before copying them.
                updateAccessControlListWithRssi();
                // The copy includes in-gate beans, and it is sorted even when isSort is false,
                // unlike mSortedAccessEntranceObjs.
                ArrayList<AccessControlBean> sorted = new ArrayList<>(mTargetAccessControlBeans);
                Collections.sort(sorted, new Comparator<AccessControlBean>() {
                    @Override
                    public int compare(AccessControlBean lhs, AccessControlBean rhs) {
                        return Integer.compare(Math.abs(lhs.getRssi()), Math.abs(rhs.getRssi()));
                    }
                });
                return sorted;
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (showLoading) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        try {
            // Exceptions here are swallowed so that detaching always goes on to cancel the load
            // and call super.
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {
            // no scan
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    public interface ScanFinishedListener {
        void scanFinished();
    }
}
