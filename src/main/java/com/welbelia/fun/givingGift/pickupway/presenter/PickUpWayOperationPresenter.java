/*
 * Submits a change of pickup way. It first gets a logged-in user from the view, attaches that user
 * to the edit argument, then sends the change through the shared data model held in
 * PickUpWayDataManager. The result type and message decide which info text and which success or
 * fail view callback is shown. A loading dialog is opened before the chain starts and is dismissed
 * in both the result and error callbacks. The subscription is kept so detachView can cancel a
 * submission still in progress.
 */
package com.welbelia.fun.givingGift.pickupway.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayDataManager;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayServerInterface;
import com.welbelia.fun.givingGift.pickupway.model.bean.ResultBean;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PickUpWayOperationPresenter extends BasePresenter<PickUpWayOperationsView> {
    /**
     * The login-then-submit chain, stored so detachView can cancel it.
     */
    private Subscription mSubscription;

    /**
     * 提交取货方式修改
     * */
    public void editPickUpWay(String pickUpWayId) {
        // Wraps the id in an argument object that later also carries the user and is handed back
        // to the view's result callbacks.
        PickUpWayServerInterface.EditPickUpWayArg editPickUpWayArg = new PickUpWayServerInterface.EditPickUpWayArg(pickUpWayId);

        editPickUpWay(editPickUpWayArg);
    }

    private void editPickUpWay(PickUpWayServerInterface.EditPickUpWayArg editPickUpWayArg) {
        // Without a view, no dialog is shown and nothing is sent.
        if(!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        // flatMap sends the edit request only after the login observable emits a user. If it never
        // emits, nothing is submitted.
        this.mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user is set on the argument before the request is built. The same
                        // object is passed to the success or fail UI later.
                        editPickUpWayArg.setUser(user);

                        return PickUpWayDataManager.sPickUpWayDataModel.modifyBuzObjResultObservable(editPickUpWayArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attachment check, so this runs whether or not the
                        // view is still attached.
                        dismissLoadingDialog();

                        if(!isViewAttached()) {
                            return;
                        }

                        String resultMsg = resultBean.getResultMessage();
                        // A result type of 1 means success and any other value means failure. In
                        // both branches the server's message is preferred when
                        // SysRes.isNotNAstring accepts it, and a fixed string resource is used
                        // otherwise.
                        if(resultBean.getResultType() != 1) {
                            if(SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(com.welbelia.fun.givingGift.R.string.utils_text_Submission_Failed);
                            }

                            // The fail UI receives the argument, including the user, so the view
                            // can tell which edit was refused.
                            getView().showEditPickUpWayFailUi(editPickUpWayArg);
                        } else {
                            if(SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(com.welbelia.fun.givingGift.R.string.utils_text_Submission_successfully);
                            }

                            // The success UI gets both the submitted argument and the server's
                            // result bean.
                            getView().showEditPickUpWaySuccUi(editPickUpWayArg, resultBean);
                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();

                        if(!isViewAttached()) {
                            return;
                        }

                        // Errors handled by the shared utility end here with no further message.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();

                            return;
                        }

                        // A NoSuchElementException ends the submission silently, with no message.
                        if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();

                            return;
                        }

                        dismissLoadingDialog();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                            // The view must implement UserBadAuthorityView or this cast throws.
                            // Authority errors are handled by the utility and stop here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // The switch has only a default branch, so every remaining code just
                            // shows the server's message.
                            switch (errorCode) {
                                default: {
                                    showInfo(errorMsg);

                                    return;
                                }
                            }
                        }

                        // TODO: 接受异常未知情况不明确
                        showInfo(com.welbelia.fun.givingGift.R.string.util_toast_failed_get_data);

                        // Only throwables not matched by any branch above reach the generic toast
                        // and get their stack trace printed.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a pending login or submission, so no callback runs after the view detaches.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
