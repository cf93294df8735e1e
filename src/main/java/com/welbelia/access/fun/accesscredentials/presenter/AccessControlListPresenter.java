/*
 * Builds the home screen's list of access controllers by joining backend credential data with a
 * short Bluetooth LE scan. getAccessControlListObservable asks the view for the logged-in user,
 * fetches that user's credentials, stores them in mAccessCredentialsBeanList and starts
 * scanLEDeviceList. The stream then waits on mScanSubscriber until scanBleDevices fills mMaps and
 * mLockMaps, keyed by upper-case MAC, and emits the stored credentials. Those are flattened into
 * controllers, filtered by hardware type, deduplicated by controller id, stamped with RSSI from
 * mMaps and, when isSort is set, ordered strongest first into mAccessControlBeans. The getters
 * expose these shared maps and lists to the view.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessEntranceObj;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dh.bluelock.object.LEDevice;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccessControlListPresenter extends BasePresenter<AccessCredentialsListView> {
    /**
     * Defaults to true. When true, updateAccessControlListWithRssi sorts by signal strength; when
     * false the list keeps the order it was built in.
     */
    private boolean isSort = true;
    private boolean mIoState = true;
    private Subscriber<? super ArrayList<AccessControlBean>> mSubscriber;

    public AccessControlListPresenter(String test) {

    }

    /**
     * 設置是否按照信號強度排序
     * @param sort
     */
    public void setSort(boolean sort){
        isSort = sort;
    }

    public boolean isSort(){
        return isSort;
    }

    /**
     * Holds the subscriber of the stream that waits for the scan; scanBleDevices emits to it
     * once the scan finishes. It is overwritten on each subscription, so only the latest waiting
     * stream receives the result.
     */
    private Subscriber<? super List<AccessCredentialsBean>> mScanSubscriber;
    public void switchIoState(){
        mIoState =!mIoState;
    }

    private ScanFinishedListener scanFinishedListener;

    public void setScanFinishedListener(ScanFinishedListener finishedListener){
        scanFinishedListener = finishedListener;
    }

    /**
     * Returns the field itself. scanBleDevices clears it when a scan starts and fills it only when
     * the scan finishes, so a caller sees it empty while a scan is running.
     */
    public HashMap<String, LEDevice> getMaps() {
        return mMaps;
    }

    /**
     * Holds the platform BluetoothDevice for each scanned MAC, under the same upper-case keys as
     * getMaps, and is cleared and refilled at the same points.
     */
    public HashMap<String, BluetoothDevice> getLockMaps() {
        return mLockMaps;
    }

    /**
     * Returns mAccessControlBeans, which getAccessControlBeans(List) clears and refills in place
     * on each load.
     */
    public ArrayList<AccessControlBean> getAccessControlBeans(){
        return mAccessControlBeans;
    }

    /**
     *  獲取門禁輸入
     * @return
     */
    public ArrayList<AccessEntranceObj> getAccessEntranceObjs(){
        // Builds a new list on each call from the current mAccessControlBeans, leaving out any
        // controller whose gate name or access name contains one of the fixed substrings below;
        // each kept controller is added directly as an AccessEntranceObj.
        ArrayList<AccessEntranceObj> accessEntranceObjArrayList = new ArrayList<>();
        // 排除以下指定的 門禁藍牙機
        for (AccessControlBean accessControlBean :mAccessControlBeans){
            // Matching is by substring, so a longer name that contains one of these strings is
            // excluded too.
            if( !(accessControlBean.getGateName().contains("05F36863F6Dzjb")||
                    accessControlBean.getGateName().contains("05F3686C4DDzjb") ||
                    accessControlBean.getAccessName().contains("V4112725073")   ||   accessControlBean.getAccessName().contains("V4113589385") ||
                    accessControlBean.getAccessName().contains("V4112719990") || accessControlBean.getAccessName().contains("V4112695440"))
                    )
                accessEntranceObjArrayList.add(accessControlBean);
        }
        return accessEntranceObjArrayList;
    }

    /**
     * 獲取正確的門禁列表
     *
     *
     * @return 正確的門禁列表
     */
    private ArrayList<AccessControlBean> getRightAccessControlBeanList(AccessCredentialsBean accessCredentialsBean){

        // Returns an empty list, never null, when the credential, its area details or its
        // controller list is missing, so the caller can addAll without checks.
        ArrayList<AccessControlBean> rightAccessControlBeanList = new ArrayList<>();

        if (accessCredentialsBean == null) return rightAccessControlBeanList;

        // 獲取到 門禁區域詳細信息 （正確的應該是 已經申請通過的 門禁區域）
        AccessAreaBean accessAreaDetails = accessCredentialsBean.getAccessAreaDetails();
        if (accessAreaDetails == null)
            return rightAccessControlBeanList;

        // 獲取到 門禁控制器信息
        ArrayList<AccessControlBean> accessControlList = accessAreaDetails.getAccessControlList();
        if (accessControlList == null || accessControlList.size() <= 0)
            return rightAccessControlBeanList;

        for (int i = 0; i < accessControlList.size(); i++) {
            AccessControlBean accessControlBean = accessControlList.get(i);

            // Each controller is given a back reference to the credential whose area listed it.
            accessControlBean.setAccessCredentialsBean(accessCredentialsBean);

            // 將掃描到的藍牙信息 更新到 accessControlBean 中
            String keyMacAddr = accessControlBean.getModuleMacAddr();
            // Keys in mMaps are upper-case MACs, so the lookup upper-cases too. A null or empty
            // MAC is looked up unchanged and finds nothing, because scanBleDevices never stores
            // such keys.
            LEDevice leDevice = mMaps.get(!TextUtils.isEmpty(keyMacAddr)?keyMacAddr.toUpperCase():keyMacAddr);
            accessControlBean.setLEDevice(leDevice);

            // 如果沒有掃描到, 則 給一個異常值
            if(leDevice == null){
                accessControlBean.setRssi(-200);
            }else {
                accessControlBean.setRssi(leDevice.getRssi());
            }

            // 過濾符合條件 -- 1/2/6 可以開門
            String hardwareType = accessControlBean.getHardwareType();
            // Only hardware types 1, 2 and 6 are kept; any other value, null included, drops the
            // controller, even though it has already been given its credential and RSSI above.
            if("1".equals(hardwareType) || "2".equals(hardwareType) || "6".equals(hardwareType)){
                rightAccessControlBeanList.add(accessControlBean);
            }
        }

        return rightAccessControlBeanList;
    }

    /**
     * 存儲 搜索到的 BLE 設備
     */
    private HashMap<String, LEDevice> mMaps = new HashMap<>();
    private HashMap<String,BluetoothDevice> mLockMaps = new HashMap<>();

    /**
     * 存儲從後台拿來的原始數據
     */
    List<AccessCredentialsBean> mAccessCredentialsBeanList;

    private ArrayList<AccessControlBean> mAccessControlBeans =  new ArrayList<AccessControlBean>();

    /**
     * 利用藍牙 rssi 信號值 來 更新 ArrayList<AccessControlBean> 的rssi 值
     * 返回的是 按照信號強來 排序的列表
     */
    public ArrayList<AccessControlBean> updateAccessControlListWithRssi(ArrayList<AccessControlBean> accessControlBeanArrayList) {
        // Works in place: it rewrites each bean's RSSI and, if isSort is set, reorders the passed
        // list itself, then returns that same list object.
        showLog("調用updateAccessControlListWithRssi");

        // 按 rssi 絕對值 升序 排序（信號強的在前）
        Comparator<? super AccessControlBean> comparator = new Comparator<AccessControlBean>() {
            @Override
            public int compare(AccessControlBean lhs, AccessControlBean rhs) {
                // Comparing absolute values puts stronger signals first. For example, -45 (45)
                // sorts before -80 (80), and the -200 given to unseen controllers (200) always
                // ends up last.
                return Integer.compare(Math.abs(lhs.getRssi()),Math.abs(rhs.getRssi()));
            }
        };
        // RSSI is recomputed here from the current mMaps even though getRightAccessControlBeanList
        // already set it, so calling this public method on its own after a new scan refreshes the
        // values.
        for (int i = 0; i < accessControlBeanArrayList.size(); i++) {
            String moduleMacAddr = accessControlBeanArrayList.get(i).getModuleMacAddr();

            LEDevice leDevice = mMaps.get(!TextUtils.isEmpty(moduleMacAddr)?moduleMacAddr.toUpperCase():moduleMacAddr);
            if(leDevice != null){
                accessControlBeanArrayList.get(i).setRssi(leDevice.getRssi());
            }else {
                accessControlBeanArrayList.get(i).setRssi(-200); // -200是设定为未搜索到，故后面排在最后
            }
        }
        if(isSort){
            Collections.sort(accessControlBeanArrayList,comparator);
        }
        return accessControlBeanArrayList;
    }

    /**
     * 首頁 -- 蓝牙列表 的Observable :
     * 主功能:  從後台拿數據
     *
     * @return
     */
    public Observable<ArrayList<AccessControlBean>> getAccessControlListObservable() {
        // Returns null rather than an Observable when no view is attached, so callers must check
        // the result before subscribing.
        if (!isViewAttached())
            return null;

        showLog("調用getAccessControlListObservable");
        showLog("開始獲取緩存數據");
        // 連通  通過UserViewInter 獲取數據 和 BleViewInter 獲取掃描藍牙結果
        return getView()
            // 1. 获取 当前的 有效用戶的信息
            .showUserLoginUiAction()
                /*
                 * Observable[UserInterface] -> Observable[List[AccessCredentialsBean]]
                 */
            .flatMap(new Func1<UserInterface, Observable<List<AccessCredentialsBean>>>() {
                @Override
                public Observable<List<AccessCredentialsBean>> call(UserInterface userInterface) {
                    // 2. 通過当前 用戶信息 拿到 門禁列表
                    mGetBuzObjListArg.setUser(userInterface);
                    // The shared mGetBuzObjListArg is given the current user just above and reused
                    // on every call.
                    return AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessCredentialsObjListObservable(mGetBuzObjListArg)
                            .Observable();
                }
            })
                /*
                 * 保存後台數據並掃描藍牙, 等掃描結束後再發出 List[AccessCredentialsBean]
                 */
            .flatMap(new Func1<List<AccessCredentialsBean>, Observable<List<AccessCredentialsBean>>>() {
                @Override
                public Observable<List<AccessCredentialsBean>> call(List<AccessCredentialsBean> accessCredentialBeanList) {

                    // 刷新
                    mAccessCredentialsBeanList = accessCredentialBeanList;
                    // The credentials are stored before the scan starts because scanBleDevices
                    // emits mAccessCredentialsBeanList itself, not a value handed to it.
                    AccessControlListPresenter.this.scanLEDeviceList();

                    // 返回一個阻斷式的Observable  等待藍牙掃描結束
                    Observable<List<AccessCredentialsBean>> scanResultObservable = Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
                        @Override
                        public void call(Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                            mScanSubscriber = subscriber;
                        }
                    });
                    return scanResultObservable;
                }
            })
            // 拿到前面两个数据, 然后进行 账号匹配
            .map(new Func1<List<AccessCredentialsBean>, ArrayList<AccessControlBean>>() {
                @Override
                public ArrayList<AccessControlBean> call(List<AccessCredentialsBean> accessCredentialsBeanArrayList) {
                    // 从後台拿來的 數據 是 AccessCredentialsBean 的集合, 轉為 AccessControlBean 的列表
                    mAccessControlBeans = getAccessControlBeans(accessCredentialsBeanArrayList);
                    // mAccessControlBeans is reassigned to the result, which is the same list
                    // object that getAccessControlBeans cleared and refilled.
                    return mAccessControlBeans;
                }
            })
        ;
    }


    private ArrayList<AccessControlBean> getAccessControlBeans(List<AccessCredentialsBean> accessCredentialsBeanList) {

        // Reuses mAccessControlBeans as the working list, so the previous result is cleared in
        // place, and anyone holding it from getAccessControlBeans() sees the new content.
        ArrayList<AccessControlBean> accessControlBeans = mAccessControlBeans;
        accessControlBeans.clear();
        // 2. 匹配 (排查 hardwareType 是 1,2,6的 控制器 獲取到 藍牙的 rssi 等信號值併 刷新)
        for (int i = 0; i < accessCredentialsBeanList.size(); i++) {
            // 匹配 該 User 對應的 門禁列表
            ArrayList<AccessControlBean> rightAccessControlBeanList = getRightAccessControlBeanList(accessCredentialsBeanList.get(i));
            accessControlBeans.addAll(rightAccessControlBeanList);
        }
        // Deduplication is by getAccessControlId. When two credentials list the same controller
        // id, the entry put later in the loop overwrites the earlier one, so the later
        // credential's controller is the one kept.
        HashMap<String, AccessControlBean> hashMap = new HashMap<>();
        for (int i = 0; i < accessControlBeans.size(); i++) {
            AccessControlBean accessControlBean = accessControlBeans.get(i);
            hashMap.put(accessControlBean.getAccessControlId(), accessControlBean);
        }
        // 3. 匹配 (去除重複 的控制器)
        accessControlBeans.clear();
        // The refilled order follows HashMap iteration order. Only the sort in
        // updateAccessControlListWithRssi gives a defined order, so with isSort false the order is
        // whatever the map yields.
        if(!hashMap.isEmpty()){
            for (Map.Entry<String, AccessControlBean> hashMapEntry : hashMap.entrySet()) {
                accessControlBeans.add(hashMapEntry.getValue());
            }
        }

        // 利用藍牙 rssi 信號值 來 更新 ArrayList<AccessControlBean> 的rssi 值
        ArrayList<AccessControlBean> accessControlBeanArrayList = updateAccessControlListWithRssi(accessControlBeans);
        // 匹配排序門禁
        showLog("匹配排序門禁 - " + accessControlBeanArrayList.toString());
        return accessControlBeanArrayList;
    }

    /**
     * 1.1 獲取門禁列表 API
     */
    private AccessCredentialsServerInterface.GetAccessCredentialsListArg mGetBuzObjListArg = new AccessCredentialsServerInterface.GetAccessCredentialsListArg(1);
    /**
     * 輸出日誌
     * @param msg
     */
    private void showLog(String msg) {
        getView().showLog("AccessControlListPresenter:" + msg);
    }


    private Subscription mSubscription;

    /**
     * The scan runs only if all three Bluetooth and location permissions are granted. Otherwise a
     * dialog is shown and the waiting stream receives an error.
     */
    private void scanLEDeviceList() {
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            //任務1: 獲取到所有的ble設備 存入 hashMap
                            AccessControlListPresenter.this.scanBleDevices();


                        } else {
                            PermissionHelper.showMissingPermissionDialog(getContext());
                            // The null and unsubscribed checks are needed because the waiting
                            // stream may not be subscribed yet, or may already be disposed, when
                            // this callback runs.
                            if (mScanSubscriber != null && !mScanSubscriber.isUnsubscribed()) {
                                mScanSubscriber.onError(new SecurityException("Bluetooth or location permission denied"));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failure of the permission request itself is also passed on to the
                        // waiting list stream.
                        if (mScanSubscriber != null && !mScanSubscriber.isUnsubscribed()) {
                            mScanSubscriber.onError(throwable);
                            mScanSubscriber.onCompleted();
                        }

                    }
                });
    }


    /**
     * 任務1: 獲取到所有的ble設備 存入 hashMap
     */
    private void scanBleDevices() {
        showLog("調用scanLEDeviceList");
        // Both maps are emptied first, so devices from an earlier scan never linger; a controller
        // not seen this time gets RSSI -200.
        mMaps.clear();
        mLockMaps.clear();

        // The scan stops after 1000 ms, which bounds how long the list stream waits for its
        // result.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(1000)                // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // 開始掃描藍牙設備
                showLog("開始掃描");
            }

            @Override
            public void onScanning(BleDevice result) {
                // 掃描到一個藍牙設備
                showLog("掃到新設備 - " + result.getDevice().toString() + "（" + result.getRssi() + "）");
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // 獲取 最終的 list 藍牙後, 結束時間掃描, 並對數據進行處理
                for (int i = 0; i < scanResultList.size(); i++) {
                    BleDevice device = scanResultList.get(i);
                    String name = device.getName();
                    String deviceName = device.getDevice().getName();
                    device.getKey();
                    String mac = device.getMac();
                    int rssi = device.getRssi();
                    String address = device.getDevice().getAddress();
                    // Devices with no advertised name or no MAC are skipped, so they never enter
                    // either map.
                    if(TextUtils.isEmpty(name)||TextUtils.isEmpty(mac)) {
                        continue;
                    }
                    Log.i("TAG","BleManager 扫描的信息: 》》 Rssi："+rssi+"  DeviceName:"+deviceName+"  key: "+" Mac:"+mac+" address: "+address);
                    LEDevice leDevice = new LEDevice(mac.toUpperCase(), name);
                    leDevice.getDeviceId();
                    leDevice.setRssi(rssi);
                    // Both maps use the same upper-cased MAC key so that lookups by
                    // getModuleMacAddr line up; a MAC that appears twice in the results keeps its
                    // last entry.
                    mMaps.put(mac.toUpperCase(), leDevice);
                    mLockMaps.put(mac.toUpperCase(),device.getDevice()); // map <Mac,BluetoothDevice>


                }
                showLog("結束掃描，共" + mMaps.size() + "個");
                for (LEDevice leDevice : mMaps.values()) {
                    showLog("設備 - " + leDevice.getDeviceAddr() + "（" + leDevice.getRssi() + "）");
                }
                // What is sent on is the stored backend list, not the scan results. The scan
                // reaches the stream only through mMaps, which the later map step reads.
                if (mScanSubscriber != null && !mScanSubscriber.isUnsubscribed()) {
                    mScanSubscriber.onNext(mAccessCredentialsBeanList);
                    mScanSubscriber.onCompleted();
                }
            }
        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Null until the first backend response passes through getAccessControlListObservable; the
     * position and size helpers below dereference it, so they need a completed load.
     */
    public List<AccessCredentialsBean> getAccessCredentialsBeanList() {

        return mAccessCredentialsBeanList;
    }

    /**
     * The position indexes the raw backend credential list, not the filtered controller list.
     */
    public AccessCredentialsBean getAccessCredentialsBean8Position(int position) {
        return mAccessCredentialsBeanList.get(position);
    }

    /**
     * Looks up the credential by position in the raw list and hands it to the view.
     */
    public void selectAccessCredentials(int position) {
        AccessCredentialsBean accessCredentialsBean = getAccessCredentialsBean8Position(position);
        getView().showSelectedAccessCredentialsUiAction(accessCredentialsBean);
    }

    public int getAccessCredentialsListSize() {
        return mAccessCredentialsBeanList.size();
    }


    public interface ScanFinishedListener {
        void scanFinished();
    }
}
