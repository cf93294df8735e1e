/*
 * Sends one open-door request for a single locker or mailbox entry. It builds an
 * AccessLockersOpenDoorArg from the entry, waits for the login observable to supply the user,
 * calls the data model and reports success or failure to the view. A loading dialog brackets the
 * request, and the subscription is cancelled when the view detaches.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsNetworkOpenLockerDoorView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface.AccessLockersOpenDoorArg;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Opens a locker or mailbox door through the server (AccessLockersOpenDoor) instead of by
 * Bluetooth, for the logged-in user.
 */
public class AccessCredentialsNetworkOpenLockerDoorPresenter extends BasePresenter<AccessCredentialsNetworkOpenLockerDoorView> {

    private Subscription mSubscription;

    public void networkOpenLockerDoor(AccessControlBean accessControlBean) {
        if (!isViewAttached()) {
            return;
        }
        // The argument carries the entry, the open-door operation code and the entry's locker MD5
        // value, and it is handed back to the view with the outcome.
        final AccessLockersOpenDoorArg arg = new AccessLockersOpenDoorArg(accessControlBean,
                AccessControlBean.NEED_OPERATION_CODE_OpenDoor, accessControlBean.getLockerMD5Verify());
        getView().showLog("網絡開門：" + accessControlBean);
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user is set only once login emits, just before the request.
                        arg.setUser(user);
                        return AccessCredentialsDataManager.sAccessCredentialsDataModel.networkOpenLockerDoorObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (isViewAttached()) {
                            getView().networkOpenLockerDoorSuccUi(arg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // String.valueOf turns a missing message into the text "null" rather than
                        // leaving the fail info null.
                        arg.setFailInfo(String.valueOf(e.getMessage()));
                        // The failure UI is shown before any error handling, so the page gets it
                        // for every error, even those handled below.
                        getView().networkOpenLockerDoorFailUi(arg);
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            // A bad-authority code is handled there and suppresses the toast.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), ((ErrorCodeException) e).getRequestStatus())) {
                                return;
                            }
                            showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                        } else {
                            // Errors without a request status get a generic toast.
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling after super is harmless, because both actions check isViewAttached before
        // touching the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
