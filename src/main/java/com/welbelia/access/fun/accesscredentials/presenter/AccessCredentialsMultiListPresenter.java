/*
 * Pages through access-credentials records filtered by a status id and, separately, scans for
 * nearby Bluetooth devices and connects to the strongest match. List loading waits for the view's
 * user-login observable and passes the user into the list request. It relies on the data model's
 * multi-page cache for rows, the end flag and the next page number. A single subscription field
 * both blocks overlapping loads and is cancelled on detach. On the Bluetooth side, startScan
 * starts discovery and registers a receiver that records matching devices with their RSSI. When
 * discovery finishes, the receiver stops the scan and connects to the device with the highest
 * RSSI.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsMultiListView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataModel;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.util.bluetooth.BluetoothClient;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccessCredentialsMultiListPresenter extends BasePresenter<AccessCredentialsMultiListView> {

    private String mAccessCredentialsStatusId;
    private AccessCredentialsDataModel mAccessCredentialsDataModel;

    private Subscription mSubscription;

    private Subscriber<? super BluetoothClass.Device> mScanningSubscriber = null;

    private BluetoothClient mBluetoothClient;
    /**
     * Maps each matching device to the RSSI from its latest ACTION_FOUND broadcast; finding the
     * same device again replaces its value. Entries stay across scans unless the map is replaced
     * through setBluetoothDeviceMap.
     */
    private ConcurrentHashMap<BluetoothDevice, Short> mBluetoothDeviceMap = new ConcurrentHashMap<BluetoothDevice, Short>();
    private Context mContext;

    public BluetoothClient getBluetoothClient() {
        return mBluetoothClient;
    }

    public AccessCredentialsMultiListPresenter(String accessCredentialsStatusId, Context context) {
        mAccessCredentialsStatusId = accessCredentialsStatusId;
        mContext = context;
        // Each presenter owns its own data model, so cached pages belong to this presenter alone.
        mAccessCredentialsDataModel = new AccessCredentialsDataModel();
        mBluetoothClient = new BluetoothClient(mContext);
    }

    public ConcurrentHashMap<BluetoothDevice, Short> getBluetoothDeviceMap() {
        return mBluetoothDeviceMap;
    }

    public void setBluetoothDeviceMap(ConcurrentHashMap<BluetoothDevice, Short> bluetoothDeviceMap) {
        mBluetoothDeviceMap = bluetoothDeviceMap;
    }

    /**
     * Reloads only when no request is running and the cache is empty, so returning to a populated
     * list keeps its pages.
     */
    public void checkRefresh() {

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        AccessCredentialsDataModel.AccessCredentialsMultiPageBuzObjCache multiCache =
                getAccessCredentialsDataModel().getAccessCredentialsMultiPageCache();
        if (multiCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The cache is cleared before page 1 is requested, so the loading call below sees an empty
        // cache and reports it as such.
        getAccessCredentialsDataModel().destroyBuzObjMultiCache();
        getView().showAccessCredentialsListUi();
        loadFirstPage();
    }

    private AccessCredentialsDataModel getAccessCredentialsDataModel() {
        return mAccessCredentialsDataModel;
    }

    private void loadFirstPage() {
        getAccessCredentialsList8Page(1);
    }

    public void loadNextPage() {

        AccessCredentialsDataModel.AccessCredentialsMultiPageBuzObjCache multiCache =
                getAccessCredentialsDataModel().getAccessCredentialsMultiPageCache();
        // Stops once the cache reports the end; otherwise the page number comes from the cache,
        // not from a counter kept here.
        if (multiCache.isReachEnd()) {
            return;
        }
        int nextPage = multiCache.getNextPagination();
        getAccessCredentialsList8Page(nextPage);
    }

    /**
     * A call with no view, or while a request is in flight, is dropped rather than queued.
     */
    public void getAccessCredentialsList8Page(int page) {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        boolean isEmptyCache = getAccessCredentialsDataModel().getAccessCredentialsMultiPageCache().isEmpty();
        // The same three-flag call recurs below: (cache empty, true, false) when starting, (false,
        // false, false) on success or common failure, and (false, false, true) when the result is
        // empty.
        getView().showLoadingAccessCredentialsListUi(isEmptyCache, true, false);

        // Final so the Func1 below can write the logged-in user into it just before the request.
        final AccessCredentialsServerInterface.GetAccessCredentialsMultiListArg lArg =
                new AccessCredentialsServerInterface.GetAccessCredentialsMultiListArg(mAccessCredentialsStatusId);

        // The list request starts only after the view's login observable emits a user; flatMap
        // issues one list request per emitted user.
        mSubscription = this.getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<AccessCredentialsBean>>>() {
                    @Override
                    public Observable<List<AccessCredentialsBean>> call(UserInterface user) {
                        lArg.setUser(user);
                        return getAccessCredentialsDataModel()
                                .getAccessCredentialsObjSingleListObservable(lArg);
                    }
                })
                .subscribe(new Action1<List<AccessCredentialsBean>>() {
                    @Override
                    public void call(List<AccessCredentialsBean> res){
                        if (!isViewAttached()) {
                            return;
                        }
                    getView().showLoadingAccessCredentialsListUi(false, false, false);
                    getView().showAccessCredentialsListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
            
                        //处理常规错误
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingAccessCredentialsListUi(false, false, false);
                            getView().showFailAccessCredentialsListUi();
                            return;
                        }
            
                        AccessCredentialsDataModel.AccessCredentialsMultiPageBuzObjCache multiCache =
                                getAccessCredentialsDataModel().getAccessCredentialsMultiPageCache();
            
                        // An empty stream and error code 2003 are handled the same way: loading
                        // ends with the third flag set, and the empty view appears only if no
                        // earlier page is cached.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingAccessCredentialsListUi(false, false, true);
                            if (multiCache.isEmpty()) {
                                getView().showEmptyAccessCredentialsListUi();
                            }
                            return;
                        }
            
                        // For other error codes, the authority helper gets the first chance; if it
                        // declines, the failure view and the server message are shown.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
            
                            //处理 常规没有权限错误
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus
                            )) {
                                return;
                            }
            
                            int errorCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
            
            
                            if (errorCode == 2003) {
                                getView().showLoadingAccessCredentialsListUi(false, false, true);
                                if (multiCache.isEmpty()) {
                                    getView().showEmptyAccessCredentialsListUi();
                                }
                                return;
                            }

                            getView().showFailAccessCredentialsListUi();
                            showInfo(msg);
                        } else {
                            // Non-code errors show the failure view, a generic load-failure toast
                            // and a stack trace.
                            getView().showFailAccessCredentialsListUi();
                            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling clears the in-flight guard, so a later load is no longer blocked by this
        // request.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<AccessCredentialsBean> getAccessCredentialsBeanList() {
        return getAccessCredentialsDataModel()
                .getAccessCredentialsMultiPageCache()
                .getPageBuzObjList();
    }

    /**
     * The position indexes straight into the cached pages; selectAccessCredentials ignores
     * positions for which the cache returns null.
     */
    public AccessCredentialsBean getAccessCredentialsBean8Position(int position) {
        return getAccessCredentialsDataModel()
                .getAccessCredentialsMultiPageCache()
                .getPageBuzObj8Position(position);
    }

    public void selectAccessCredentials(int position) {
        AccessCredentialsBean selectAccessCredentialsBean = getAccessCredentialsBean8Position(position);
        if (selectAccessCredentialsBean == null) {
            return;
        }
        getView().showSelectedAccessCredentialsUiAction(selectAccessCredentialsBean);
    }

    public int getAccessCredentialsListSize() {
        return getAccessCredentialsDataModel()
                .getAccessCredentialsMultiPageCache()
                .getPageBuzObjListSize();
    }

    public void clearCache() {
        getAccessCredentialsDataModel().destroyBuzObjMultiCache();
    }

    /**
     * 蓝牙搜索
     */
    public Observable<BluetoothClass.Device> scanningObservable(final int timeout) {
        // Cancels discovery, stops the service, disconnects, and then restarts the service with
        // false. All of this happens when this method is called, not on subscribe. Discovery
        // starts only on subscription, on a new thread, and the stream errors if no item arrives
        // within the given milliseconds; for example, 10000 gives ten seconds.
        mBluetoothClient.cancelDiscovery();
        mBluetoothClient.stopService();
        mBluetoothClient.disconnect();
        mBluetoothClient.startService(false);

        return Observable.create(new Observable.OnSubscribe<BluetoothClass.Device>() {
                    @Override
                    public void call(Subscriber<? super BluetoothClass.Device> subscriber) {
                        mBluetoothClient.startDiscovery();

                        mScanningSubscriber = subscriber;
                    }
                })
                /* Timeout in milliseconds */
                .timeout(timeout, TimeUnit.MILLISECONDS)

                /* Subscribe on a new thread */
                .subscribeOn(Schedulers.newThread());
    }

    /* Set up a bluetooth connection listening for events */
    public void setBluetoothConnectionListener(BluetoothClient.BluetoothConnectionListener bluetoothStateListener) {
        mBluetoothClient.setBluetoothConnectionListener(bluetoothStateListener);
    }

    /* Set bluetooth status listening for events */
    public void setBluetoothStateListener(BluetoothClient.BluetoothStateListener bluetoothStateListener) {
        mBluetoothClient.setBluetoothStateListener(bluetoothStateListener);
    }

    /* configure data reception monitoring */
    public void setOnDataReceivedListener(BluetoothClient.OnDataReceivedListener onDataReceivedListener) {
        mBluetoothClient.setOnDataReceivedListener(onDataReceivedListener);
    }

    /**
     * register bluetooth broadcast
     */
    public void registerBluetoothReceiver() {
        //filter
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        //register
        mContext.registerReceiver(mReceiver, filter);

        // The same receiver is registered a second time with another filter, so it also hears
        // ACTION_DISCOVERY_FINISHED.
        IntentFilter filterFinished = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mReceiver, filterFinished);
    }

    public void startScan() {
        // Discovery starts first and the receiver is registered after it.
        mBluetoothClient.startDiscovery();
        registerBluetoothReceiver();
    }

    public void stopScan() {
        mBluetoothClient.cancelDiscovery();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so stopScan must follow a registration. The receiver calls stopScan itself
        // when discovery finishes.
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * The Broadcast Receiver to get bluetooth device
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            //bluetooth found
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Only devices with a non-empty name containing the given marker string are kept,
                // each with the RSSI short from the broadcast extras.
                if (!TextUtils.isEmpty(device.getName())) {
                    if(device.getName().contains("LM06")){
                    //get RSSI
                    short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                        mBluetoothDeviceMap.put(device, rssi);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
                // On discovery finished, the scan is stopped first, then the map entries are
                // copied into a list so they can be sorted.
                stopScan();

                List<Map.Entry<BluetoothDevice,Short>> infoIds =
                        new ArrayList<Map.Entry<BluetoothDevice, Short>>(mBluetoothDeviceMap.entrySet());
                // Zero devices shows a message. One device is connected directly. Two or more are
                // sorted so that index 0 is the strongest; for example, readings of -50 and -70
                // put -50 first.
                if(infoIds.size() == 0){
                    showInfo("没有查找到电梯设备");
                } else if(infoIds.size() == 1) {
                    /* connect bluetooth */
                    mBluetoothClient.connect(infoIds.get(0).getKey().getAddress());
                    showInfo("扫描结束，连接蓝牙"+infoIds.get(0).getKey().getName());
                } else if (infoIds.size() >= 2) {
                    //sort by RSSI, descending
                    Collections.sort(infoIds, new Comparator<Map.Entry<BluetoothDevice, Short>>() {
                        @Override
                        public int compare(Map.Entry<BluetoothDevice, Short> o1,
                                           Map.Entry<BluetoothDevice, Short> o2) {
                            // Comparing o2 to o1 reverses the natural Short order, giving a
                            // descending sort.
                            return (o2.getValue()).compareTo(o1.getValue());

                        }
                    });

                    /* connect bluetooth */
                    mBluetoothClient.connect(infoIds.get(0).getKey().getAddress());
                    showInfo("扫描结束，连接蓝牙"+infoIds.get(0).getKey().getName());
                }
            }
        }
    };
}
