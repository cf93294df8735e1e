/*
 * Runs the second activation step. It asks the view for a logged-in user, attaches that user to
 * the step-2 argument, sends the request through UserActivationDataModel, and hands the outcome
 * back to the view. The loading dialog opened at the start is dismissed in both the result
 * callback and the error callback. The subscription is kept so that detaching the view cancels a
 * pending request.
 */
package com.welbelia.fun.userActivation.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.userActivation.model.UserActivationDataModel;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface;
import com.welbelia.fun.userActivation.model.bean.ResultBean;
import com.welbelia.fun.userActivation.view.inter.UserActivationOperations2View;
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

public class UserActivationOperation2Presenter extends BasePresenter<UserActivationOperations2View> {

    /**
     * Subscription of the most recent call, kept so detachView can cancel it.
     */
    private Subscription mSubscription;

    public void ActivationAccountSetp2(final UserActivationServerInterface.ActivationAccountSetp2Arg ActivationAccountSetp2Arg) {
        // With no view attached it returns before opening the dialog, so nothing is subscribed.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // The view's login observable supplies the user, and flatMap turns each emitted user into
        // one step-2 request, so the request waits until a user is available.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // This changes the caller's argument object, so the instance later passed
                        // to the fail or success UI carries the user.
                        ActivationAccountSetp2Arg.setUser(userInterface);
                        return UserActivationDataModel.ActivationAccountSetp2Observable(ActivationAccountSetp2Arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // The dismiss happens before the attach check, so it is attempted even
                        // when the reply arrives after the view is gone.
                        if (!isViewAttached()) return;
                        String ResultMessage = resultBean.getResultMessage();
                        int ResultType = resultBean.getResultType();
                        // A result type of 1 means success, and any other value, such as 0 or 2,
                        // takes the failure branch. Both branches show the server message when
                        // there is one and a string resource otherwise.
                        if (ResultType != 1) {
                            if (SysRes.isNotNAstring(ResultMessage)) {
                                getView().showInfo(ResultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showActivationAccountSetp2FailUi(ActivationAccountSetp2Arg);
                        } else {
                            if (SysRes.isNotNAstring(ResultMessage)) {
                                getView().showInfo(ResultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // On success the view also receives the result bean, including its
                            // salt.
                            getView().showActivationAccountSetp2SuccUi(ActivationAccountSetp2Arg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Errors are checked in a fixed order. When the shared handler returns
                        // true, the error counts as handled and nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // A NoSuchElementException ends the flow quietly, with no message.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority-related codes go to a handler that needs the view. If it
                            // returns false, the server's state message is shown instead.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }
                        // Any other throwable gets a generic failure message and a printed stack
                        // trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending request after the base detach so its callbacks stop firing. The null
        // check covers a detach before any call was made.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
