/*
 * Runs a Bluetooth door-opening attempt as one RxJava chain and reports the result to the attached
 * view and to an upload presenter. Each attempt creates a new AccessCredentialsDoorArg, kept in a
 * field, and each stage fills it in: the logged-in user, the credentials kept, the occurrence
 * time, the permission result, and the chosen gate and device. There are two entry paths. One
 * filters all door credentials from the view and lets the manager scan and match devices by name
 * and signal strength. The other opens one AccessControlBean chosen in advance. Both deliver on
 * the main thread and upload an open-door record whether the attempt succeeds or fails, and
 * attachView must run first because it creates the DhAccessControlManager the chains use.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.bluetooth.BluetoothAdapter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsDoorOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsUploadOpenDoorRecordView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg;
import com.welbelia.access.fun.accesscredentials.model.DhAccessControlManager;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsDoorArg;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.access.util.exception.MoveDeviceCloserThrowable;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;
import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 主要是打開門操作,
 */
public class AccessCredentialsDoorOperationPresenter
        extends BasePresenter<AccessCredentialsDoorOperationsView>
        implements AccessCredentialsUploadOpenDoorRecordView {

    /**
     * Created in attachView and stopped in detachView; it stays null until the first attach.
     */
    private DhAccessControlManager mDhAccessControlManager;
    /**
     * True once attachView has created the manager; detachView only stops the manager and keeps
     * the reference, so this stays true afterwards.
     */
    public boolean isRegister(){
        return mDhAccessControlManager != null;
    }

    /**
     * Before attachView this returns an empty stream instead of touching the manager, so callers
     * can subscribe at any time.
     */
    public Observable<String> getLogMessageObservable(){
        if(mDhAccessControlManager != null)
            return mDhAccessControlManager.getLogMessageObservable();
        return Observable.empty();
    }

    /**
     * Unlike getLogMessageObservable there is no null guard here, so this needs attachView to have
     * run first.
     */
    public Observable<AcUserMessage> getUserMessageObservable(){
        return mDhAccessControlManager.getUserMessageObservable();
    }

    /**
     * Shared by all instances and updated on every getTimeAndElapsed call, so each result holds the
     * milliseconds since the previous call from anywhere in the class. The first call measures
     * from class load.
     */
    private static DateTime sOldDateTime = DateTime.now();

    /**
     * Builds a debug timing string from the current time and the milliseconds since the previous
     * call. For example, calls at 1000 ms and 1250 ms give a suffix of 250 on the second call, and
     * the stored time then becomes 1250.
     */
    public static String getTimeAndElapsed() {
        DateTime now = DateTime.now();
        String result = now.toString() +" 过了"+  (now.getMillis() - sOldDateTime.getMillis());
        sOldDateTime = now;
        return result;
    }


    /**
     * Created lazily by getAccessCredentialsUploadDoOpenDoorRecordPresenter, with this presenter
     * attached as its view.
     */
    private AccessCredentialsUploadDoOpenDoorRecordPresenter mAccessCredentialsUploadDoOpenDoorRecordPresenter;

    @Override
    public void attachView(AccessCredentialsDoorOperationsView mvpView) {
        super.attachView(mvpView);
        // A new manager is built on each attach. Its process and log streams are subscribed at
        // once, so messages reach the view from then on.
        mDhAccessControlManager = new DhAccessControlManager(getContext());
        // Process messages become user tips through showUserTips, which also stores the text as
        // fail info on the current attempt's arg.
        mDhAccessControlManager.getProcessMessageObservable()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Goes through showUserTips rather than the view directly, so the last
                        // process message can end up in an uploaded failure record.
                        showUserTips(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // Manager log lines go straight to the view, without the OperationPresenter prefix that
        // this class's showLog adds.
        mDhAccessControlManager.getLogMessageObservable()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        getView().showLog(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    //開門中間轉換的資料集, 每次開門的時候新建一個
    private AccessCredentialsDoorArg mAccessCredentialsDoorArg;


    /**
     * Reads from the arg of the latest attempt, so a door-opening call must have created one
     * first. The list holds whatever that attempt's filter step produced.
     */
    public List<AccessCredentialsBean> getFilteredAccessCredentialsList() {
        return mAccessCredentialsDoorArg.getFilteredAccessCredentialsBeanList();
    }

    /**
     * Size of the current attempt's filtered list; for the preselected-door path this is 1.
     */
    public int getFilteredAccessCredentialsListSize() {
        return getFilteredAccessCredentialsList().size();
    }

    /**
     * Clears the selection flag in place on the shared credential beans, so any other holder of
     * the same beans sees the change.
     */
    public void clearAccessCredentialsSelected() {
        List<AccessCredentialsBean> list = getFilteredAccessCredentialsList();
        for (AccessCredentialsBean accessCredentialsBean : list) {
            accessCredentialsBean.setSelected(false);
        }
    }

    /**
     * Position is an index into the filtered list; a position outside 0 to size minus 1 throws
     * from List.get.
     */
    public AccessCredentialsBean getFilteredAccessCredentialsList8Position(int position) {
        return getFilteredAccessCredentialsList().get(position);
    }


    /**
     * Raised when the filter step leaves no credential. The error handlers show the no-permission
     * tip for it.
     */
    private class NoAccessCredentialsException extends Throwable {
    }


    @Override
    public void detachView(boolean retainInstance) {
        // The base class detaches first, then the Bluetooth manager is stopped if attachView ever
        // created one.
        super.detachView(retainInstance);

        if(mDhAccessControlManager != null) {
            mDhAccessControlManager.stop();
        }
    }


    /**
     * 表示沒有獲取到藍牙的權限
     */
    private class GetBluetoothPermissionFailException extends Throwable {
    }

    /**
     * 表示沒有打開藍牙
     */
    private class BluetoothUnEnabledException extends Throwable {
    }

    /**
     * 嘗試藍牙直連失敗
     */
    private class DeviceConnectionFailedException extends Throwable {
    }

    /**
     * In the error handlers this gets a log line only, with no user tip.
     */
    private class ScanBlueToothFailException extends Throwable {
    }


    //打開門的主要操作步驟

    public void doOpenDoorMultipleDHAccess(final AccessControlBean bean) {
        // Entry point for the preselected-door path; the log line carries the elapsed time since
        // the previous timing call.
        L.d("bluetooth_door_method+++++filterAccessCredentialsObservable" + getTimeAndElapsed(), "");
        // The animation starts before subscribing. Both handlers stop it, but only while the view
        // is still attached.
        getView().showDoorActionAnimation();
        // Only delivery is moved to the main thread, because both handlers touch the view. The
        // stages before run on whatever threads their own sources use.
        doOpenDoorMultipleDHObservable(bean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccessCredentialsDoorArg>() {
                    @Override
                    public void call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        // The view may have detached while the Bluetooth work was running, so each
                        // view call here is guarded.
                        if(isViewAttached()){
                            getView().stopDoorActionAnimation();
                        }
                        // Goes through the overridden showInfo, so the success text is also
                        // written to the view's log.
                        showInfo(R.string.open_door_success_toast);
                        // Success records are built from the arg the chain emitted and marked as
                        // successful before upload.
                        final AccessDoOpenDoorRecordArg arg = AccessCredentialsUploadDoOpenDoorRecordPresenter.createUploadBuzObjArg(accessCredentialsDoorArg, true);
                        getAccessCredentialsUploadDoOpenDoorRecordPresenter().uploadAccessDoOpenDoorRecord(arg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any stage's error ends up here, since every stage passes errors down the
                        // chain unchanged.
                        if(isViewAttached()){
                            getView().stopDoorActionAnimation();
                        }
                        throwable.printStackTrace();

                        // Each known failure type gets its own tip and log line. A detached view,
                        // or a type not listed, gets no UI feedback, but every case still reaches
                        // the upload below.
                        if (!isViewAttached()) {
                            // Without a view there is nowhere to show tips or logs.
                        } else if (throwable instanceof NoAccessCredentialsException) {
                            // Tips are set through showUserTips, so the failure record uploaded
                            // below carries this text as its fail info.
                            String failInfo = getResourceString(R.string.access_You_dont_have_permission_to_open_the_door);
                            showUserTips(failInfo);
                            getView().showLog("通行證列表為空");
                        } else if (throwable instanceof BluetoothUnEnabledException) {
                            showUserTips(getResourceString(R.string.please_turn_on_the_bluetooth));
                            getView().showLog("请打开蓝牙设备");
                        } else if (throwable instanceof GetBluetoothPermissionFailException) {
                            // A failed permission request shows the same move-closer tip as
                            // MoveDeviceCloserThrowable.
                            showUserTips(getResourceString(R.string.access_Please_move_your_mobile_close_to_the_reader));
                            getView().showLog("獲取蓝牙權限失敗");
                        } else if (throwable instanceof DeviceConnectionFailedException) {
                            // A connection failure is logged only; the user sees no tip for it.
                            getView().showLog("藍牙設備連接失敗，請重試");
                        } else if (throwable instanceof ScanBlueToothFailException) {
                            getView().showLog("没有扫描到相应的蓝牙设备，请重试");
                        } else if (throwable instanceof MoveDeviceCloserThrowable) {
                            // Thrown outside this class, presumably by the manager's connect step;
                            // the user gets the move-closer tip.
                            getView().showLog("MoveDeviceCloserThrowable閣下無權限開此門");
                            showUserTips(getResourceString(R.string.access_Please_move_your_mobile_close_to_the_reader));
                        }

                        // An error carries no arg, so the failure record is built from the field.
                        // That field holds the arg of the most recently started attempt, along
                        // with any fail info showUserTips stored on it.
                        AccessDoOpenDoorRecordArg arg = AccessCredentialsUploadDoOpenDoorRecordPresenter.createUploadBuzObjArg(mAccessCredentialsDoorArg, false);
                        getAccessCredentialsUploadDoOpenDoorRecordPresenter().uploadAccessDoOpenDoorRecord(arg);
                    }
                });
    }

    @Override
    public void showInfo(String message) {
        // Every info message is logged first, then shown by the base class.
        showLog(message);
        super.showInfo(message);
    }

    /**
     * Entry point for the scan-and-match path. The UI handling matches doOpenDoorMultipleDHAccess,
     * except that success shows no toast.
     */
    public void doOpenDoor_DoorControl_impl() {
        L.d("bluetooth_door_method+++++filterAccessCredentialsObservable" + getTimeAndElapsed(), "");
        getView().showDoorActionAnimation();
        doOpenDoor_DoorControl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccessCredentialsDoorArg>() {
                    @Override
                    public void call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        if(isViewAttached()){
                            getView().stopDoorActionAnimation();
                        }
                        // The success record is uploaded as in the preselected path, built from
                        // the emitted arg.
                        final AccessDoOpenDoorRecordArg arg = AccessCredentialsUploadDoOpenDoorRecordPresenter.createUploadBuzObjArg(accessCredentialsDoorArg, true);
                        getAccessCredentialsUploadDoOpenDoorRecordPresenter().uploadAccessDoOpenDoorRecord(arg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(isViewAttached()){
                            getView().stopDoorActionAnimation();
                        }
                        throwable.printStackTrace();

                        // The same failure mapping as the preselected path. On this path
                        // NoAccessCredentialsException can really occur, because the filter step
                        // checks for an empty list.
                        if (!isViewAttached()) {
                            // Without a view there is nowhere to show tips or logs.
                        } else if (throwable instanceof NoAccessCredentialsException) {
                            String failInfo = getResourceString(R.string.access_You_dont_have_permission_to_open_the_door);
                            showUserTips(failInfo);
                            getView().showLog("通行證列表為空");
                        } else if (throwable instanceof BluetoothUnEnabledException) {
                            showUserTips(getResourceString(R.string.please_turn_on_the_bluetooth));
                            getView().showLog("请打开蓝牙设备");
                        } else if (throwable instanceof GetBluetoothPermissionFailException) {
                            showUserTips(getResourceString(R.string.access_Please_move_your_mobile_close_to_the_reader));
                            getView().showLog("獲取蓝牙權限失敗");
                        } else if (throwable instanceof DeviceConnectionFailedException) {
                            getView().showLog("藍牙設備連接失敗，請重試");
                        } else if (throwable instanceof ScanBlueToothFailException) {
                            getView().showLog("没有扫描到相应的蓝牙设备，请重试");
                        } else if (throwable instanceof MoveDeviceCloserThrowable) {
                            getView().showLog("MoveDeviceCloserThrowable閣下無權限開此門");
                            showUserTips(getResourceString(R.string.access_Please_move_your_mobile_close_to_the_reader));
                        }

                        // As in the other error handler, the record comes from the field, because
                        // the error carries no arg.
                        AccessDoOpenDoorRecordArg arg = AccessCredentialsUploadDoOpenDoorRecordPresenter.createUploadBuzObjArg(mAccessCredentialsDoorArg, false);
                        getAccessCredentialsUploadDoOpenDoorRecordPresenter().uploadAccessDoOpenDoorRecord(arg);
                    }
                });
    }

    /**
     * Shows the tip and also stores it on the current arg. The last tip shown before a failure is
     * therefore the fail info that gets uploaded.
     */
    private void showUserTips(String tips) {
        getView().showUserTips(tips);
        mAccessCredentialsDoorArg.setFailInfo(tips);
    }

    /**
     * The filter step loads the view's full credential list and keeps non-lift areas with gates of
     * hardware type "1".
     */
    public Observable<AccessCredentialsDoorArg> doOpenDoor_DoorControl() {
        return doOpenMultipleAccess(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
            @Override
            public Observable<AccessCredentialsDoorArg> call(AccessCredentialsDoorArg accessCredentialsDoorArg) {
                return filterAccessCredentialsObservable(accessCredentialsDoorArg);
            }
        });
    }

    /**
     * Skips list filtering: the only credential kept is the one owning lItem, and lItem is stored
     * as the gate to open.
     */
    public Observable<AccessCredentialsDoorArg> doOpenDoorMultipleDHObservable(AccessControlBean lItem) {
        return doOpenMultipleDHAccess(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
            @Override
            public Observable<AccessCredentialsDoorArg> call(AccessCredentialsDoorArg accessCredentialsDoorArg) {
                //只用所選門禁所屬的通行證組成列表
                accessCredentialsDoorArg.setScanRightAccedsassControl(lItem);
                // A one-element list, so this path never hits the empty-list
                // NoAccessCredentialsException check.
                ArrayList<AccessCredentialsBean> list = new ArrayList<>();
                list.add(lItem.getAccessCredentialsBean());

                accessCredentialsDoorArg.setFilteredAccessCredentialsBeanList(list);
                return filterAccessCredentialsObservableNew(accessCredentialsDoorArg, lItem);
            }
        });
    }


    /**
     * Stages run strictly in order, and an error at any stage ends the chain. The order is login,
     * the caller's filter step, occurrence time and Bluetooth permission, the adapter-enabled
     * check, scan and connect, then the callback step. Every stage mutates the same arg object and
     * passes it on.
     */
    public Observable<AccessCredentialsDoorArg> doOpenMultipleAccess(
            Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>> filterAccessCredentialsObservable) {

        // Replaced on each call. The error handlers read this field, so it always refers to the
        // most recently started attempt.
        mAccessCredentialsDoorArg = new AccessCredentialsDoorArg();

        return Observable.just(mAccessCredentialsDoorArg)
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        // Waits for the view to supply a logged-in user. Each user the stream
                        // emits runs the rest of the chain once with the same arg.
                        return getView().showUserLoginUiAction().map(new Func1<UserInterface, AccessCredentialsDoorArg>() {
                            @Override
                            public AccessCredentialsDoorArg call(UserInterface user) {
                                accessCredentialsDoorArg.setUser(user);
                                return accessCredentialsDoorArg;
                            }
                        });
                    }
                })
                .flatMap(filterAccessCredentialsObservable)
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        // The time is stamped after the filter step and before the permission
                        // request, so it marks when the attempt passed the credential check.
                        accessCredentialsDoorArg.setOccurrenceTime(DateTime.now());
                        // The view sets the permission flag on the arg. The inner observable then
                        // turns a false flag into GetBluetoothPermissionFailException.
                        return getView().getBtPermission(accessCredentialsDoorArg)
                                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                                    @Override
                                    public Observable<AccessCredentialsDoorArg> call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                                        return Observable.create(new Observable.OnSubscribe<AccessCredentialsDoorArg>() {
                                            @Override
                                            public void call(Subscriber<? super AccessCredentialsDoorArg> subscriber) {
                                                if (accessCredentialsDoorArg.getBtPermissionOrNot()) {
                                                    subscriber.onNext(accessCredentialsDoorArg);
                                                    subscriber.onCompleted();
                                                } else {
                                                    subscriber.onError(new GetBluetoothPermissionFailException());
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                })
                //檢查手機藍牙是否已開啟
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        return Observable.create(new Observable.OnSubscribe<AccessCredentialsDoorArg>() {
                            @Override
                            public void call(final Subscriber<? super AccessCredentialsDoorArg> subscriber) {
                                // getDefaultAdapter returns null on hardware without Bluetooth.
                                // The null check makes that case fail the same way as a disabled
                                // adapter.
                                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                boolean result = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
                                if (result) {
                                    subscriber.onNext(accessCredentialsDoorArg);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new BluetoothUnEnabledException());
                                }
                            }
                        });
                    }
                })
                //掃描設備並嘗試建立藍牙連接
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        // Only the scan-and-match connect differs between the two chains; the
                        // stages before it are shared.
                        L.d("bluetooth_door_method+++++openBtDeviceObservable" + getTimeAndElapsed(), "");
                        // The chain continues each time the manager emits a connected device, with
                        // that device recorded on the arg.
                        return openBtDeviceObservable(accessCredentialsDoorArg);
                    }
                })
                //監聽藍牙事件
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        L.d("bluetooth_door_method+++++filterAccessCredentialsObservable" + getTimeAndElapsed(), "");
                        // Final stage; its output is what the success handler receives.
                        return handleBtDeviceCallbackObservable(accessCredentialsDoorArg);
                    }
                });
    }

    /**
     * Same stage order and checks as doOpenMultipleAccess. The only difference is the connect
     * step, which goes straight to the preselected device instead of scanning.
     */
    public Observable<AccessCredentialsDoorArg> doOpenMultipleDHAccess(
            Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>> filterAccessCredentialsObservable) {

        // Each attempt gets a fresh arg here too, replacing the one the error handlers will read.
        mAccessCredentialsDoorArg = new AccessCredentialsDoorArg();

        return Observable.just(mAccessCredentialsDoorArg)
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        return getView().showUserLoginUiAction().map(new Func1<UserInterface, AccessCredentialsDoorArg>() {
                            @Override
                            public AccessCredentialsDoorArg call(UserInterface user) {
                                accessCredentialsDoorArg.setUser(user);
                                return accessCredentialsDoorArg;
                            }
                        });
                    }
                })
                .flatMap(filterAccessCredentialsObservable)
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        // The occurrence time is stamped at the same point as in the scan path.
                        accessCredentialsDoorArg.setOccurrenceTime(DateTime.now());
                        return getView().getBtPermission(accessCredentialsDoorArg)
                                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                                    @Override
                                    public Observable<AccessCredentialsDoorArg> call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                                        return Observable.create(new Observable.OnSubscribe<AccessCredentialsDoorArg>() {
                                            @Override
                                            public void call(Subscriber<? super AccessCredentialsDoorArg> subscriber) {
                                                // A false permission flag set by the view becomes
                                                // GetBluetoothPermissionFailException.
                                                if (accessCredentialsDoorArg.getBtPermissionOrNot()) {
                                                    subscriber.onNext(accessCredentialsDoorArg);
                                                    subscriber.onCompleted();
                                                } else {
                                                    subscriber.onError(new GetBluetoothPermissionFailException());
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                })
                //檢查手機藍牙是否已開啟
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        return Observable.create(new Observable.OnSubscribe<AccessCredentialsDoorArg>() {
                            @Override
                            public void call(final Subscriber<? super AccessCredentialsDoorArg> subscriber) {
                                // A device with no adapter, or with the adapter off, fails with
                                // BluetoothUnEnabledException before any connection is tried.
                                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                boolean result = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
                                if (result) {
                                    subscriber.onNext(accessCredentialsDoorArg);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new BluetoothUnEnabledException());
                                }
                            }
                        });
                    }
                })
                //對所選設備建立藍牙連接
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        L.d("bluetooth_door_method+++++openBtDeviceObservable" + getTimeAndElapsed(), "");
                        // Connects to the device already attached to the chosen gate, with no scan
                        // or matching.
                        return openBtDeviceDHObservable(accessCredentialsDoorArg);
                    }
                })
                //監聽藍牙事件
                .flatMap(new Func1<AccessCredentialsDoorArg, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(AccessCredentialsDoorArg accessCredentialsDoorArg) {
                        L.d("bluetooth_door_method+++++filterAccessCredentialsObservable" + getTimeAndElapsed(), "");
                        return handleBtDeviceCallbackObservable(accessCredentialsDoorArg);
                    }
                });
    }

    /**
     * Stores lItem as the gate again and emits the arg at once. Unlike
     * filterAccessCredentialsObservable this never errors, so the list is not checked for
     * emptiness.
     */
    private Observable<AccessCredentialsDoorArg> filterAccessCredentialsObservableNew(final AccessCredentialsDoorArg accessCredentialsLiftArg, AccessControlBean lItem) {
        accessCredentialsLiftArg.setScanRightAccedsassControl(lItem);
        return Observable.create(new Observable.OnSubscribe<AccessCredentialsDoorArg>() {
            @Override
            public void call(Subscriber<? super AccessCredentialsDoorArg> subscriber) {
                subscriber.onNext(accessCredentialsLiftArg);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Rebuilds the filtered list from each credential list the view emits. The result is checked
     * for emptiness only after filtering.
     */
    private Observable<AccessCredentialsDoorArg> filterAccessCredentialsObservable(final AccessCredentialsDoorArg accessCredentialsLiftArg) {
        return getView().getOriginalDoorAccessCredentialsObservable().

                flatMap(new Func1<List<AccessCredentialsBean>, Observable<AccessCredentialsDoorArg>>() {
                    @Override
                    public Observable<AccessCredentialsDoorArg> call(List<AccessCredentialsBean> accessCredentialsArrayList) {
                        // Cleared first so that a second emission replaces the earlier result
                        // instead of adding duplicates.
                        accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList().clear();
                        for (AccessCredentialsBean accessCredentialsBean : accessCredentialsArrayList) {

                            // Lift-control areas are dropped. Door areas are kept even if none of
                            // their gates pass the hardware check, which leaves them with an empty
                            // gate list.
                            if (!accessCredentialsBean.getAccessAreaDetails().isLiftControl()) {
                                ArrayList<AccessControlBean> filteredList = new ArrayList<>();
                                ArrayList<AccessControlBean> accessControlBeen = accessCredentialsBean.getAccessAreaDetails().getAccessControlList();
                                // Every kept area and gate is logged, so the view's log shows
                                // exactly what the matchers will search.
                                getView().showLog("可進區域：" + accessCredentialsBean.toString());
                                for (AccessControlBean accessControlBean : accessControlBeen) {
                                    // Calling equals on the constant means a null hardware type is
                                    // simply excluded rather than throwing.
                                    if ("1".equals(accessControlBean.getHardwareType()))
                                    {
                                        filteredList.add(accessControlBean);
                                        getView().showLog("  可開門：" + accessControlBean.toString());
                                    }
                                }
                                // Overwrites the bean's own gate list, so the source bean is
                                // changed in place and later readers see only the kept gates.
                                accessCredentialsBean.getAccessAreaDetails().setAccessControlList(filteredList);
                                accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList().add(accessCredentialsBean);
                            }
                        }

                        // Checked when this observable is subscribed, after filtering. For
                        // example, a list holding only lift areas ends in
                        // NoAccessCredentialsException.
                        return Observable.create(new Observable.OnSubscribe<AccessCredentialsDoorArg>() {
                            @Override
                            public void call(Subscriber<? super AccessCredentialsDoorArg> subscriber) {
                                if (accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList().size() < 1) {
                                    subscriber.onError(new NoAccessCredentialsException());
                                    return;
                                }
                                subscriber.onNext(accessCredentialsLiftArg);
                                subscriber.onCompleted();
                            }
                        });
                    }
                });
    }

    /**
     * Three matchers over the filtered credentials are given to the manager, which scans and emits
     * the device it connected to. Which matcher it applies at which step is decided inside the
     * manager.
     */
    private Observable<AccessCredentialsDoorArg> openBtDeviceObservable(final AccessCredentialsDoorArg accessCredentialsLiftArg) {
        //掃描到的藍牙設備的匹配規則：名稱及信號強度
        Func1<LEDevice, Boolean> deviceMatcher = new Func1<LEDevice, Boolean>() {
            @Override
            public Boolean call(LEDevice searchDevice) {

                // True for the first gate whose name is contained in the device name and whose
                // RSSI lies strictly between the gate's threshold and 0. For example, a threshold
                // of -70 accepts -65 but rejects -70, -80 and 0.
                for (AccessCredentialsBean accessCredentialsBean : accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList()) {
                    for (AccessControlBean accessControlList : accessCredentialsBean.getAccessAreaDetails().getAccessControlList()) {
                        int scannedRssi = searchDevice.getRssi();
                        boolean rssiInRange = scannedRssi > accessControlList.getThreshold() && scannedRssi < 0;

                        if (!searchDevice.getDeviceName().contains(accessControlList.getGateName())
                                || !rssiInRange
                        ) {
                            continue;
                        }
                        return true;
                    }
                }
                return false;
            }
        };

        //只按名稱匹配
        Func1<LEDevice, Boolean> deviceMatcherOrg = new Func1<LEDevice, Boolean>() {
            @Override
            public Boolean call(LEDevice searchDevice) {

                // Name containment only, with no signal check, so a distant device whose name
                // contains a gate name still passes.
                for (AccessCredentialsBean accessCredentialsBean : accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList()) {
                    for (AccessControlBean accessControlList : accessCredentialsBean.getAccessAreaDetails().getAccessControlList()) {
                        if (!searchDevice.getDeviceName().contains(accessControlList.getGateName())) {
                            continue;
                        }
                        return true;
                    }
                }
                return false;
            }

        };

        //匹配成功時記錄所選通行證及設備，並設定連接密碼
        Func1<LEDevice, Boolean> adLeServiceMatcher = new Func1<LEDevice, Boolean>() {
            @Override
            public Boolean call(LEDevice btDevice) {
                // Applies the same name and RSSI test as deviceMatcher. The first match also
                // records the credential, gate and device, sets the connection password and shows
                // a tip. When several gates match, the loop order decides which one wins.
                for (AccessCredentialsBean accessCredentialsBean : accessCredentialsLiftArg.getFilteredAccessCredentialsBeanList()) {
                    for (AccessControlBean accessControlList : accessCredentialsBean.getAccessAreaDetails().getAccessControlList()) {
                        int scannedRssi = btDevice.getRssi();
                        boolean rssiInRange = scannedRssi > accessControlList.getThreshold() && scannedRssi < 0;

                        if (!btDevice.getDeviceName().contains(accessControlList.getGateName())
                                || !rssiInRange

                        ) continue;

                        // These three fields are what the success and failure records are built
                        // from, so they must be set before connecting.
                        accessCredentialsLiftArg.setSelectedAccessCredentials(accessCredentialsBean);
                        accessCredentialsLiftArg.setScanRightAccedsassControl(accessControlList);
                        accessCredentialsLiftArg.setScanRightDevice(btDevice);

                        //設定藍牙連接的密碼
                        mDhAccessControlManager.setPassword(accessControlList.getModulePassword());

                        getView().showLog("  準備連接及打開："+"\n" + accessControlList.toString());

                        // The resource string is a format pattern, and the gate's name fills its
                        // placeholder.
                        String msg = java.lang.String.format(getResourceString(
                                R.string.access_you_are_accessing
                        ), accessControlList.getName());

                        showUserTips(msg);

                        return true;
                    }
                }

                return false;
            }

        };


        //初始化藍牙管理器，并發起連接
        return mDhAccessControlManager.click2UnLockDoorV3(getContext(),deviceMatcher,deviceMatcherOrg,adLeServiceMatcher)
                .map(new Func1<LEDevice, AccessCredentialsDoorArg>() {
                    @Override
                    public AccessCredentialsDoorArg call(LEDevice btDevice) {
                        // Stores the device the manager emitted. This is kept separate from the
                        // scan-right device recorded by adLeServiceMatcher.
                        accessCredentialsLiftArg.setMatchedDevice(btDevice);
                        return accessCredentialsLiftArg;
                    }
                });
    }


    /**
     * Precondition: the arg must already hold the gate, as doOpenDoorMultipleDHObservable sets it.
     * The gate must also carry its credential and LEDevice.
     */
    private Observable<AccessCredentialsDoorArg> openBtDeviceDHObservable(final AccessCredentialsDoorArg accessCredentialsLiftArg) {
        AccessControlBean accessControlList  = accessCredentialsLiftArg.getScanRightAccedsassControl();

        // Fills the same fields that adLeServiceMatcher sets on the scan path, so record building
        // works the same on both paths.
        accessCredentialsLiftArg.setSelectedAccessCredentials(accessControlList.getAccessCredentialsBean());
        accessCredentialsLiftArg.setScanRightAccedsassControl(accessControlList);
        accessCredentialsLiftArg.setScanRightDevice(accessControlList.getLEDevice());

        //設定藍牙連接的密碼
        mDhAccessControlManager.setPassword(accessControlList.getModulePassword());

        // Logs the chosen gate and shows a tip with its name, as the scan path does on a match.
        getView().showLog("  準備連接及打開："+"\n" + accessControlList.toString());
        String msg = java.lang.String.format(getResourceString(
                R.string.access_you_are_accessing
        ), accessControlList.getName());
        showUserTips(msg);
        // The password goes both to the manager and onto the device object itself before the
        // device is passed to the connect call.
        accessControlList.getLEDevice().setDevicePsw(accessControlList.getModulePassword());

        //初始化藍牙管理器，并發起連接
        return mDhAccessControlManager.click2UnLockDoorV4(accessControlList.getLEDevice())
                .map(new Func1<LEDevice, AccessCredentialsDoorArg>() {
                    @Override
                    public AccessCredentialsDoorArg call(LEDevice btDevice) {
                        // Records the device the manager emitted as the matched device.
                        accessCredentialsLiftArg.setMatchedDevice(btDevice);
                        return accessCredentialsLiftArg;
                    }
                });
    }

    /**
     * Emits the arg unchanged. As the last stage of both chains, its output is what the success
     * handlers receive.
     */
    private Observable<AccessCredentialsDoorArg> handleBtDeviceCallbackObservable(AccessCredentialsDoorArg accessCredentialsDoorArg) {
        return Observable.just(accessCredentialsDoorArg);
    }

    @Override
    public void showLog(String s) {
        // Adds a prefix so presenter logs can be told apart from the manager's own log stream.
        getView().showLog("OperationPresenter:" + s);

    }

    //上傳開門日誌的presenter初始化，
    public AccessCredentialsUploadDoOpenDoorRecordPresenter getAccessCredentialsUploadDoOpenDoorRecordPresenter() {
        // Created on first use and attached with this presenter as its view. Upload callbacks and
        // login prompts then come back through the overrides below.
        if (mAccessCredentialsUploadDoOpenDoorRecordPresenter == null) {
            mAccessCredentialsUploadDoOpenDoorRecordPresenter = new AccessCredentialsUploadDoOpenDoorRecordPresenter();
            mAccessCredentialsUploadDoOpenDoorRecordPresenter.attachView(this);
        }
        return mAccessCredentialsUploadDoOpenDoorRecordPresenter;
    }

    private void detachAccessCredentialsUploadDoOpenDoorRecordPresenter() {
        // Detaches the upload presenter only if it has been created. The reference is kept
        // afterwards.
        if (mAccessCredentialsUploadDoOpenDoorRecordPresenter != null) {
            mAccessCredentialsUploadDoOpenDoorRecordPresenter.detachView(false);
        }
    }


    /**
     * 上傳開門記錄的回調
     */
    @Override
    public void showUploadAccessDoOpenDoorRecordSuccUi(AccessDoOpenDoorRecordArg accessDoOpenDoorRecordArg, ResultBean resultBean) {

    }

    /**
     * Upload outcomes are not shown: both the success and the failure callbacks are empty.
     */
    @Override
    public void showUploadAccessDoOpenDoorRecordFailUi(AccessDoOpenDoorRecordArg accessDoOpenDoorRecordArg) {

    }

    /**
     * Delegates to the view; UserNotLoginException passes through to the upload presenter that
     * called it.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return getView().getUser_2();

    }

    /**
     * This and the callbacks below forward the upload presenter's session and permission prompts
     * to this presenter's view unchanged.
     */
    @Override
    public void showKickOutUiAction(String detail) {
        getView().showKickOutUiAction(detail);
    }

    @Override
    public void showPermissionRejectUiAction(String detail) {
        getView().showPermissionRejectUiAction(detail);
    }

    @Override
    public void showIdentityInvalidationUiAction(String detail) {
        getView().showIdentityInvalidationUiAction(detail);
    }

    /**
     * Hands back the view's login stream, the same one both door chains wait on in their first
     * stage.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return getView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getView().showUserNoExistUiAction();
    }

}
