/*
 * Polls the server with a heartbeat for one locker board every three seconds and opens the doors
 * the server asks for. callHeartByLockers starts an Rx timer that calls sendHeartByLockers on each
 * tick. Each tick first asks the view to refresh all door statuses, then posts the heartbeat with
 * the device id, a derived token and the board. For every reply item whose code is "OpenDoor", it
 * asks the view to open the named door. This presenter also acts as the view of a lazily created
 * open-door-record upload presenter, forwarding that presenter's user and UI calls to its own
 * view. detachView cancels both the timer and the latest request.
 */
package com.welbelia.access.fun.accesslocker.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsUploadOpenDoorRecordView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsUploadDoOpenDoorRecordPresenter;
import com.welbelia.access.fun.accesslocker.model.AccessLockerDataManager;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.access.fun.accesslocker.model.bean.OpenLockDoorResultBean;
import com.welbelia.access.fun.accesslocker.model.bean.ResultBean;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerCallHeartByLockersView;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccessLockerCallHeartByLockersPresenter extends BasePresenter<AccessLockerCallHeartByLockersView> implements AccessCredentialsUploadOpenDoorRecordView{
    /**
     * Holds only the latest heartbeat request. Each tick overwrites it without cancelling the
     * previous one, so detachView can cancel only the last.
     */
    private Subscription mSubscription;

    /**
     * At most one timer runs, because callHeartByLockers cancels any running timer before starting
     * a new one.
     */
    private Subscription mIntervalSubscription;

    /**
     * The first heartbeat goes out three seconds after this call, not at once, and then every
     * three seconds (ticks at 3 s, 6 s, 9 s). No scheduler is given, so ticks run on RxJava's
     * computation scheduler.
     */
    public void callHeartByLockers(final AccessLockerBean accessLockerBean) {
        if(mIntervalSubscription!=null && !mIntervalSubscription.isUnsubscribed())
            mIntervalSubscription.unsubscribe();

        mIntervalSubscription = Observable.interval(3L, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                               @Override
                               public void call(Long aLong) {
                                   sendHeartByLockers(accessLockerBean);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });


    }

    /**
     * Ticks that arrive after the view detaches return here without sending anything, but the
     * timer keeps ticking until detachView cancels it.
     */
    private void sendHeartByLockers(AccessLockerBean accessLockerBean) {
        if(!isViewAttached()) return;
        //第一個請求需要的資料是DeviceID
        String deviceId = accessLockerBean.getAccessLockerNo();
        //DeviceToken由固定前綴加deviceId的MD5得出
        String deviceToken = Helper_MD5.encryptToMD5("CardApp"+deviceId);

        // Both request arguments are built from the board passed to callHeartByLockers, before the
        // view's status refresh runs.
        final AccessLockerServerInterface.AccessLockersHeartByDeviceArg lHeartByLockersDeviceArg = new AccessLockerServerInterface.AccessLockersHeartByDeviceArg(deviceId, deviceToken);
        final AccessLockerServerInterface.AccessLockersHeartByDeviceLockerJsonArg lLockerJsonArg = new AccessLockerServerInterface
                .AccessLockersHeartByDeviceLockerJsonArg(accessLockerBean);
        // The heartbeat is sent only after the view's refresh emits, once for each emission. If
        // the refresh fails, the error handler below runs and no heartbeat is sent for that tick.
        // The board emitted by the refresh is not read.
        mSubscription = getView().updateLockerDoorAllStatusObservable(accessLockerBean)
                .flatMap(new Func1<AccessLockerBean, Observable<ArrayList<ResultBean>>>() {
                    @Override
                    public Observable<ArrayList<ResultBean>> call(AccessLockerBean accessLockerBean) {
                        return AccessLockerDataManager.sAccessLockerDataModel.AccessLockersHeartByDeviceObservable(lHeartByLockersDeviceArg, lLockerJsonArg);
                    }
                })
                .subscribe(new Action1<ArrayList<ResultBean>>() {
                    @Override
                    public void call(ArrayList<ResultBean> reBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        // Items with any other code, including null, are ignored. For example, a
                        // reply of [OpenDoor "1,2"] and [no code] leads to one open request for
                        // "1,2".
                        for (ResultBean resultBean : reBean) {
                            if ("OpenDoor".equals(resultBean.getNeedOperationCode())){
                                // The item's access name is what gets passed to the view as the
                                // door to open.
                                String webUrl = resultBean.getAccessName();
                                getView().showLog("請求返回後台指示：\n 打開櫃門" + webUrl);
                                // Each open request is subscribed on its own and is not kept, so
                                // detachView does not cancel it. Its result is discarded, and
                                // errors are only printed.
                                getView().openLockDoor(webUrl)
                                        .subscribe(
                                                new Action1<OpenLockDoorResultBean>() {
                                                    @Override
                                                    public void call(OpenLockDoorResultBean openLockDoorResultBean) {
                                                    }
                                                },
                                                new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        throwable.printStackTrace();
                                                    }
                                                }
                                        );
                            }
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors are handled in order. Common exceptions go to the shared utility.
                        // An empty result (NoSuchElementException) is ignored quietly. Server
                        // error codes go first to authority handling and otherwise show the server
                        // message. Anything else shows a generic failure text. A failed tick does
                        // not stop the timer.
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            //隐藏正在加载界面
                            dismissLoadingDialog();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            //隐藏正在加载界面
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // The view must also implement UserBadAuthorityView, or this cast
                            // throws.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            int errorCode = requestStatus.getStateCode();
                            String errorInfo = requestStatus.getStateMsg();
                            showInfo(errorInfo);
                        } else {
                            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     * The parent detaches the view first, then both subscriptions are cancelled, so no further
     * ticks reach the view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mSubscription!=null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();

        if(mIntervalSubscription!=null && !mIntervalSubscription.isUnsubscribed())
            mIntervalSubscription.unsubscribe();

    }


    private AccessCredentialsUploadDoOpenDoorRecordPresenter mAccessCredentialsUploadDoOpenDoorRecordPresenter;

    /**
     * Created on first use and attached with this presenter as its view, so its UI and user calls
     * come back through the overrides below.
     */
    private AccessCredentialsUploadDoOpenDoorRecordPresenter getAccessCredentialsUploadDoOpenDoorRecordPresenter(){
        if(mAccessCredentialsUploadDoOpenDoorRecordPresenter==null){
            mAccessCredentialsUploadDoOpenDoorRecordPresenter = new AccessCredentialsUploadDoOpenDoorRecordPresenter();
            mAccessCredentialsUploadDoOpenDoorRecordPresenter.attachView(this);
        }
        return mAccessCredentialsUploadDoOpenDoorRecordPresenter;
    }

    /**
     * Detaches without retaining the instance, but the field keeps the reference, so later getter
     * calls return the detached presenter.
     */
    private void detachAccessCredentialsUploadDoOpenDoorRecordPresenter() {
        if(mAccessCredentialsUploadDoOpenDoorRecordPresenter!=null)
            mAccessCredentialsUploadDoOpenDoorRecordPresenter.detachView(false);
    }

    @Override
    public void showLog(String log) {
        // Adds a fixed tag in front of the upload presenter's log lines before forwarding them to
        // this presenter's view.
        getView().showLog("AccessCredentialsNetworkOpenLockerDoorPresenter:" + log);
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return getView().getUser_2();
    }

    @Override
    public void showKickOutUiAction(String info) {
        getView().showKickOutUiAction(info);
    }

    @Override
    public void showPermissionRejectUiAction(String info) {
        getView().showPermissionRejectUiAction(info);
    }

    @Override
    public void showIdentityInvalidationUiAction(String info) {
        getView().showIdentityInvalidationUiAction(info);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return getView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getView().showUserNoExistUiAction();
    }

    /**
     *  当上传开门记录失败时调用
     * */
    @Override
    public void showUploadAccessDoOpenDoorRecordFailUi(AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg uploadBuzObjArg) {

    }
    @Override
    public void showUploadAccessDoOpenDoorRecordSuccUi(AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg uploadBuzObjArg, com.welbelia.access.fun.accesscredentials.model.bean.ResultBean resultBean) {

    }
}
