/*
 * Shared base for presenters that operate lifts and doors over Bluetooth LE. Subclasses supply the
 * click handler, instruction sending and the two device callback streams, while this class
 * provides the steps they chain. filterAccessCredentialsObservable keeps the lift-control
 * credentials in an AccessCredentialsLiftArg, chooseAccessCredentialObservable_LiftControl lets
 * the view pick one, and chooseScanRightDevice matches a scanned device to one of that
 * credential's controllers by name. The steps share state through mAccessCredentialsLiftArg, which
 * is created in the constructor, and they report failures as the numbered Throwable subclasses.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsOperationsView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsLiftArg;
import com.welbelia.utils.mvp.BasePresenter;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class AccessCredentialsBaseOperationPresenter extends BasePresenter<AccessCredentialsOperationsView> {


    /**
     * Static, so every presenter instance shares the reference time used by getTimeAndElapsed.
     */
    protected static DateTime sOldDateTime = DateTime.now();
    protected Context mContext;
    /**
     * 電梯傳送參數
     */
    protected AccessCredentialsLiftArg mAccessCredentialsLiftArg;
    protected Subscriber mScanDevicesSubscriber;

    public AccessCredentialsBaseOperationPresenter(Context context) {
        mContext = context;
        // The lift argument is created once per presenter and reused across operations; the filter
        // step clears its filtered list rather than replacing it.
        mAccessCredentialsLiftArg = new AccessCredentialsLiftArg();

    }

    /**
     * 點擊之後 一鍵 發送指令
     */
    public abstract void clickAccessCredentialsObservable();

    /**
     * 發送指令
     *
     * @return
     */
    public abstract Observable<AccessCredentialsLiftArg> sendInstructionObservable(AccessCredentialsLiftArg accessCredentialsLiftArg);

    /**
     * 處理 當設備傳回指令之後的 回調函式
     *
     * @return
     */
    protected abstract Observable<AccessCredentialsLiftArg> handleBtDeviceCallbackObservable(AccessCredentialsLiftArg accessCredentialsLiftArg);

    /**
     * 處理 手機 向設備傳送指令 之後 返回 相碰應答結果的 回調函式
     *
     * @param accessCredentialsLiftArg
     * @return
     */
    protected abstract Observable<AccessCredentialsLiftArg> handleDeviceSendCodeObservable(AccessCredentialsLiftArg accessCredentialsLiftArg);

    public List<AccessCredentialsBean> getFilteredAccessCredentialsList(){
        // Reads the filtered list of mAccessCredentialsLiftArg, which holds lift credentials only
        // after filterAccessCredentialsObservable has run on that same object.
        return mAccessCredentialsLiftArg.getFilteredAccessCredentialsBeanList();
    }

    public void clearAccessCredentialsSelected() {
        List<AccessCredentialsBean> filteredAccessCredentialsList = getFilteredAccessCredentialsList();
        // Resets the selection flag on every filtered credential, so no earlier pick stays marked.
        for (AccessCredentialsBean accessCredentialsBean: filteredAccessCredentialsList) {
            accessCredentialsBean.setSelected(false);
        }
    }

    public AccessCredentialsBean getFilteredAccessCredentialsList8Position(int position){
        return getFilteredAccessCredentialsList().get(position);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The scan subscriber is unsubscribed first so it no longer receives results after detach;
        // then any connected device is disconnected through the BleManager singleton.
        if(mScanDevicesSubscriber!=null && !mScanDevicesSubscriber.isUnsubscribed()){
            mScanDevicesSubscriber.unsubscribe();
        }
        if(mAccessCredentialsLiftArg.getBleConnectedDevice()!=null){
            BleManager.getInstance().disconnect(mAccessCredentialsLiftArg.getBleConnectedDevice());
        }
    }

    /**
     * These failure types extend Throwable directly rather than Exception. Only
     * SendInstructionFailException5 carries a message; the others are told apart by their class
     * alone.
     */
    protected class ScanBlueToothFailException6 extends Throwable {
    }

    protected class DeviceConnectionFailedException4 extends Throwable {
    }

    protected class BluetoothUnEnabledException2 extends Throwable {
    }

    protected class NoAccessCredentialsException1 extends Throwable {
    }

    protected class NoBluetoothException3 extends Throwable {
    }

    protected class SendInstructionFailException5 extends Throwable {
        public SendInstructionFailException5(String msg) {
            super(msg);
        }
    }

    /**
     * 获取时间间隔
     * @return
     */
    public static String getTimeAndElapsed(){

        // Appends the milliseconds since the previous call, or since class initialization, and
        // then moves the shared reference forward. For example, a previous value of 5000 ms and a
        // current value of 6250 ms give " 过了1250".
        DateTime newDateTime = DateTime.now();
        String timeFormat = newDateTime.toString();
        timeFormat+=" 过了"+(newDateTime.getMillis() - sOldDateTime.getMillis());
        sOldDateTime=newDateTime;
        return timeFormat;
    }


    /**
     * 過濾 可以塔電梯的門禁 - Observabe1
     * Observable<AccessCredentialsLiftArg>
     * ^
     * |
     * mAccessCredentialsLiftArg
     */
    protected Observable<AccessCredentialsLiftArg> filterAccessCredentialsObservable(AccessCredentialsLiftArg accessCredentialsLiftArg) {
        // Each list emitted by the view's getOriginalLiftAccessCredentialsObservable replaces the
        // passed argument's filtered list.
        Observable<AccessCredentialsLiftArg> aggregateObservable =
                getView().getOriginalLiftAccessCredentialsObservable()
                        .flatMap(new Func1<List<AccessCredentialsBean>, Observable<AccessCredentialsLiftArg>>() {
                            @Override
                            public Observable<AccessCredentialsLiftArg> call(List<AccessCredentialsBean> accessCredentialsBeans) {
                                // get all the elevator Credential
                                accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList().clear();
                                // Only credentials whose area details report lift control are
                                // kept, in the order of the source list.
                                for (AccessCredentialsBean accessCredentialsBean : accessCredentialsBeans) {
                                    if (accessCredentialsBean.getAccessAreaDetails().isLiftControl()) {
                                        accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList().add(accessCredentialsBean);
                                    }
                                }
                                // choose elevator Credential
                                return Observable.create(new Observable.OnSubscribe<AccessCredentialsLiftArg>() {
                                    @Override
                                    public void call(Subscriber<? super AccessCredentialsLiftArg> subscriber) {

                                        // The filtered list is read again when this inner
                                        // Observable is subscribed, which flatMap does as soon as
                                        // it is returned.
                                        List<AccessCredentialsBean> filteredAccessCredentialsBeanList = accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList();
                                        // If the filteredAccessCredentialsBeanList has nothing -- error (Exception)
                                        if (filteredAccessCredentialsBeanList.size() < 1) {
                                            // An empty filter result ends the stream with
                                            // NoAccessCredentialsException1, and nothing is
                                            // emitted.
                                            subscriber.onError(new NoAccessCredentialsException1());
                                            return;
                                        }

                                        showInfo("後台獲取到如下：");
                                        for (AccessCredentialsBean accessCredentialsBean : filteredAccessCredentialsBeanList) {
                                            showInfo("區域ID" + accessCredentialsBean.getAccessAreaId() +
                                                    "  區域（樓層）" + accessCredentialsBean.getAccessCredentialsNo() +
                                                    "  樓層編號" + accessCredentialsBean.getAccessAreaDetails().getAccessAreaNo());

                                            ArrayList<AccessControlBean> accessControlList = accessCredentialsBean.getAccessAreaDetails().getAccessControlList();
                                            for (AccessControlBean accessControlBean : accessControlList) {
                                                showInfo("   門禁名稱 " + accessControlBean.getName() +
                                                        "  門禁藍牙名稱" + accessControlBean.getAccessName());

                                            }
                                        }

                                        // Emits the same argument object the caller passed in, now
                                        // holding the filtered list.
                                        subscriber.onNext(accessCredentialsLiftArg);
                                        subscriber.onCompleted();
                                    }
                                });
                            }
                        });
        return aggregateObservable;
    }


    /**
     * 在 有電梯Credential 的情況下， 点击一键操作
     * 選擇之後賦值 accessCredentialBean to bleArg
     * 並且 填充box的 ui
     * return Observable<AccessCredentialsLiftArg>
     */
    protected Observable<AccessCredentialsLiftArg> chooseAccessCredentialObservable_LiftControl(AccessCredentialsLiftArg accessCredentialsLiftArg) {
        // 選擇之後賦值 accessCredentialBean   to  bleArg
        Observable<AccessCredentialsLiftArg> from = Observable.just(mAccessCredentialsLiftArg)
                .flatMap(new Func1<AccessCredentialsLiftArg, Observable<AccessCredentialsLiftArg>>() {
                    @Override
                    public Observable<AccessCredentialsLiftArg> call(final AccessCredentialsLiftArg accessCredentialsLiftArg) {
                        // Starts from the shared mAccessCredentialsLiftArg field. Each credential
                        // the view's list UI emits is written into it as the selection, and that
                        // same object is emitted, so several picks produce several emissions of
                        // one object.
                        return getView()
                                .showFilteredAccessCredentialsListUi(accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList())
                                .map(new Func1<AccessCredentialsBean, AccessCredentialsLiftArg>() {
                                    @Override
                                    public AccessCredentialsLiftArg call(AccessCredentialsBean accessCredentialsBean) {
                                        // 選擇之後賦值 accessCredentialBean   to  bleArg
                                        accessCredentialsLiftArg.setSelectedAccessCredentials(accessCredentialsBean);
                                        showInfo("區域ID" + accessCredentialsBean.getAccessAreaId() +
                                                "\n電梯號" + accessCredentialsBean.getAccessCredentialsNo() +
                                                "\n樓層" + accessCredentialsBean.getAccessAreaDetails().getAccessAreaNo());
                                        return accessCredentialsLiftArg;
                                    }
                                });
                    }
                });

        return from;
    }

    /**
     *  在 有門禁Credential 的情況下， 点击一键操作
     * @param accessCredentialsLiftArg
     * @return
     */
    protected Observable<AccessCredentialsLiftArg> chooseAccessCredentialObservable_DoorControl(AccessCredentialsLiftArg accessCredentialsLiftArg) {
        // Door credentials need no choice here, so the argument passes through unchanged.
        return Observable.just(accessCredentialsLiftArg);
    }


    /**
     * @param accessCredentialsLiftArg
     */
    protected boolean chooseScanRightDevice(AccessCredentialsLiftArg accessCredentialsLiftArg) {

        // 處理 藍牙掃描 設備結果
        // 一 從 返回來的設定中找到 存在的設備 - leDevice
        ArrayList<Map.Entry<String, BleDevice>> entries = new ArrayList<>(accessCredentialsLiftArg.getScanedBleDeviceMap().entrySet());
        // Requires a selected credential, which the lift-control choice step sets;
        // getSelectedAccessCredentials is dereferenced without a null check.
        AccessAreaBean accessAreaDetails = accessCredentialsLiftArg.getSelectedAccessCredentials().getAccessAreaDetails();
        ArrayList<AccessControlBean> accessControlList = accessAreaDetails.getAccessControlList();

        // The first device, in the map's iteration order, whose name contains the access name of
        // any controller wins. For example, a device named GATE_A12 matches a controller whose
        // access name is A12.
        for (Map.Entry<String, BleDevice> mapEntry : entries) {

            BleDevice device = mapEntry.getValue();

            for (AccessControlBean accessControlBean : accessControlList) {
                String elevatorName = accessControlBean.getAccessName() ;
                // Devices without a name are skipped.
                if(!TextUtils.isEmpty(device.getName()) && device.getName().contains(elevatorName)){
                    // The match is stored on the mAccessCredentialsLiftArg field, and the search
                    // stops at once.
                    mAccessCredentialsLiftArg.setScanRightDevice(device);
                    mAccessCredentialsLiftArg.setScanRightAccessControl(accessControlBean);
                    // 找到了 匹配的 設備
                    return true;
                }
            }
        }
        // 一 未找到 返回 false
        return false;
    }
}
