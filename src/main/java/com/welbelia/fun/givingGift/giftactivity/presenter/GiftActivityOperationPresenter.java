/*
 * Submits an edit of a gift activity once a logged-in user is available and reports the outcome to
 * a GiftActivityOperationsView. The public editGiftActivity wraps the id in an
 * EditGiftActivityArg. The private overload shows a loading dialog and waits for the user from the
 * view's login action. It then attaches that user to the argument and switches to the modify
 * request on the static GiftActivityDataManager.sGiftActivityDataModel. Results and errors both
 * end by dismissing the dialog, and detachView cancels a request that is still running.
 */
package com.welbelia.fun.givingGift.giftactivity.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityDataManager;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityServerInterface;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ResultBean;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityOperationsView;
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

public class GiftActivityOperationPresenter extends BasePresenter<GiftActivityOperationsView> {
    /**
     * Holds the most recent edit request so detachView can cancel it.
     */
    private Subscription mSubscription;

    public void editGiftActivity(String giftId) {
        editGiftActivity(new GiftActivityServerInterface.EditGiftActivityArg(giftId));
    }

    private void editGiftActivity(final GiftActivityServerInterface.EditGiftActivityArg editGiftActivityArg) {
        // Nothing starts, not even the loading dialog, while no view is attached.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        // The login observable comes from the view, and the modify request runs only after it
        // emits a user; the same argument object is later handed back to the success or failure
        // UI.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user is stored on the shared argument before the modify request is
                        // built from it.
                        editGiftActivityArg.setUser(user);
                        return GiftActivityDataManager.sGiftActivityDataModel
                                .modifyBuzObjResultObservable(editGiftActivityArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attach check, so the dialog dismissal is requested
                        // on every path.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMsg = resultBean.getResultMessage();

                        // A result type of 1 counts as success and any other value as failure; in
                        // both branches a server message that SysRes.isNotNAstring accepts takes
                        // the place of the default string resource.
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditGiftActivityFailUi(editGiftActivityArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditGiftActivitySuccUi(editGiftActivityArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Dismissed before the attach check, as in the success handler.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Order matters: common exceptions come first, then a
                        // NoSuchElementException, which ends quietly with no message, then server
                        // error codes, then a generic failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }

                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView or this cast
                            // throws ClassCastException; authority problems are left entirely to
                            // that handler.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            // Other server codes show the server's own message.
                            showInfo(msg);
                            return;
                        }

                        // Unrecognised errors show a generic failure toast and print the stack
                        // trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void detachView(boolean isFinish) {
        super.detachView(isFinish);
        // Cancelling stops the result and error handlers from running after the view goes away.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
