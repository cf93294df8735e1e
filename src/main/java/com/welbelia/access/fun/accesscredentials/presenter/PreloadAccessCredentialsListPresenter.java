/*
 * Loads the user's access credentials, merges the entrances (access controls) they grant into one
 * list, and keeps a filtered and sometimes sorted copy for display. Control starts in
 * preloadingUpdateAccessCredentialsList, which subscribes to a chain built by
 * getAccessControlBeanListModelObservableV2. In that chain the view supplies the logged-in user,
 * the shared data model fetches that user's credentials, and a map step merges controls shared by
 * several credentials by control id and filters them by hardware type. The subscriber then drops
 * listed gate and access names, sorts in one case, and dismisses the loading dialog. The
 * subscription is kept so detachView can cancel it along with any BLE scan.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.bluetooth.BluetoothDevice;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accesscredentials.inter.PreloadAccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessEntranceObj;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.clj.fastble.BleManager;
import com.dh.bluelock.object.LEDevice;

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

public class PreloadAccessCredentialsListPresenter extends BasePresenter<PreloadAccessCredentialsListView> {
    /**
     * Hardware types handed to AccessControlBean.isHardwareTypeInclude; an entrance is kept only
     * when that check returns true, both in the map step and in the subscriber.
     */
    private ArrayList<String> mHardwareTypeBlackList4Show;

    /**
     * Credential types handed to isAccessCredentialsTypeInBlackList; a credential contributes
     * entrances only when that call returns true.
     */
    private List<String> mAccessCredentialsTypeBlackList4Show;

    /**
     * Last credential list emitted by the model, stored by the map step on every load.
     */
    List<AccessCredentialsBean> mAccessCredentialsBeanList;

    private boolean isSort = true;

    private boolean mIoState = true;

    /**
     * Entrances that passed the subscriber's filter, in the order the merged list arrived; rebuilt
     * from scratch on each load.
     */
    private ArrayList<AccessEntranceObj> mAccessEntranceObjs;

    /**
     * Copy of mAccessEntranceObjs that is reordered only when the sort condition in the subscriber
     * holds, otherwise the same order.
     */
    private ArrayList<AccessEntranceObj> mSortedAccessEntranceObjs;

    private AccessCredentialsServerInterface.GetAccessCredentialsListArg mGetBuzObjListArg;

    private ScanFinishedListener mScanFinishedListener;

    //目前可前往出入口
    private ArrayList<AccessControlBean> mTargetAccessControlBeans;

    /**
     * Kept so detachView can cancel a load that is still running.
     */
    private Subscription mSubscription;

    private Subscriber<? super UserInterface> mScanLEDevicesSubscriber;

    //目前可前往出入口 符合搜到的ble
    private HashMap<String, LEDevice> mLEDeviceMaps;

    private HashMap<String, BluetoothDevice> mBleDeviceMaps4DY01;

    /**
     * Chooses the log wording and, through the constructor, the mode given to the request
     * argument; it cannot change after construction.
     */
    private boolean mIsRequestDataInstantly;

    @Deprecated
    public PreloadAccessCredentialsListPresenter(String fun) {
        this(false,new ArrayList<String>(), AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL);
    }

    public PreloadAccessCredentialsListPresenter(ArrayList<String> mAcceptType) {
        this(false,mAcceptType, AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL);
    }

    /**
     * The flag picks where data comes from: true asks the network (MODE_N), false reads the cache
     * (MODE_MND). The argument object is built once here and reused for every load; only its user
     * is replaced before each request.
     */
    public PreloadAccessCredentialsListPresenter(boolean isRequestDataInstantly,
            ArrayList<String> mAcceptType, List<String> accessCredentialsTypeBlackList4Show) {
        // 2: 網絡請求, 1: 緩存
        int localMode;
        if(isRequestDataInstantly) {
            localMode = 2;
        } else {
            localMode = 1;
        }
        this.mHardwareTypeBlackList4Show = mAcceptType;
        this.mAccessCredentialsTypeBlackList4Show = accessCredentialsTypeBlackList4Show;
        mGetBuzObjListArg = new AccessCredentialsServerInterface.GetAccessCredentialsListArg(localMode);
        // The lists and maps start empty, so reads before the first load see no entries rather
        // than null.
        mTargetAccessControlBeans = new ArrayList<>();
        mLEDeviceMaps = new HashMap<>();
        mBleDeviceMaps4DY01 = new HashMap<>();
        mIsRequestDataInstantly = isRequestDataInstantly;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

    public boolean isSort() {
        return isSort;
    }

    /**
     * Starts one asynchronous load; the fields below change only when the observable emits, inside
     * the success callback.
     */
    public void preloadingUpdateAccessCredentialsList() {
        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "updateAccessCredentialsList");
        showLog("調用AccessCredentialsListPresenter.getAccessControlListObservable");
        mSubscription = getTargetAccessControlBeanObservableV2().
                subscribe(new Action1<ArrayList<AccessControlBean>>() {
                    @Override
                    public void call(ArrayList<AccessControlBean> mAccessControlBeans) {
                        // Replaces the previous result wholesale rather than merging into it.
                        mTargetAccessControlBeans = mAccessControlBeans;
                        mAccessEntranceObjs = new ArrayList<AccessEntranceObj>();

                        for (AccessControlBean mAccessControlBean : mTargetAccessControlBeans) {
                            // Drops entrances whose gate name or access name contains any of the
                            // listed identifiers, then keeps the rest only if their hardware type
                            // passes the accepted-type check already applied in the map step.
                            if (!mAccessControlBean.getGateName().contains("05F36863F6Dzjb")
                                    && !mAccessControlBean.getGateName().contains("05F3686C4DDzjb")
                                    && !mAccessControlBean.getAccessName().contains("V4112725073")
                                    && !mAccessControlBean.getAccessName().contains("V4113589385")
                                    && !mAccessControlBean.getAccessName().contains("V4112719990")
                                    && !mAccessControlBean.getAccessName().contains("V4112695440")
                                    && AccessControlBean.isHardwareTypeInclude(mAccessControlBean.getHardwareType(), mHardwareTypeBlackList4Show)) {
                                mAccessEntranceObjs.add(mAccessControlBean);
                            }
                        }
                        // Copied so mAccessEntranceObjs keeps its original order after sorting.
                        mSortedAccessEntranceObjs = new ArrayList<>(mAccessEntranceObjs);

                        // 排序
                        if ((mSortedAccessEntranceObjs.size() > 1 && ((AccessControlBean) mSortedAccessEntranceObjs.get(0)).getHardwareType().equals("8"))
                                || (mSortedAccessEntranceObjs.size() > 1 && ((AccessControlBean) mSortedAccessEntranceObjs.get(0)).getHardwareType().equals("7"))) {
                            Collections.sort(mSortedAccessEntranceObjs, new SortByAccessName());
                        }

                        // Runs before the attached check, so the dialog is dismissed even when the
                        // view has gone.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        if(mTargetAccessControlBeans.size() == 0) {
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the shared utility handles for the view stop here.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        // NoSuchElementException ends the load without any report to the view.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        if(throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException)throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            // The cast needs the view to implement UserBadAuthorityView, otherwise
                            // a ClassCastException is thrown inside the error callback.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            return;
                        }

                        // Any other throwable is only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 視圖已連接時显示log
     * @param log
     */
    public void showLog(String log) {
        if(isViewAttached()) {
            getView().showLog(log);
        }
    }

    /**
     * Filters by the hardware types given to the constructor.
     */
    public Observable<ArrayList<AccessControlBean>> getTargetAccessControlBeanObservableV2() {
        return getAccessControlBeanListModelObservableV2(mHardwareTypeBlackList4Show);
    }

    /**
     * Builds the chain without running it: getView is called here, at build time, while each step
     * runs only once the result is subscribed. The view's login observable emits the user, flatMap
     * fetches that user's credentials, and map turns them into the merged control list.
     */
    public Observable<ArrayList<AccessControlBean>> getAccessControlBeanListModelObservableV2(ArrayList<String> targetHardwareType) {
        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "通行數據請求" + (mIsRequestDataInstantly ? "網絡" : "緩存") + "getAccessControlBeanListModelObservable");
        return getView().showUserLoginUiAction().
                flatMap(new Func1<UserInterface,Observable<List<AccessCredentialsBean>>>() {
                    @Override
                    public Observable<List<AccessCredentialsBean>> call(UserInterface user) {
                        // The shared argument is mutated before each request, so it always carries
                        // the most recent user.
                        mGetBuzObjListArg.setUser(user);
                        showLog(mIsRequestDataInstantly ? "開始獲取網絡數據 mIsRequestDataInstantly = true" :
                                        "開始獲取緩存數據 mIsRequestDataInstantly = false");
                        return (AccessCredentialsDataManager.sAccessCredentialsDataModel.
                                getAccessCredentialsObjListObservable(mGetBuzObjListArg).
                                setIfIgnoreNetworkFail(true).
                                setMode(ModelSource.MODE_MDN).
                                ignoreNetworkFail().
                                Observable()
                        );
                    }
                }).
                map(new Func1<List<AccessCredentialsBean>, ArrayList<AccessControlBean>>() {
                    @Override
                    public ArrayList<AccessControlBean> call(List<AccessCredentialsBean> mAccessCredentialsBeanListParam) {
                        mAccessCredentialsBeanList = mAccessCredentialsBeanListParam;
                        showLog("  1.1 獲取全部的通行證");
                        // Logging pass only; it skips null credentials, credentials without an
                        // area, and lift-control areas, but removes nothing from the result. It
                        // calls getView directly, without the attached check that showLog uses.
                        for (int i = 0; i < mAccessCredentialsBeanList.size(); i++) {
                            AccessCredentialsBean credentialsBean = mAccessCredentialsBeanList.get(i);
                            if(credentialsBean != null && credentialsBean.getAccessAreaDetails() != null
                                    && !credentialsBean.getAccessAreaDetails().isLiftControl()) {
                                getView().showLog("  " + (i + 1) + ".可進區域：" + credentialsBean.toString());
                                ArrayList<AccessControlBean> accessControlList = credentialsBean.getAccessAreaDetails().getAccessControlList();
                                for (int j = 0; j < accessControlList.size(); j++) {
                                    AccessControlBean accessControlBean = accessControlList.get(j);
                                    getView().showLog("         " + (j + 1) + ".可前往：" + accessControlBean.toString());
                                }
                            }
                        }

                        // 把目前擁有的門禁進行篩選,並且初始化門禁和憑證同時間出現的關係

                        HashMap<String, AccessControlBean> accessControlMaps = new HashMap<String, AccessControlBean>();

                        AccessControlBean accessControlBean;
                        // Merge pass: null credentials, credentials failing the type check, and
                        // credentials without an area add nothing.
                        for (AccessCredentialsBean credentialsBean : mAccessCredentialsBeanList) {
                            if(credentialsBean == null) {
                                continue;
                            }
                            if(!credentialsBean.isAccessCredentialsTypeInBlackList(mAccessCredentialsTypeBlackList4Show)) {
                                continue;
                            }

                            AccessAreaBean accessAreaBean = credentialsBean.getAccessAreaDetails();
                            if(accessAreaBean == null) {
                                continue;
                            }

                            for (AccessControlBean areaControl : accessAreaBean.getAccessControlList()) {
                                String accessControlBeanId = areaControl.getAccessControlId();
                                AccessControlBean accessControlBeanExist = accessControlMaps.get(accessControlBeanId);
                                // The first bean seen for an id becomes the stored one and starts
                                // its own credential list; later beans with that id only append
                                // their credential to it. E.g. credentials A and B both listing
                                // control "x" leave A's bean in the map with the list [A, B].
                                if (accessControlBeanExist == null) {
                                    accessControlMaps.put(accessControlBeanId, areaControl);
                                    areaControl.createCredentials4SameControl(credentialsBean);
                                } else {
                                    accessControlBeanExist.getCredentials4SameControl().add(credentialsBean);
                                }
                                // Set on every bean, stored or not, so the stored bean keeps the
                                // credential it was first found under.
                                areaControl.setAccessCredentialsBean(credentialsBean);
                            }
                        }

                        ArrayList<AccessControlBean> accessControlList = new ArrayList<>();
                        // HashMap iteration order is not defined, so the returned list has no
                        // guaranteed order.
                        for(Map.Entry<String, AccessControlBean> accessControlBeanEntry : accessControlMaps.entrySet()) {
                            accessControlBean = accessControlBeanEntry.getValue();
                            // The hardware filter runs after merging, so a dropped control's
                            // credentials were still merged before it was excluded.
                            if(AccessControlBean.isHardwareTypeInclude(accessControlBean.getHardwareType(), targetHardwareType)) {
                                accessControlList.add(accessControlBean);
                            }
                        }
                        return accessControlList;
                    }
                });
    }

    /**
     * Orders by a numeric key built from the comma-separated access name as first*1000+second,
     * e.g. "3,7" gives 3007. An empty name gives key 0 and sorts first. A non-empty name must hold
     * at least two comma-separated integers, or split or parseInt throws during the sort.
     */
    class SortByAccessName implements Comparator<AccessEntranceObj> {
        @Override
        public int compare(AccessEntranceObj o1, AccessEntranceObj o2) {

            AccessControlBean bean1 = o1.getAccessControlBean();
            AccessControlBean bean2 = o2.getAccessControlBean();
            Integer key1=0;
            Integer key2=0;

            if(!bean1.getAccessName().isEmpty()) {
                String first = bean1.getAccessName().split(",")[0];
                String second = bean1.getAccessName().split(",")[1];
                key1 = Integer.parseInt(first)*1000+Integer.parseInt(second);
            }

            if(!bean2.getAccessName().isEmpty()) {
                String first = bean2.getAccessName().split(",")[0];
                String second = bean2.getAccessName().split(",")[1];
                key2 = Integer.parseInt(first)*1000+Integer.parseInt(second);
            }

            return key1.compareTo(key2);
        }
    }

    /**
     * The module MAC, uppercased, must equal the device address exactly. The lift number, split on
     * "*", matches when part 0 equals the device name or part 1 equals the device address.
     * getObj8HardwareType then receives the hardware type and nine flags: the seventh and eighth
     * are the lift-number result and all the others are the MAC result.
     */
    public boolean isAccessControlBeanMatchLEDevice(AccessControlBean accessControlBean, LEDevice leDevice) {
        // Outside the try block, so a null module MAC throws to the caller instead of yielding
        // false.
        String macAddress = accessControlBean.getModuleMacAddr().toUpperCase();
        String leDeviceMac = leDevice.getDeviceAddr();
        boolean deviceBleMacIsSame = macAddress.equals(leDeviceMac);
        boolean aLDeviceBleMacIsSame = false;
        try {
            String liftNo = accessControlBean.getAccessLiftNo();
            String liftNoParts[] = liftNo.split("\\*");

            String deviceName = leDevice.getDeviceName();
            // With ||, a match on part 0 skips part 1, so a lift number with no "*" can still
            // match by device name. A null lift number or a missing part 1 is caught below and
            // gives false.
            aLDeviceBleMacIsSame = liftNoParts[0].equals(deviceName) || liftNoParts[1].equals(leDeviceMac);
        } catch (Exception e){
            aLDeviceBleMacIsSame = false;
        }

        return  AccessControlBean.getObj8HardwareType(accessControlBean.getHardwareType(),
                deviceBleMacIsSame, deviceBleMacIsSame, deviceBleMacIsSame, deviceBleMacIsSame,
                deviceBleMacIsSame, deviceBleMacIsSame, aLDeviceBleMacIsSame, aLDeviceBleMacIsSame,
                deviceBleMacIsSame);
    }

    @Override
    public void detachView(boolean retainInstance) {
        try {
            // Errors from cancelling the scan are swallowed so detaching always continues.
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {
            // Cancel Scan 异常.
        }
        // Unsubscribing before super stops the pending load, so its callbacks do not run after
        // detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    public interface ScanFinishedListener {
    }
}
